package com.torvolio.events;

import java.io.Serializable;

/**
 * One event method a source offers, e.g. actionPerformed. toString gives the name shown in lists.
 */
public abstract class BindingAdapterMethod implements Serializable {

	static final long serialVersionUID = -1539771262810153325L;

	public abstract String toString();
}
