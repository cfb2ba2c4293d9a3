package com.torvolio.app.javax.swing;

import java.io.Serializable;

/** Test data: a design class kept under the javax.swing package, as the elves are. */
public class Design implements Serializable {
	static final long serialVersionUID = 1L;
	public String name;
}
