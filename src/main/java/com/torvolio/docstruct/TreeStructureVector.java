package com.torvolio.docstruct;

import java.util.Vector;

/**
 * The list of child parts a TreeStructure owns. Parts added through addElement or insertElementAt
 * get the owner as their parent; removeElement and onClose clear it again.
 */
public class TreeStructureVector extends Vector {

	static final long serialVersionUID = -3391420466722306145L;

	private TreeStructure owner;

	public TreeStructureVector(TreeStructure owner) {
		super();
		this.owner = owner;
	}

	public TreeStructureVector(TreeStructure owner, int capacity) {
		super(capacity);
		this.owner = owner;
	}

	public synchronized void addElement(Object o) {
		super.addElement(o);
		adopt(o, owner);
	}

	public synchronized void insertElementAt(Object o, int index) {
		super.insertElementAt(o, index);
		adopt(o, owner);
	}

	public synchronized boolean removeElement(Object o) {
		boolean removed = super.removeElement(o);
		// Only a part this list still owned loses its parent.
		if (removed && o instanceof TreeStructure && ((TreeStructure) o).getParent() == owner) {
			adopt(o, null);
		}
		return removed;
	}

	/** Empties the list, unlinking its parts from the owner. */
	public synchronized void onClose() {
		for (int i = 0; i < size(); i++) {
			Object o = elementAt(i);
			if (o instanceof TreeStructure && ((TreeStructure) o).getParent() == owner) {
				adopt(o, null);
			}
		}
		removeAllElements();
		owner = null;
	}

	private static void adopt(Object o, TreeStructure parent) {
		if (o instanceof TreeStructure) {
			((TreeStructure) o).setParent(parent);
		}
	}
}
