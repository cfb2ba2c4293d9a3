/*
 * A checked exception with an optional message; the no-argument constructor leaves the message
 * null.
 */
package com.torvolio.plugin;

public class AbortInitialisationException extends Exception {
	static final long serialVersionUID=8106172565873821319L;
	
	public AbortInitialisationException() {
	
	}
	
	public AbortInitialisationException(String msg) {
		super(msg);
	}
}
