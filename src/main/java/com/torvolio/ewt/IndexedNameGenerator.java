package com.torvolio.ewt;

import java.io.Serializable;

/** Hands out the numbers 1, 2, 3... for names made of a base and a number, such as
 * "method1"; it is saved with its owner, so numbers are not given twice.
 */
public class IndexedNameGenerator implements Serializable
{
	static final long serialVersionUID = 2378810547321980556L;
	private String base;
	private int index = 0;

	public IndexedNameGenerator(String base) {
		this.base = base;
	}

	public int getNextIndex() {
		return ++index;
	}
}
