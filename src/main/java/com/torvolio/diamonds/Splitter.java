package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;

/**
	A grid of rows and columns whose sizes the user can change by dragging the
	gaps between them. Components are added row by row. Space beyond the sizes
	set goes to the rows marked to fill (all rows unless <code>setFillRows</code>
	says otherwise) and is shared by all columns.
*/
public class Splitter extends Panel {

	static final long serialVersionUID = 1484906247013296233L;

	/** Smallest size a drag leaves to a row or column */
	static final int MIN_SIZE = 10;

	protected int rows;
	protected int cols;
	protected int hgap;
	protected int vgap;
	protected int border;
	protected int[] colWidths;
	protected int[] rowHeights;
	protected boolean[] fillRows;
	protected boolean resizable;

	private int dragRow = -1;
	private int dragCol = -1;
	private int dragFrom;
	private int[] dragSizes;

	public Splitter(int rows, int cols, int hgap, int vgap, int colWidth, int rowHeight, int border) {
		this(rows, cols, hgap, vgap, colWidth, rowHeight, border, true);
	}

	/**
		Makes a grid of rows by cols cells, colWidth wide and rowHeight high at
		first, with gaps hgap and vgap between them and border around them. With
		resizable false the gaps cannot be dragged.
	*/
	public Splitter(int rows, int cols, int hgap, int vgap, int colWidth, int rowHeight, int border, boolean resizable) {
		super(null);
		this.rows = rows;
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
		this.border = border;
		this.resizable = resizable;
		colWidths = new int[cols];
		rowHeights = new int[rows];
		fillRows = new boolean[rows];
		for (int i = 0; i < cols; i++) colWidths[i] = colWidth;
		for (int i = 0; i < rows; i++) {
			rowHeights[i] = rowHeight;
			fillRows[i] = true;
		}
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/** Marks the rows that take the space left over; the others keep their height. */
	public void setFillRows(boolean[] fill) {
		for (int i = 0; i < rows && i < fill.length; i++) fillRows[i] = fill[i];
		invalidate();
	}

	public void setRowHeight(int row, int height) {
		rowHeights[row] = height;
		invalidate();
	}

	public Insets getInsets() {
		return new Insets(border, border, border, border);
	}

	public Dimension getPreferredSize() {
		int[] w = colWidths.clone();
		int[] h = rowHeights.clone();
		for (int i = 0; i < getComponentCount() && i < rows * cols; i++) {
			Dimension d = getComponent(i).getPreferredSize();
			w[i % cols] = Math.max(w[i % cols], d.width);
			h[i / cols] = Math.max(h[i / cols], d.height);
		}
		return new Dimension(sum(w) + hgap * (cols - 1) + 2 * border, sum(h) + vgap * (rows - 1) + 2 * border);
	}

	public Dimension getMinimumSize() {
		return new Dimension(cols * MIN_SIZE + hgap * (cols - 1) + 2 * border, rows * MIN_SIZE + vgap * (rows - 1) + 2 * border);
	}

	static int sum(int[] a) {
		int s = 0;
		for (int i = 0; i < a.length; i++) s += a[i];
		return s;
	}

	/** Spreads space (which may be negative) over the sizes whose fill flag is set. */
	static int[] share(int[] sizes, boolean[] fill, int space) {
		int[] out = sizes.clone();
		int n = 0;
		for (int i = 0; i < fill.length; i++) if (fill[i]) n++;
		if (n == 0) {
			fill = new boolean[sizes.length];
			for (int i = 0; i < fill.length; i++) fill[i] = true;
			n = fill.length;
		}
		int extra = space - sum(sizes);
		for (int i = 0, k = 0; i < out.length; i++) {
			if (!fill[i]) continue;
			// the last filling size takes the remainder of the division
			out[i] += (++k == n) ? extra - (extra / n) * (n - 1) : extra / n;
			if (out[i] < 0) out[i] = 0;
		}
		return out;
	}

	int[] actualWidths() {
		boolean[] all = new boolean[cols];
		for (int i = 0; i < cols; i++) all[i] = true;
		return share(colWidths, all, getSize().width - 2 * border - hgap * (cols - 1));
	}

	int[] actualHeights() {
		return share(rowHeights, fillRows, getSize().height - 2 * border - vgap * (rows - 1));
	}

	public void doLayout() {
		int[] w = actualWidths();
		int[] h = actualHeights();
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			int row = i / cols, col = i % cols;
			if (row >= rows) {
				c.setBounds(0, 0, 0, 0);
				continue;
			}
			int x = border, y = border;
			for (int k = 0; k < col; k++) x += w[k] + hgap;
			for (int k = 0; k < row; k++) y += h[k] + vgap;
			c.setBounds(x, y, w[col], h[row]);
		}
	}

	/** Returns the index of the size whose following gap holds pos, or -1. */
	private static int gapAt(int[] sizes, int gap, int pos, int start) {
		int p = start;
		for (int i = 0; i < sizes.length - 1; i++) {
			p += sizes[i];
			if (pos >= p && pos < p + gap) return i;
			p += gap;
		}
		return -1;
	}

	protected void processMouseEvent(MouseEvent e) {
		if (resizable) {
			if (e.getID() == MouseEvent.MOUSE_PRESSED) {
				dragRow = gapAt(actualHeights(), vgap, e.getY(), border);
				dragCol = dragRow == -1 ? gapAt(actualWidths(), hgap, e.getX(), border) : -1;
				dragFrom = dragRow != -1 ? e.getY() : e.getX();
				dragSizes = dragRow != -1 ? actualHeights() : actualWidths();
			}
			else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				dragRow = dragCol = -1;
			}
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (resizable) {
			if (e.getID() == MouseEvent.MOUSE_DRAGGED && (dragRow != -1 || dragCol != -1)) {
				int i = dragRow != -1 ? dragRow : dragCol;
				int delta = (dragRow != -1 ? e.getY() : e.getX()) - dragFrom;
				delta = Math.max(delta, MIN_SIZE - dragSizes[i]);
				delta = Math.min(delta, dragSizes[i + 1] - MIN_SIZE);
				int[] sizes = dragSizes.clone();
				sizes[i] += delta;
				sizes[i + 1] -= delta;
				// the dragged sizes become the sizes set, so they hold at this size of the splitter
				if (dragRow != -1) rowHeights = sizes; else colWidths = sizes;
				invalidate();
				validate();
			}
			else if (e.getID() == MouseEvent.MOUSE_MOVED) {
				int cursor = Cursor.DEFAULT_CURSOR;
				if (gapAt(actualHeights(), vgap, e.getY(), border) != -1) cursor = Cursor.N_RESIZE_CURSOR;
				else if (gapAt(actualWidths(), hgap, e.getX(), border) != -1) cursor = Cursor.E_RESIZE_CURSOR;
				setCursor(Cursor.getPredefinedCursor(cursor));
			}
		}
		super.processMouseMotionEvent(e);
	}
}
