package com.torvolio.app;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * A document format other than the designer's own, which a document can be read from and written
 * back to.
 */
public interface ImportExport {

	/**
	 * Reads the file into a document, or null when it holds none.
	 */
	Document importFile(File f) throws IOException;

	/**
	 * Writes the document in this format.
	 */
	void exportFile(Document d) throws IOException;

	/**
	 * Whether the bytes are in this format.
	 */
	boolean canHandleFormat(ByteArrayInputStream bais);
}
