package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * The event object as the owner of parameter values: "e" in generated code.
 */
public class EventItselfEPB implements EventParamBean {

	static final long serialVersionUID = 1642271937096384402L;

	private Class eventType;

	public EventItselfEPB(Class eventType) {
		this.eventType = eventType;
	}

	public Class getEventType() {
		return eventType;
	}

	/** The event is not a bean of the design. */
	public ObjectElf getElf() {
		return null;
	}

	public EventParamBean[] getEventParamBeans() {
		return null;
	}

	public EventParamProperty[] getEventParamProperties() {
		return BeanEPProperty.getProperties(eventType);
	}

	public Object getDesignTimeValue(Object event) {
		return event;
	}

	public String getRunTimeName() {
		return "e";
	}

	/** The event class's full name; lists show it in short form. */
	public String getUserName() {
		return eventType.getName();
	}

	public boolean equals(Object o) {
		return o instanceof EventItselfEPB && ((EventItselfEPB) o).eventType == eventType;
	}

	public int hashCode() {
		return eventType == null ? 0 : eventType.hashCode();
	}
}
