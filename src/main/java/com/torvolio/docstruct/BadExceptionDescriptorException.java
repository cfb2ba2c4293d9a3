/*
 * Subtype of BadDescriptorException adding no state; both constructors forward, the short one
 * passing a null badChar.
 */
package com.torvolio.docstruct;

public class BadExceptionDescriptorException extends BadDescriptorException {
	
	static final long serialVersionUID = 2391259905675920721L;
	
	public BadExceptionDescriptorException(String message) {
		this(message, null);
	}
	
	public BadExceptionDescriptorException(String message, String badChar) {
		super(message, badChar);
	}
	
}
