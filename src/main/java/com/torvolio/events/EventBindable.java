package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Something that can be the source or the destination of an event binding: a bean of the design
 * (through its elf), the designed class itself, or a stand-in such as the event.
 */
public interface EventBindable extends Serializable {

	/** True when the bindable needs no match among the binder's bindables to be valid. */
	public boolean isAlwaysValid();

	/** True when the other bindable stands for the same thing. */
	public boolean equivalent(EventBindable other);

	/** Finds, in otherElf or below it, the elf equivalent to this bindable's elf, or null. */
	public ObjectElf getEquivalentElf(ObjectElf otherElf);

	/** True when there is a live design-time object behind the bindable. */
	public boolean isReal();

	/** The elf behind the bindable, or null. */
	public ObjectElf getElf();

	public boolean isEventSource();

	public boolean isEventDest();

	/** The BindingAdapterTypes (listener types) of the bindable's events, or null. */
	public Enumeration getListenerTypes();

	/** The methods (and property setters) that can serve an event, or null. */
	public EventDestination[] getCallableMethods();

	/** The name shown in lists. */
	public String getEventListName();

	/** The name used in generated code. */
	public String getCodeGenName();

	/** The bindables nested in this one, or null. */
	public Enumeration getChildren();
}
