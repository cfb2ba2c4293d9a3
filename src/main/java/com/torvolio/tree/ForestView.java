package com.torvolio.tree;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.AWTEventMulticaster;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
	Shows a forest of objects, as a <code>TreeInfo</code> describes it: one
	<code>Node</code> per object and, for each node that is not hidden inside a
	folded one, an <code>Icon</code> with the object's picture and label. The
	icons stand one under the other, indented by depth and joined to their
	parents by lines. A click on the box beside a node with children folds or
	unfolds it; a click on an icon selects its node, and with Shift adds it to
	or takes it from the selection. Selection changes by the user are told to
	<code>ItemListener</code>s.
	<p>
	<code>positionNodes()</code> reads the forest again, lays it out and shows
	it; call it after the forest changed or nodes were folded by code.
*/
public class ForestView extends Canvas implements MouseListener, MouseMotionListener, ItemSelectable {

	static final long serialVersionUID = -7264810381146237590L;

	static final int MARGIN = 6;
	static final int INDENT = 20;
	static final int FOLD = 8;
	static final int VGAP = 4;
	static final int TEXT_GAP = 4;
	/** Size kept for a picture that is missing or not yet loaded */
	static final int IMAGE_SIZE = 16;
	static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	protected TreeInfo treeInfo;
	/** The root nodes, in order */
	protected Vector roots = new Vector();
	/** The icons of the visible nodes, from top to bottom */
	protected Vector icons = new Vector();
	/** Node of each representee */
	protected Hashtable nodes = new Hashtable();
	/** The selected nodes */
	protected Vector selection = new Vector();
	private Dimension extent = new Dimension(0, 0);
	private transient ItemListener itemListener;

	public ForestView(TreeInfo treeInfo) {
		this.treeInfo = treeInfo;
		addMouseListener(this);
		addMouseMotionListener(this);
		positionNodes();
	}

	Font getViewFont() {
		Font f = getFont();
		return f != null ? f : DEFAULT_FONT;
	}

	//---------------------------------------------------------------------
	// Layout

	/**
		Builds the nodes again from the tree info, keeping the folding and the
		selection of the objects still there, and places the icons of the nodes
		that can be seen.
	*/
	protected void positionNodes() {
		Hashtable old = nodes;
		nodes = new Hashtable();
		roots = new Vector();
		icons = new Vector();
		Vector r = treeInfo != null ? treeInfo.getRoots() : null;
		for (int i = 0; r != null && i < r.size(); i++) {
			if (!nodes.containsKey(r.elementAt(i))) roots.addElement(build(r.elementAt(i), null, 0, old));
		}
		Vector sel = new Vector();
		for (int i = 0; i < selection.size(); i++) {
			Object n = nodes.get(((Node)selection.elementAt(i)).getRepresentee());
			if (n != null) sel.addElement(n);
		}
		selection = sel;

		FontMetrics fm = getFontMetrics(getViewFont());
		int[] bounds = { MARGIN, 0 };		// next y, rightmost x
		for (int i = 0; i < roots.size(); i++) {
			place((Node)roots.elementAt(i), bounds, fm);
		}
		extent = new Dimension(bounds[1] + MARGIN, bounds[0] + MARGIN);
		invalidate();
		Container parent = getParent();
		if (parent != null) parent.validate();
		repaint();
	}

	private Node build(Object o, Node parent, int depth, Hashtable old) {
		Node n = (Node)old.get(o);
		if (n == null) n = new Node(o);
		n.parent = parent;
		n.depth = depth;
		n.children = new Vector();
		n.icon = null;
		nodes.put(o, n);
		Vector kids = treeInfo.getChildren(o);
		for (int i = 0; kids != null && i < kids.size(); i++) {
			if (!nodes.containsKey(kids.elementAt(i))) n.children.addElement(build(kids.elementAt(i), n, depth + 1, old));
		}
		return n;
	}

	private void place(Node n, int[] bounds, FontMetrics fm) {
		Image im = treeInfo.getImage(n.getRepresentee());
		String label = treeInfo.getLabel(n.getRepresentee());
		Icon icon = new Icon(n, im, label);
		int tw = label != null ? fm.stringWidth(label) : 0;
		icon.size = new Dimension(imageWidth(im) + (tw > 0 ? TEXT_GAP + tw : 0), Math.max(imageHeight(im), fm.getHeight()));
		icon.x = MARGIN + FOLD + TEXT_GAP + n.depth * INDENT;
		icon.y = bounds[0];
		n.icon = icon;
		icons.addElement(icon);
		bounds[0] += icon.size.height + VGAP;
		bounds[1] = Math.max(bounds[1], icon.x + icon.size.width);
		if (n.isFolded()) return;
		for (int i = 0; i < n.children.size(); i++) {
			place((Node)n.children.elementAt(i), bounds, fm);
		}
	}

	int imageWidth(Image im) {
		int w = im != null ? im.getWidth(this) : -1;
		return w < 0 ? IMAGE_SIZE : w;
	}

	int imageHeight(Image im) {
		int h = im != null ? im.getHeight(this) : -1;
		return h < 0 ? IMAGE_SIZE : h;
	}

	/** The x of the fold box's centre for a node at depth; children's lines start there too. */
	static int foldX(int depth) {
		return MARGIN + FOLD / 2 + depth * INDENT;
	}

	static int middle(Icon icon) {
		return icon.y + icon.size.height / 2;
	}

	public Dimension getPreferredSize() {
		return new Dimension(extent);
	}

	public Dimension getMinimumSize() {
		return new Dimension(IMAGE_SIZE, IMAGE_SIZE);
	}

	//---------------------------------------------------------------------
	// Finding icons

	/** Returns the icon of the object's node, or null if it has none or is hidden. */
	public Icon findIcon(Object representee) {
		Node n = (Node)nodes.get(representee);
		return n != null ? n.icon : null;
	}

	/** Returns the icon at (x, y), or null. */
	public Icon locateIcon(int x, int y) {
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon)icons.elementAt(i);
			if (icon.contains(x, y)) return icon;
		}
		return null;
	}

	public int getIconX(Icon icon) { return icon.x; }
	public int getIconY(Icon icon) { return icon.y; }

	/** Returns the node whose fold box is at (x, y), or null. */
	protected Node locateFold(int x, int y) {
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon)icons.elementAt(i);
			Node n = (Node)icon.getNodes().elementAt(0);
			if (n.children.size() == 0) continue;
			Rectangle box = new Rectangle(foldX(n.depth) - FOLD / 2 - 1, middle(icon) - FOLD / 2 - 1, FOLD + 3, FOLD + 3);
			if (box.contains(x, y)) return n;
		}
		return null;
	}

	//---------------------------------------------------------------------
	// Selection

	/** Returns the selected nodes. */
	public Vector getSelection() {
		return (Vector)selection.clone();
	}

	/** Returns the representees of the selected nodes. */
	public Object[] getSelected() {
		Object[] objs = new Object[selection.size()];
		for (int i = 0; i < objs.length; i++) objs[i] = ((Node)selection.elementAt(i)).getRepresentee();
		return objs;
	}

	public Object[] getSelectedObjects() {
		return getSelected();
	}

	/** Selects the nodes of these objects, reading the forest again if one is new; no listener is told. */
	public void setSelected(Object[] objects) {
		Vector sel = new Vector();
		for (int i = 0; i < objects.length; i++) {
			if (!nodes.containsKey(objects[i])) positionNodes();
			Object n = nodes.get(objects[i]);
			if (n != null && !sel.contains(n)) sel.addElement(n);
		}
		selection = sel;
		repaint();
	}

	/** Makes sel the selection and tells the item listeners of each node that changed. */
	protected void changeSelection(Vector sel) {
		Vector old = selection;
		selection = sel;
		repaint();
		for (int i = 0; i < old.size(); i++) {
			if (!sel.contains(old.elementAt(i))) fireItemStateChanged((Node)old.elementAt(i), ItemEvent.DESELECTED);
		}
		for (int i = 0; i < sel.size(); i++) {
			if (!old.contains(sel.elementAt(i))) fireItemStateChanged((Node)sel.elementAt(i), ItemEvent.SELECTED);
		}
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	protected void fireItemStateChanged(Node n, int state) {
		if (itemListener != null) {
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, n.getRepresentee(), state));
		}
	}

	//---------------------------------------------------------------------
	// Mouse

	public void mousePressed(MouseEvent e) {
		int x = e.getX(), y = e.getY();
		Node fold = locateFold(x, y);
		if (fold != null) {
			fold.setFolded(!fold.isFolded());
			positionNodes();
			return;
		}
		Icon icon = locateIcon(x, y);
		Vector sel;
		if (icon == null) {
			sel = e.isShiftDown() ? selection : new Vector();
		}
		else {
			Node n = (Node)icon.getNodes().elementAt(0);
			if (e.isShiftDown()) {
				sel = (Vector)selection.clone();
				if (sel.contains(n)) sel.removeElement(n); else sel.addElement(n);
			}
			else {
				sel = new Vector();
				sel.addElement(n);
			}
		}
		if (!sel.equals(selection)) changeSelection(sel);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	//---------------------------------------------------------------------
	// Painting

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		Color bg = getBackground();
		g.setColor(bg != null ? bg : Color.white);
		g.fillRect(0, 0, d.width, d.height);
		Font font = getViewFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics(font);
		Color fg = getForeground() != null ? getForeground() : Color.black;

		// lines first, so that boxes and pictures cover their ends
		g.setColor(Color.gray);
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon)icons.elementAt(i);
			Node n = (Node)icon.getNodes().elementAt(0);
			int cy = middle(icon);
			if (n.parent != null) g.drawLine(foldX(n.parent.depth), cy, icon.x - 2, cy);
			if (!n.isFolded() && n.children.size() > 0) {
				Node last = (Node)n.children.lastElement();
				g.drawLine(foldX(n.depth), cy, foldX(n.depth), middle(last.icon));
			}
		}
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon)icons.elementAt(i);
			Node n = (Node)icon.getNodes().elementAt(0);
			int cy = middle(icon);
			if (n.children.size() > 0) {
				int bx = foldX(n.depth) - FOLD / 2, by = cy - FOLD / 2;
				g.setColor(Color.white);
				g.fillRect(bx, by, FOLD, FOLD);
				g.setColor(Color.black);
				g.drawRect(bx, by, FOLD, FOLD);
				g.drawLine(bx + 2, cy, bx + FOLD - 2, cy);
				if (n.isFolded()) g.drawLine(bx + FOLD / 2, by + 2, bx + FOLD / 2, by + FOLD - 2);
			}
			int iw = imageWidth(icon.image);
			if (icon.image != null) {
				g.drawImage(icon.image, icon.x, cy - imageHeight(icon.image) / 2, this);
			}
			else {
				g.setColor(Color.gray);
				g.drawRect(icon.x, cy - IMAGE_SIZE / 2, IMAGE_SIZE - 1, IMAGE_SIZE - 1);
			}
			if (icon.label != null) {
				int tx = icon.x + iw + TEXT_GAP;
				if (selection.contains(n)) {
					g.setColor(SystemColor.textHighlight);
					g.fillRect(tx - 1, cy - fm.getHeight() / 2, fm.stringWidth(icon.label) + 2, fm.getHeight());
					g.setColor(SystemColor.textHighlightText);
				}
				else {
					g.setColor(fg);
				}
				g.drawString(icon.label, tx, cy - fm.getHeight() / 2 + fm.getAscent());
			}
		}
	}
}
