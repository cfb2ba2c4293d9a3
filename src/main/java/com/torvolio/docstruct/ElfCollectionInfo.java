package com.torvolio.docstruct;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.tree.TreeInfo;

import java.awt.Image;
import java.util.Vector;

/**
 * Shows the forest of an ElfCollection to a tree view: its roots, the children and parent of each
 * elf, and each elf's picture and variable name.
 */
public class ElfCollectionInfo implements TreeInfo {

	private ElfCollection collection;

	public ElfCollectionInfo(ElfCollection collection) {
		this.collection = collection;
	}

	public Vector getRoots() {
		return collection.getRootElves();
	}

	/** The children of an AWTParent elf; an empty vector for any other node. */
	public Vector getChildren(Object node) {
		if (node instanceof AWTParent) {
			Vector children = ((AWTParent) node).getChildren();
			if (children != null) return children;
		}
		return new Vector();
	}

	/** The elf whose children hold the given elf, or null for a root or an elf not in the forest. */
	public Object getParent(Object node) {
		return findParent(null, collection.getRootElves(), node);
	}

	private Object findParent(ObjectElf parent, Vector elves, Object node) {
		for (int i = 0; i < elves.size(); i++) {
			ObjectElf elf = (ObjectElf) elves.elementAt(i);
			if (elf == node) return parent;
			Object found = findParent(elf, getChildren(elf), node);
			if (found != null) return found;
		}
		return null;
	}

	public Image getImage(Object node) {
		return ((ObjectElf) node).getImage();
	}

	public String getLabel(Object node) {
		return ((ObjectElf) node).getVarName();
	}
}
