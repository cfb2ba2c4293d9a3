package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Vector;

/**
 * Some beans of a class document, such as its selection or its roots, as plug-ins see them.
 */
public class SelectionContext extends DocumentContext {
	private ObjectElf[] elves;

	/** @param elves the beans; null stands for none */
	public SelectionContext(ObjectElf[] elves, DocumentContext context) {
		super(context);
		this.elves = elves == null ? new ObjectElf[0] : elves;
	}

	/** @param elves the beans (ObjectElfs) */
	public SelectionContext(Vector elves, DocumentContext context) {
		super(context);
		this.elves = new ObjectElf[elves.size()];
		elves.copyInto(this.elves);
	}

	public int getSelectionCount() {
		return elves.length;
	}

	/** The i'th bean (an ObjectElf, a TranslatableComponent for components). */
	public Object getSelection(int i) {
		return elves[i];
	}

	/** The class name of the i'th bean. */
	public String getSelectionClassName(int i) {
		return elves[i].getLongClassName();
	}
}
