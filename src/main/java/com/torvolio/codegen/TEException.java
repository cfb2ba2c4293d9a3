package com.torvolio.codegen;

/**
 * Thrown when a template, or the file generated from it before, cannot be expanded.
 */
public class TEException extends Exception {

	static final long serialVersionUID = 2671024392587816633L;

	public TEException(String message) {
		super(message);
	}
}
