package com.torvolio.codegen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Reads a template line by line. A line holding a key such as <code>&lt;VJ-DefineAWTMembers&gt;</code>
 * is kept, and the lines that expand(key) gives for it follow it. Once an expansion sets mustEnd,
 * no more input is read.
 */
public abstract class TemplateExpander {
	protected BufferedReader input;
	protected int level;
	protected boolean mustEnd;
	private BufferedReader expansion;

	public void setInput(Reader r) {
		input = (r instanceof BufferedReader) ? (BufferedReader) r : new BufferedReader(r);
		expansion = null;
		mustEnd = false;
	}

	/**
	 * The next line of the expanded input, or null at its end.
	 */
	public String readLine() throws IOException, TEException {
		if (expansion != null) {
			String s = expansion.readLine();
			if (s != null)
				return s;
			expansion = null;
		}
		if (mustEnd || input == null)
			return null;
		String line = input.readLine();
		if (line == null)
			return null;
		String key = getKey(line);
		if (key != null)
			expansion = expand(key);
		return line;
	}

	/**
	 * The key the line holds, or null.
	 */
	public static String getKey(String line) {
		int start = line.indexOf("<VJ-");
		if (start == -1)
			return null;
		int end = line.indexOf('>', start);
		if (end == -1)
			return null;
		return line.substring(start, end + 1);
	}

	/**
	 * The lines to follow the line that holds key.
	 */
	public abstract BufferedReader expand(String key) throws IOException, TEException;

	/**
	 * Writes the indentation of a line at the given level, one tab a level.
	 */
	public static void indent(StringWriter sw, int level) {
		for (int i = 0; i < level; i++)
			sw.write('\t');
	}

	/**
	 * A string as a Java string literal, with its backslashes, quotes and line breaks escaped;
	 * null as null.
	 */
	public static String quote(String s) {
		if (s == null)
			return "null";
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
	}
} // (TemplateExpander)
