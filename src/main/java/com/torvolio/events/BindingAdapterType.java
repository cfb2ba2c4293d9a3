package com.torvolio.events;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A kind of event a source offers, e.g. its action events; the rows above the event methods in
 * the binding wizard.
 */
public abstract class BindingAdapterType implements Serializable {

	static final long serialVersionUID = 4016523950167420611L;

	/** The BindingAdapterMethods of this type. */
	public abstract Enumeration getMethods();
}
