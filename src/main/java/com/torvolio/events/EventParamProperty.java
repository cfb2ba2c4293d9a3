package com.torvolio.events;

import java.io.Serializable;

/**
 * A property of an EventParamBean, read to give a parameter value.
 */
public interface EventParamProperty extends Serializable {

	/** The property's value on the bean object given, or null if it cannot be read. */
	public Object getDesignTimeObject(Object bean);

	/** The getter call in generated code, e.g. "getText()"; "" stands for the bean itself. */
	public String getRunTimeGetter();

	public String getUserName();

	/** The property's type, or null if it is not known. */
	public Class getType();

	/** Marks that the value must be cast (to String) to fit the parameter. */
	public void needsCasting(boolean casting);

	public boolean doCast();
}
