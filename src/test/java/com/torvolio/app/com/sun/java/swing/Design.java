package com.torvolio.app.com.sun.java.swing;

import java.io.Serializable;

/** Test data: a design class kept under the com.sun.java.swing package, as the elves are. */
public class Design implements Serializable {
	static final long serialVersionUID = 1L;
	public String name;
}
