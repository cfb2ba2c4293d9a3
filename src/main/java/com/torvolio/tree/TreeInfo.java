package com.torvolio.tree;

import java.awt.Image;
import java.util.Vector;

/**
	Tells a <code>ForestView</code> the shape of the forest it shows and how
	each object in it looks. The objects are the representees of the view's
	nodes.
*/
public interface TreeInfo {
	/** Returns the roots of the forest, in the order they are shown. */
	Vector getRoots();

	/** Returns the children of o, in the order they are shown; null or empty for none. */
	Vector getChildren(Object o);

	/** Returns the parent of o, or null for a root. */
	Object getParent(Object o);

	/** Returns the picture shown for o, or null. */
	Image getImage(Object o);

	/** Returns the text shown beside the picture of o. */
	String getLabel(Object o);
}
