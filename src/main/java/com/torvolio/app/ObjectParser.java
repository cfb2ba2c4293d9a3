package com.torvolio.app;

import com.torvolio.util.VisajParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * Base of the parsers that read a text description of objects, such as a GUI file, into a tree.
 * A subclass sets up its own syntax, reads the file's header and parses the top-level object,
 * which in turn parses its children.
 */
public abstract class ObjectParser extends StreamTokenizer {

	public ObjectParser(Reader r) {
		super(r);
	}

	/**
	 * Parses the whole file and returns its top-level object.
	 */
	public Object parseFile() throws IOException, VisajParseException {
		setTokenizerParameters();
		readHeader();
		return parseObject(null, readObjectLHS());
	}

	/**
	 * Quoted strings are read whole, as one word without the quotes. Numbers are not parsed, so a
	 * version such as "7.0" stays a word. Subclasses call this after setting their own syntax.
	 */
	public void setTokenizerParameters() {
		quoteChar('"');
	}

	/**
	 * Reads whatever comes before the first object.
	 */
	public abstract void readHeader() throws IOException, VisajParseException;

	/**
	 * Reads what stands before an object's body, handed to parseObject.
	 */
	public abstract String readObjectLHS() throws IOException, VisajParseException;

	/**
	 * Reads one object, with its contents, below parent.
	 */
	protected abstract Object parseObject(Object parent, String lhs) throws IOException, VisajParseException;
}
