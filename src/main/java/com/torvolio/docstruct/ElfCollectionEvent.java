package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

/**
 * Sent by an ElfCollection when its elves change.
 */
public class ElfCollectionEvent extends EventObject {

	static final long serialVersionUID = 5203874712298730517L;

	/** A root elf was added. */
	public static final int ELF_ADDED = 1;
	/** A root elf was removed. */
	public static final int ELF_REMOVED = 2;
	/** Something below the roots changed; getElf() is null. */
	public static final int CHANGED = 3;

	private int id;
	private ObjectElf elf;

	public ElfCollectionEvent(ElfCollection source, int id, ObjectElf elf) {
		super(source);
		this.id = id;
		this.elf = elf;
	}

	public int getID() { return id; }

	public ObjectElf getElf() { return elf; }
}
