package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

/**
 * A bean whose properties can give a parameter value: a bean of the design, or the event itself.
 */
public interface EventParamBean extends Serializable {

	/** The elf of the bean, or null when the bean is not one of the design. */
	public ObjectElf getElf();

	/** The beans nested in this one, or null. */
	public EventParamBean[] getEventParamBeans();

	public EventParamProperty[] getEventParamProperties();

	/** The bean's value at design time when the event given happens. */
	public Object getDesignTimeValue(Object event);

	/** The bean's name in generated code. */
	public String getRunTimeName();

	/** The bean's name as shown to the user. */
	public String getUserName();
}
