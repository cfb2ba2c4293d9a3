package com.torvolio.events;

import java.lang.reflect.Method;

/**
 * Assigns the binding's one parameter to the destination: at design time the value becomes the
 * destination elf's transient object.
 */
public class AssignEventDestination implements EventDestination {

	static final long serialVersionUID = -7416930157235601582L;

	static final String NAME = "=";

	private Class helpedClass;
	private transient boolean casting;

	/**
	 * @param helpedClass the class of the destination, which is the type of the value assigned
	 */
	public AssignEventDestination(Class helpedClass) {
		this.helpedClass = helpedClass;
	}

	/** There is no method; GenericEventAdapter assigns instead. */
	public Method getMethod() {
		return null;
	}

	public boolean isValid() {
		return helpedClass != null;
	}

	public boolean isEventTarget() {
		return true;
	}

	public void needsCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean doCast() {
		return casting;
	}

	/** An assignment gives no result. */
	public boolean canAssignTo(Class castTo) {
		return false;
	}

	public Class[] getExceptions() {
		return new Class[0];
	}

	public String getName() {
		return NAME;
	}

	public Class[] getParams() {
		return new Class[] { helpedClass };
	}

	public String[] getParamsAsStrings() {
		return new String[] { RealEventDestination.typeName(helpedClass) };
	}

	public String[] getParamNames() {
		return new String[] { "value" };
	}

	public String getParamDisplayString() {
		return getParamsAsStrings()[0];
	}

	public String getListName() {
		return NAME;
	}
}
