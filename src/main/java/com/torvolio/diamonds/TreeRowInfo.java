package com.torvolio.diamonds;

import java.awt.Image;

/**
	The tree structure of one row of a <code>TreeModel</code>. Row numbers are
	model rows; -1 means none.
*/
public class TreeRowInfo {
	/** Depth of the row, 0 for a root */
	public int level;
	/** Row of the parent, -1 for a root */
	public int parent = -1;
	/** Row of the first child, -1 if the row has no children */
	public int children = -1;
	/** Row of the next sibling, -1 if the row is its parent's last child */
	public int sibling = -1;
	public boolean expanded = true;
	public Image expandedIcon;
	public Image collapsedIcon;

	public TreeRowInfo(int level, Image expandedIcon, Image collapsedIcon) {
		this.level = level;
		this.expandedIcon = expandedIcon;
		this.collapsedIcon = collapsedIcon;
	}
}
