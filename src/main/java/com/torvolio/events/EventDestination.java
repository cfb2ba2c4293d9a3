package com.torvolio.events;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * What an event binding calls on its destination: a method, a property setter, an assignment or
 * a method of the designed class.
 */
public interface EventDestination extends Serializable {

	/** The reflected method to call at design time, or null if there is none. */
	public Method getMethod();

	public boolean isValid();

	/** True when the destination is offered as the target of an event. */
	public boolean isEventTarget();

	/** Marks that a result must be cast to the type wanted. */
	public void needsCasting(boolean casting);

	public boolean doCast();

	/** True when the destination's result can be assigned to the class given. */
	public boolean canAssignTo(Class castTo);

	public Class[] getExceptions();

	public String getName();

	/** The parameter types; an entry is null where a type cannot be loaded. */
	public Class[] getParams();

	public String[] getParamsAsStrings();

	public String[] getParamNames();

	public String getParamDisplayString();

	/** The text of the destination's row in a list. */
	public String getListName();
}
