package com.torvolio.docstruct;

import java.io.Serializable;

/**
 * Base of the parts of a designed class's description (classes, methods, interfaces, members).
 * Each part knows the part whose TreeStructureVector holds it.
 */
public abstract class TreeStructure implements Serializable {

	static final long serialVersionUID = 2716940523419848807L;

	private TreeStructure parent;

	/** Returns the part that holds this one, or null if no TreeStructureVector holds it. */
	public TreeStructure getParent() {
		return parent;
	}

	void setParent(TreeStructure parent) {
		this.parent = parent;
	}

	/**
	 * Takes over the editable data of a newer copy of this part. Subclasses copy their own fields
	 * and call this first; the parent link is not taken over.
	 */
	public void update(TreeStructure other) {
	}
}
