package com.torvolio.codegen;

import java.io.IOException;

/**
 * Thrown when the file to be updated cannot be moved aside before it is generated again. The
 * message is the name of the temporary file.
 */
public class TemporaryFileCreationException extends IOException {

	static final long serialVersionUID = -3406795829510318046L;

	public TemporaryFileCreationException(String fileName) {
		super(fileName);
	}
}
