package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
	A grid of cells that shows a <code>TableModel</code>. Cells are drawn through
	a <code>Formatter</code>; the table is as large as all its visible rows, so
	it is put in a <code>ScrollPane</code> or a <code>TableScroller</code> to
	scroll.
	<p>
	A click or the arrow keys move the model's current cell and selection and
	tell the model's listeners with a <code>TableSelectionEvent</code> whose
	action is <code>USER</code> (3). Typing finds the next row whose cell starts
	with the letters typed (see <code>cellStartsWith</code>). A double click
	fires the action listeners.
	<p>
	Subclasses change what is shown through the hooks <code>getCellData</code>,
	<code>getCellDefaultSize</code>, <code>paintCell</code>, <code>hitCell</code>,
	<code>cellStartsWith</code> and <code>createTableContext</code>.
*/
public class Table extends Canvas {

	static final long serialVersionUID = 5174216713542916311L;

	/** Selection policy: nothing can be selected */
	public static final int SELECT_NONE = 0;
	/** Selection policy: one cell at a time */
	public static final int SELECT_CELL = 1;
	/** Selection policy: one whole row at a time */
	public static final int SELECT_ROW = 4;

	static final Formatter DEFAULT_FORMATTER = new Formatter();
	static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);
	/** Pause in milliseconds after which typing starts a new search */
	static final long TYPE_AHEAD_DELAY = 1000;
	/** Space after each column but the last, so that the cells of a row stay apart */
	static final int COLUMN_GAP = 8;

	protected TableModel model;
	protected int selectionPolicy = SELECT_CELL;
	protected TableContext tableContext;
	protected Formatter formatter;
	protected TableCellBorderPainter cellBorderPainter = TableCellBorderPainter.SELECTION_ONLY;
	protected Color selectionColour;
	protected Color currentColour;
	protected Insets cellInsets = new Insets(0, 0, 0, 0);

	private int[] columnWidths = new int[0];
	private Dimension modelSize;		// size of the visible rows; null until measured
	private Dimension lastSize = new Dimension(0, 0);
	private boolean scrollPending;
	private String typed = "";
	private long lastTyped;
	private transient Vector actionListeners = new Vector();
	private transient Vector tableListeners = new Vector();
	private ModelWatcher watcher = new ModelWatcher();

	/** Repaints and resizes the table when its model changes. */
	class ModelWatcher implements TableSelectionListener, TreeExpansionListener {
		public void selectionChanged(TableSelectionEvent ev) {
			repaint();
		}
		public void treeExpanded(TreeExpansionEvent ev) {
			calcModelPreferredSize();
			repaint();
		}
	}

	public Table() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	public TableModel getModel() { return model; }

	public void setModel(TableModel m) {
		setModel(m, true);
	}

	/**
		Shows the model m. With display false the table is neither resized nor
		repainted now.
	*/
	public void setModel(TableModel m, boolean display) {
		if (model != null) {
			model.removeTableSelectionListener(watcher);
			if (model instanceof TreeModel) ((TreeModel)model).removeTreeExpansionListener(watcher);
		}
		model = m;
		if (m != null) {
			m.addTableSelectionListener(watcher);
			if (m instanceof TreeModel) ((TreeModel)m).addTreeExpansionListener(watcher);
		}
		modelSize = null;
		if (display) {
			calcModelPreferredSize();
			invalidate();
		}
	}

	public Formatter getFormatter() {
		return formatter != null ? formatter : DEFAULT_FORMATTER;
	}

	public void setFormatter(Formatter f) {
		setFormatter(f, true);
	}

	public void setFormatter(Formatter f, boolean display) {
		formatter = f;
		modelSize = null;
		if (display) invalidate();
	}

	public void setCellBorderPainter(TableCellBorderPainter p) {
		cellBorderPainter = p;
		repaint();
	}

	/** One of SELECT_NONE, SELECT_CELL or SELECT_ROW. */
	public void setSelectionPolicy(int policy) {
		selectionPolicy = policy;
	}

	/** Sets the background of selected cells. */
	public void setSelectionColour(Color c) {
		selectionColour = c;
		repaint();
	}

	/** Sets the colour of the frame around the current cell. */
	public void setCurrentColour(Color c) {
		currentColour = c;
		repaint();
	}

	/** Sets the space between a cell's edge and its contents. */
	public void setCellInsets(Insets i) {
		cellInsets = i;
		invalidate();
	}

	public int getRows() {
		return model == null ? 0 : model.getRows();
	}

	/** Creates the colours and font the cells are painted with. */
	protected void createTableContext() {
		tableContext = new TableContext();
		tableContext.background = getBackground();
		tableContext.foreground = getForeground();
		tableContext.selectBackground = SystemColor.textHighlight;
		tableContext.selectForeground = SystemColor.textHighlightText;
		tableContext.focusColor = Color.gray;
		tableContext.font = getFont();
		tableContext.borders = 0;
	}

	Font getTableFont() {
		Font f = getFont();
		return f != null ? f : DEFAULT_FONT;
	}

	//---------------------------------------------------------------------
	// Hooks

	/** Returns what the cell shows; by default the model's data. */
	public Object getCellData(int row, int col) {
		return model.getCellData(row, col);
	}

	/** Returns true if the cell's text starts with s, ignoring case; used by type-ahead. */
	public boolean cellStartsWith(String s, int row, int col) {
		Object data = model.getCellData(row, col);
		if (data == null) return false;
		String t = data.toString();
		return t.length() >= s.length() && t.substring(0, s.length()).equalsIgnoreCase(s);
	}

	/**
		Called for a press at (x, y), relative to the cell's top left corner.
		Returns true if the press was used up, so that it does not select the cell.
	*/
	public boolean hitCell(int row, int col, int x, int y) {
		return false;
	}

	/** Returns the size the cell needs, insets included. */
	public Dimension getCellDefaultSize(int row, int col) {
		Dimension d = getFormatter().getSize(getCellData(row, col), getTableFont(), this);
		d.width += cellInsets.left + cellInsets.right;
		d.height += cellInsets.top + cellInsets.bottom;
		return d;
	}

	/**
		Paints a cell in rect: the selection background, the contents through the
		formatter and the borders.
	*/
	protected void paintCell(int row, int col, TableContext context, Rectangle rect, Graphics g) {
		if (row < 0) return;		// no headers
		Color fg = context.foreground != null ? context.foreground : Color.black;
		if (model.isSelected(row, col)) {
			Color sb = selectionColour != null ? selectionColour : context.selectBackground;
			if (sb != null) {
				g.setColor(sb);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
			}
			if (selectionColour == null && context.selectForeground != null) fg = context.selectForeground;
		}
		Rectangle inner = new Rectangle(rect.x + cellInsets.left, rect.y + cellInsets.top,
			rect.width - cellInsets.left - cellInsets.right, rect.height - cellInsets.top - cellInsets.bottom);
		Graphics cg = g.create();
		cg.clipRect(rect.x, rect.y, rect.width, rect.height);
		getFormatter().paint(getCellData(row, col), cg, inner, fg, context.font != null ? context.font : getTableFont(), this);
		cg.dispose();

		Point cur = model.getCurrent();
		boolean current = cur.y == row && (cur.x == col || selectionPolicy == SELECT_ROW);
		if (cellBorderPainter != null) {
			cellBorderPainter.paintBorder(g, rect, current, context, currentColour != null ? currentColour : context.focusColor);
		}
	}

	//---------------------------------------------------------------------
	// Geometry

	/** Measures the visible rows, stores their heights in the model and returns the size. */
	private Dimension measure() {
		int cols = model == null ? 0 : model.getColumns();
		int[] widths = new int[cols];
		int height = 0;
		for (int row = 0; row < getRows(); row++) {
			if (!model.rowIsVisible(row)) continue;
			int h = 0;
			for (int col = 0; col < cols; col++) {
				Dimension d = getCellDefaultSize(row, col);
				widths[col] = Math.max(widths[col], d.width + (col < cols - 1 ? COLUMN_GAP : 0));
				h = Math.max(h, d.height);
			}
			model.setRowHeight(row, h);
			height += h;
		}
		int width = 0;
		for (int col = 0; col < cols; col++) width += widths[col];
		columnWidths = widths;
		modelSize = new Dimension(width, height);
		return modelSize;
	}

	/**
		Measures the model again; if the table's size changed, the table listeners
		(a TableScroller) are told so that they lay it out again.
	*/
	public void calcModelPreferredSize() {
		Dimension d = measure();
		if (!d.equals(lastSize)) {
			lastSize = d;
			fireTableSizeChanged();
		}
	}

	public Dimension getPreferredSize() {
		if (modelSize == null) lastSize = measure();
		return new Dimension(modelSize);
	}

	public Dimension getMinimumSize() {
		return new Dimension(10, 10);
	}

	/** Forgets the measured size, so that the next layout measures the model again. */
	public void invalidate() {
		modelSize = null;
		super.invalidate();
		repaint();
	}

	int getColumnX(int col) {
		int x = 0;
		for (int i = 0; i < col && i < columnWidths.length; i++) x += columnWidths[i];
		return x;
	}

	/** The last column stretches to the table's right edge. */
	int getColumnWidth(int col) {
		if (col >= columnWidths.length) return 0;
		int w = columnWidths[col];
		if (col == columnWidths.length - 1) w = Math.max(w, getSize().width - getColumnX(col));
		return w;
	}

	int getRowY(int row) {
		int y = 0;
		for (int i = 0; i < row; i++) y += model.getRowHeight(i);
		return y;
	}

	/** Returns the bounds of a cell in the table's coordinates. */
	public Rectangle getCellRect(int row, int col) {
		if (modelSize == null) getPreferredSize();
		return new Rectangle(getColumnX(col), getRowY(row), getColumnWidth(col), model.getRowHeight(row));
	}

	/** Returns the column at x, or -1. */
	public int xToCol(int x) {
		if (modelSize == null) getPreferredSize();
		if (x < 0 || columnWidths.length == 0) return -1;
		int right = 0;
		for (int col = 0; col < columnWidths.length; col++) {
			right += columnWidths[col];
			if (x < right) return col;
		}
		return columnWidths.length - 1;
	}

	/** Returns the visible row at y, or -1. */
	public int yToRow(int y) {
		if (model == null || y < 0) return -1;
		if (modelSize == null) getPreferredSize();
		int bottom = 0;
		for (int row = 0; row < model.getRows(); row++) {
			bottom += model.getRowHeight(row);
			if (y < bottom) return row;
		}
		return -1;
	}

	//---------------------------------------------------------------------
	// Painting

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		createTableContext();
		TableContext context = tableContext;
		Dimension size = getSize();
		g.setColor(context.background != null ? context.background : Color.white);
		g.fillRect(0, 0, size.width, size.height);
		if (model == null) return;
		if (modelSize == null) getPreferredSize();

		Rectangle clip = g.getClipBounds();
		if (clip == null) clip = new Rectangle(0, 0, size.width, size.height);
		int cols = columnWidths.length;
		int y = 0;
		for (int row = 0; row < model.getRows() && y < clip.y + clip.height; row++) {
			int h = model.getRowHeight(row);
			if (h > 0 && y + h > clip.y) {
				int x = 0;
				for (int col = 0; col < cols; col++) {
					int w = getColumnWidth(col);
					paintCell(row, col, context, new Rectangle(x, y, w, h), g);
					x += w;
				}
			}
			y += h;
		}
		if (scrollPending) {
			scrollPending = false;
			scrollToSelection();
		}
	}

	//---------------------------------------------------------------------
	// Selection

	/**
		Makes the cell current and selected as the user asked and, if that changed
		anything, tells the model's listeners once.
	*/
	protected void userSelect(int row, int col) {
		int before = model.changes;
		selectCurrent(row, col);
		if (model.changes != before) model.fireSelectionChanged(TableSelectionEvent.USER);
	}

	/**
		Makes the cell current and leaves selected only it, or its row, as the
		selection policy says; the model's listeners are not told.
	*/
	private void selectCurrent(int row, int col) {
		model.quiet = true;
		try {
			model.setCurrent(row, col);
			for (int r = 0; r < model.getRows(); r++) {
				for (int c = 0; c < model.getColumns(); c++) {
					boolean want = r == row && selectionPolicy != SELECT_NONE && (c == col || selectionPolicy == SELECT_ROW);
					if (model.isSelected(r, c) != want) model.setSelected(r, c, want);
				}
			}
		}
		finally {
			model.quiet = false;
		}
	}

	/**
		Makes the cell current and selects it as the selection policy says. With
		notify true the model's listeners hear of it as a user change; with
		notify false they are not told.
	*/
	public void setCurrent(int row, int col, boolean notify) {
		if (notify) {
			userSelect(row, col);
		}
		else {
			selectCurrent(row, col);
			repaint();
		}
		scrollToSelection();
	}

	/** Scrolls the enclosing ScrollPane so that the current cell can be seen. */
	public void scrollToSelection() {
		Container parent = getParent();
		if (model == null || !(parent instanceof ScrollPane)) return;
		Point cur = model.getCurrent();
		if (cur.y < 0 || cur.y >= model.getRows() || !model.rowIsVisible(cur.y)) return;
		Rectangle r = getCellRect(cur.y, Math.max(cur.x, 0));
		if (getSize().height < r.y + r.height) {
			// not laid out yet: scroll after the next paint
			scrollPending = true;
			return;
		}
		ScrollPane sp = (ScrollPane)parent;
		Point pos = sp.getScrollPosition();
		Dimension view = sp.getViewportSize();
		if (r.y < pos.y) sp.setScrollPosition(pos.x, r.y);
		else if (r.y + r.height > pos.y + view.height) sp.setScrollPosition(pos.x, r.y + r.height - view.height);
	}

	//---------------------------------------------------------------------
	// Input

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && model != null && isEnabled()) {
			requestFocus();
			int row = yToRow(e.getY());
			int col = xToCol(e.getX());
			if (row >= 0 && col >= 0) {
				Rectangle r = getCellRect(row, col);
				if (!hitCell(row, col, e.getX() - r.x, e.getY() - r.y) && model.isSelectable(row, col)) {
					userSelect(row, col);
					if (e.getClickCount() == 2) fireActionPerformed();
				}
			}
		}
		super.processMouseEvent(e);
	}

	protected void processKeyEvent(KeyEvent e) {
		if (model != null && isEnabled() && model.getRows() > 0) {
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				Point cur = model.getCurrent();
				int col = Math.max(cur.x, 0);
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:	moveTo(cur.y - 1, col, -1); break;
				case KeyEvent.VK_DOWN:	moveTo(cur.y + 1, col, 1); break;
				case KeyEvent.VK_HOME:	moveTo(0, col, 1); break;
				case KeyEvent.VK_END:	moveTo(model.getRows() - 1, col, -1); break;
				case KeyEvent.VK_LEFT:
					if (selectionPolicy != SELECT_ROW && cur.y >= 0 && col > 0) moveToColumn(cur.y, col - 1);
					break;
				case KeyEvent.VK_RIGHT:
					if (selectionPolicy != SELECT_ROW && cur.y >= 0 && col < model.getColumns() - 1) moveToColumn(cur.y, col + 1);
					break;
				}
			}
			else if (e.getID() == KeyEvent.KEY_TYPED) {
				char ch = e.getKeyChar();
				if (ch >= ' ' && ch != KeyEvent.VK_DELETE && ch != KeyEvent.CHAR_UNDEFINED && !e.isControlDown() && !e.isAltDown()) {
					typeAhead(ch);
				}
			}
		}
		super.processKeyEvent(e);
	}

	/** Moves to the first visible, selectable row from row on, going in direction dir. */
	private void moveTo(int row, int col, int dir) {
		for (int r = row; r >= 0 && r < model.getRows(); r += dir) {
			if (model.rowIsVisible(r) && model.isSelectable(r, col)) {
				userSelect(r, col);
				scrollToSelection();
				return;
			}
		}
	}

	private void moveToColumn(int row, int col) {
		if (model.isSelectable(row, col)) {
			userSelect(row, col);
		}
	}

	/** Adds ch to the letters typed and moves to the next row that starts with them. */
	private void typeAhead(char ch) {
		long now = System.currentTimeMillis();
		if (now - lastTyped > TYPE_AHEAD_DELAY) typed = "";
		lastTyped = now;
		typed += ch;
		Point cur = model.getCurrent();
		int col = Math.max(cur.x, 0);
		int rows = model.getRows();
		// A new search starts after the current row; a longer one may stay on it.
		int start = cur.y < 0 ? 0 : (typed.length() == 1 ? cur.y + 1 : cur.y);
		for (int i = 0; i < rows; i++) {
			int r = (start + i) % rows;
			if (model.rowIsVisible(r) && model.isSelectable(r, col) && cellStartsWith(typed, r, col)) {
				if (r != cur.y) userSelect(r, col);
				scrollToSelection();
				return;
			}
		}
	}

	//---------------------------------------------------------------------
	// Listeners

	/** The action listeners hear of a double click on a row. */
	public void addActionListener(ActionListener l) {
		if (l != null && !actionListeners.contains(l)) actionListeners.addElement(l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}

	protected void fireActionPerformed() {
		ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
		Vector v = (Vector)actionListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			((ActionListener)v.elementAt(i)).actionPerformed(ev);
		}
	}

	/** The table listeners hear of changes of the table's size. */
	public void addTableListener(TableListener l) {
		if (l != null && !tableListeners.contains(l)) tableListeners.addElement(l);
	}

	public void removeTableListener(TableListener l) {
		tableListeners.removeElement(l);
	}

	protected void fireTableSizeChanged() {
		TableEvent ev = new TableEvent(this);
		Vector v = (Vector)tableListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			((TableListener)v.elementAt(i)).tableSizeChanged(ev);
		}
	}
}
