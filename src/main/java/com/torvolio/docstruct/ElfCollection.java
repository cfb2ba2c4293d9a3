package com.torvolio.docstruct;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The beans of one method: a forest of elves. The roots are kept here; the rest hang below them
 * as children of AWTParent elves.
 */
public class ElfCollection implements Serializable {

	static final long serialVersionUID = -8093412856712735194L;

	private Vector rootElves = new Vector();
	private transient Vector listeners;

	public ElfCollection() {
	}

	/** The root elves, in the order they were added. */
	public Vector getRootElves() {
		return rootElves;
	}

	/**
	 * Adds an elf, with whatever hangs below it, as a new root.
	 * @exception ElfCollectionException the elf is null or already a root
	 */
	public void addElfHierarchy(ObjectElf root) throws ElfCollectionException {
		if (root == null) {
			throw new ElfCollectionException("null elf");
		}
		if (rootElves.contains(root)) {
			throw new ElfCollectionException(root.getVarName());
		}
		rootElves.addElement(root);
		fireElfCollectionChanged(new ElfCollectionEvent(this, ElfCollectionEvent.ELF_ADDED, root));
	}

	public void removeRootElf(ObjectElf root) {
		if (rootElves.removeElement(root)) {
			fireElfCollectionChanged(new ElfCollectionEvent(this, ElfCollectionEvent.ELF_REMOVED, root));
		}
	}

	/** Every elf of the collection, each root followed by its children, depth first. */
	public Vector getAllElves() {
		Vector all = new Vector();
		addAll(all, rootElves);
		return all;
	}

	private static void addAll(Vector all, Vector elves) {
		for (Enumeration e = elves.elements(); e.hasMoreElements(); ) {
			ObjectElf elf = (ObjectElf) e.nextElement();
			all.addElement(elf);
			if (elf instanceof AWTParent) {
				Vector children = ((AWTParent) elf).getChildren();
				if (children != null) addAll(all, children);
			}
		}
	}

	/** Recreated on demand, because the vector is transient. */
	protected Vector getListeners() {
		if (listeners == null) {
			listeners = new Vector();
		}
		return listeners;
	}

	public void addElfCollectionListener(ElfCollectionListener l) {
		Vector v = getListeners();
		synchronized(v) {
			if (l != null && !v.contains(l)) {
				v.addElement(l);
			}
		}
	}

	public void removeElfCollectionListener(ElfCollectionListener l) {
		getListeners().removeElement(l);
	}

	/** Tells the listeners that something below the roots changed. */
	public void fireElfCollectionChanged() {
		fireElfCollectionChanged(new ElfCollectionEvent(this, ElfCollectionEvent.CHANGED, null));
	}

	protected void fireElfCollectionChanged(ElfCollectionEvent e) {
		// A copy is walked, so listeners may remove themselves while being told.
		Vector v = (Vector) getListeners().clone();
		for (Enumeration en = v.elements(); en.hasMoreElements(); ) {
			((ElfCollectionListener) en.nextElement()).elfCollectionChanged(e);
		}
	}
}
