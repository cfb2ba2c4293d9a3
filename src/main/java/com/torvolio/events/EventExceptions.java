package com.torvolio.events;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The checked exceptions a call may throw: those of the destination and those of the methods
 * whose results give its parameters, each class once.
 */
public class EventExceptions {

	private Vector exceptions = new Vector();

	public EventExceptions(EventDestination dest, DestinationParams params) {
		Class[] own = dest.getExceptions();
		for (int i = 0; own != null && i < own.length; i++) {
			add(own[i]);
		}
		for (int i = 0; params != null && i < params.getLength(); i++) {
			DestinationParamBinding b = params.getBindingAt(i);
			if (b instanceof MethodParamBinding) {
				for (Enumeration e = ((MethodParamBinding) b).getExceptions(); e.hasMoreElements(); ) {
					add((Class) e.nextElement());
				}
			}
		}
	}

	private void add(Class c) {
		if (!exceptions.contains(c)) {
			exceptions.addElement(c);
		}
	}

	/** An Enumeration of the exception Classes. */
	public Enumeration getExceptions() {
		return exceptions.elements();
	}
}
