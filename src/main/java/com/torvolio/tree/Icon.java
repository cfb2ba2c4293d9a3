package com.torvolio.tree;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
	The picture and label by which a <code>ForestView</code> shows a node, and
	where it stands in the view.
*/
public class Icon {

	protected Vector nodes = new Vector();
	protected Image image;
	protected String label;
	protected int x;
	protected int y;
	protected Dimension size = new Dimension(0, 0);

	public Icon(Node node, Image image, String label) {
		nodes.addElement(node);
		this.image = image;
		this.label = label;
	}

	/** Returns the nodes this icon shows; the first is the one it was made for. */
	public Vector getNodes() { return nodes; }

	public Dimension getSize() { return new Dimension(size); }

	public boolean contains(int px, int py) {
		return new Rectangle(x, y, size.width, size.height).contains(px, py);
	}
}
