package com.torvolio.tree;

import java.util.Vector;

/**
	One object of the forest a <code>ForestView</code> shows. A folded node
	hides its children.
*/
public class Node {

	protected Object representee;
	protected Node parent;
	protected Vector children = new Vector();
	protected boolean folded;
	protected int depth;
	/** The icon that shows this node, null while the node is hidden */
	protected Icon icon;

	public Node(Object representee) {
		this.representee = representee;
	}

	/** Returns the object this node stands for. */
	public Object getRepresentee() { return representee; }

	public Vector getChildren() { return children; }

	public boolean isFolded() { return folded; }

	/**
		Folds or unfolds the node. The view shows the change after its next
		<code>positionNodes()</code>.
	*/
	public void setFolded(boolean b) { folded = b; }
}
