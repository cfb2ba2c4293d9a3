package com.torvolio.docstruct;

/**
 * Thrown when an elf cannot be added to an ElfCollection.
 */
public class ElfCollectionException extends Exception {

	static final long serialVersionUID = -4473109858327401465L;

	public ElfCollectionException(String message) {
		super(message);
	}
}
