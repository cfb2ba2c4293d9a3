package com.torvolio.codegen;

import com.torvolio.docstruct.ElfCollection;

import java.io.BufferedReader;

/**
 * Writes the code of a collection of beans at an indentation level, expanding the template keys
 * it knows.
 */
public interface Generator {

	public void setData(ElfCollection d);

	public void setLevel(int l);

	/**
	 * The input with its keys expanded.
	 */
	public BufferedReader generate();

	/**
	 * The code for one key.
	 */
	public BufferedReader expand(String key);
}
