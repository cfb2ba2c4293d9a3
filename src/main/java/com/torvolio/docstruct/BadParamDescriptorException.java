/*
 * Distinct subtype of BadDescriptorException with no added state; constructors forward the message
 * and optional badChar.
 */
package com.torvolio.docstruct;

public class BadParamDescriptorException extends BadDescriptorException {

	static final long serialVersionUID = -2159568566440861650L;
	
	public BadParamDescriptorException(String message) {
		this(message, null);
	}
	
	public BadParamDescriptorException(String message, String badChar) {
		super(message, badChar);
	}
	
}
