/*
 * Checked exception carrying a message and, optionally, the offending text; the one-argument
 * constructor leaves badChar null.
 */
package com.torvolio.docstruct;

public class BadDescriptorException extends Exception {
	
	static final long serialVersionUID = -1479809788289198718L;
	
	private String message;
	private String badChar;
	
	public BadDescriptorException(String message) {
		this(message, null);
	}
	
	public BadDescriptorException(String message, String badChar) {
		this.message = message;
		this.badChar = badChar;
	}
	
	/**
	 * Returns the stored field in place of Throwable's own detail message.
	 */
	public String getMessage() {
		return message;
	}
	
	public String getBadChar() {
		return badChar;
	}
}
