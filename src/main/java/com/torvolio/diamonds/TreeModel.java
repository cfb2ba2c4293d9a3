package com.torvolio.diamonds;

import java.awt.Image;
import java.util.Vector;

/**
	A <code>TableModel</code> whose rows form a tree. Rows are appended in
	depth-first order with their level; a row's children are the rows after it
	with a greater level. The children of a collapsed row are not visible.
*/
public class TreeModel extends TableModel {

	/** TreeRowInfo of each row, parallel to the rows */
	protected Vector rowInfo;		// no initialiser: the TableModel constructor fills it through addRows
	private boolean linksValid;
	private Vector expansionListeners = new Vector();

	public TreeModel(int rows, int cols) {
		super(rows, cols);
	}

	/** Appends a row at the given level with one icon for both states. */
	public void addRow(int level, Image icon, Object data) {
		addRow(level, icon, icon, data);
	}

	/** Appends a row at the given level; its data goes in column 0. */
	public void addRow(int level, Image expandedIcon, Image collapsedIcon, Object data) {
		int row = getRows();
		addRows(row, 1);
		TreeRowInfo info = (TreeRowInfo)rowInfo.elementAt(row);
		info.level = level;
		info.expandedIcon = expandedIcon;
		info.collapsedIcon = collapsedIcon;
		linksValid = false;
		setCellData(row, 0, data);
	}

	public void addRows(int index, int n) {
		if (rowInfo == null) rowInfo = new Vector();	// called by the TableModel constructor
		for (int i = 0; i < n; i++) {
			rowInfo.insertElementAt(new TreeRowInfo(0, null, null), index + i);
		}
		linksValid = false;
		super.addRows(index, n);
	}

	public void removeRows(int index, int n) {
		for (int i = 0; i < n && index < rowInfo.size(); i++) {
			rowInfo.removeElementAt(index);
		}
		linksValid = false;
		super.removeRows(index, n);
	}

	/** Returns the tree structure of a row, with its parent, children and sibling filled in. */
	public TreeRowInfo getRowInfo(int row) {
		if (!linksValid) link();
		return (TreeRowInfo)rowInfo.elementAt(row);
	}

	public int getRowLevel(int row) {
		return ((TreeRowInfo)rowInfo.elementAt(row)).level;
	}

	/** Works out parent, first child and next sibling of every row from the levels. */
	private void link() {
		linksValid = true;
		int n = rowInfo.size();
		int[] last = new int[n + 1];	// last row seen at each level
		for (int i = 0; i <= n; i++) last[i] = -1;
		for (int row = 0; row < n; row++) {
			TreeRowInfo info = (TreeRowInfo)rowInfo.elementAt(row);
			int level = Math.max(0, Math.min(info.level, n));
			info.children = -1;
			info.sibling = -1;
			info.parent = -1;
			for (int l = level - 1; l >= 0 && info.parent == -1; l--) info.parent = last[l];
			if (info.parent != -1) {
				TreeRowInfo p = (TreeRowInfo)rowInfo.elementAt(info.parent);
				if (p.children == -1) p.children = row;
			}
			int prev = last[level];
			if (prev != -1 && ((TreeRowInfo)rowInfo.elementAt(prev)).parent == info.parent) {
				((TreeRowInfo)rowInfo.elementAt(prev)).sibling = row;
			}
			last[level] = row;
			for (int l = level + 1; l <= n; l++) last[l] = -1;
		}
	}

	public boolean isExpanded(int row) {
		return ((TreeRowInfo)rowInfo.elementAt(row)).expanded;
	}

	public void setExpanded(int row, boolean b) {
		TreeRowInfo info = (TreeRowInfo)rowInfo.elementAt(row);
		if (info.expanded == b) return;
		info.expanded = b;
		fireTreeExpanded();
	}

	/** Expands a collapsed row or collapses an expanded one, as a click on its fold button asks. */
	public void handleExpansionToggle(int row) {
		setExpanded(row, !isExpanded(row));
	}

	/** Expands the ancestors of the current row, so that it can be seen. */
	public void tidyExpansion() {
		int row = getCurrent().y;
		if (row < 0 || row >= getRows()) return;
		for (int p = getRowInfo(row).parent; p != -1; p = getRowInfo(p).parent) {
			setExpanded(p, true);
		}
	}

	/** A row is visible when all its ancestors are expanded. */
	public boolean rowIsVisible(int row) {
		if (!super.rowIsVisible(row)) return false;
		for (int p = getRowInfo(row).parent; p != -1; p = getRowInfo(p).parent) {
			if (!isExpanded(p)) return false;
		}
		return true;
	}

	public void addTreeExpansionListener(TreeExpansionListener l) {
		if (l != null && !expansionListeners.contains(l)) expansionListeners.addElement(l);
	}

	public void removeTreeExpansionListener(TreeExpansionListener l) {
		expansionListeners.removeElement(l);
	}

	protected void fireTreeExpanded() {
		TreeExpansionEvent ev = new TreeExpansionEvent(this);
		Vector v = (Vector)expansionListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			((TreeExpansionListener)v.elementAt(i)).treeExpanded(ev);
		}
	}
}
