package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * A selection of beans in the design editor, as handed to AWTEditor.setSelected.
 */
public class AWTEditorSelection {
	private ObjectElf[] elves;

	/** @param elves the selected beans; null stands for none */
	public AWTEditorSelection(ObjectElf[] elves) {
		this.elves = elves == null ? new ObjectElf[0] : elves;
	}

	public ObjectElf[] getElves() {
		return elves;
	}
}
