package com.torvolio.diamonds;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
	The data behind a <code>Table</code>: rows of cells, the current cell, the
	selected and selectable cells and the row heights the table measured.
	Changes of the current cell or the selection are told to
	<code>TableSelectionListener</code>s.
*/
public class TableModel {

	/** One row: its cells, their flags and its measured height. */
	static class Row {
		Object[] cells;
		boolean[] selected;
		boolean[] unselectable;
		int height = -1;

		Row(int cols) {
			cells = new Object[cols];
			selected = new boolean[cols];
			unselectable = new boolean[cols];
		}

		void setColumns(int cols) {
			Object[] c = new Object[cols];
			boolean[] s = new boolean[cols];
			boolean[] u = new boolean[cols];
			int n = Math.min(cols, cells.length);
			System.arraycopy(cells, 0, c, 0, n);
			System.arraycopy(selected, 0, s, 0, n);
			System.arraycopy(unselectable, 0, u, 0, n);
			cells = c;
			selected = s;
			unselectable = u;
		}
	}

	/** Height of a row the table has not measured yet */
	public static final int DEFAULT_ROW_HEIGHT = 16;

	protected Vector rows = new Vector();
	protected int columns;
	protected int currentRow = -1;
	protected int currentCol = -1;
	private Vector selectionListeners = new Vector();
	/** Set by Table while it makes a user change, which it then tells as one USER event */
	boolean quiet;
	/** Counts the changes of the current cell and selection, told or not */
	int changes;

	public TableModel() {
		this(0, 0);
	}

	public TableModel(int rows, int cols) {
		columns = cols;
		addRows(0, rows);
	}

	public int getRows() { return rows.size(); }
	public int getColumns() { return columns; }

	Row getRow(int row) {
		return (Row)rows.elementAt(row);
	}

	public Object getCellData(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0 || col >= columns) return null;
		return getRow(row).cells[col];
	}

	/**
		A column beyond the last one widens the model, so a model made with
		<code>TableModel()</code> can be filled by rows added later.
	*/
	public void setCellData(int row, int col, Object data) {
		if (col >= columns) {
			columns = col + 1;
			for (int i = 0; i < rows.size(); i++) {
				getRow(i).setColumns(columns);
			}
		}
		getRow(row).cells[col] = data;
	}

	/** Inserts n empty rows before row index. */
	public void addRows(int index, int n) {
		for (int i = 0; i < n; i++) {
			rows.insertElementAt(new Row(columns), index + i);
		}
		if (currentRow >= index) currentRow += n;
	}

	/** Removes n rows from row index; a current cell among them is cleared. */
	public void removeRows(int index, int n) {
		for (int i = 0; i < n && index < rows.size(); i++) {
			rows.removeElementAt(index);
		}
		if (currentRow >= index + n) {
			currentRow -= n;
		}
		else if (currentRow >= index) {
			currentRow = -1;
			currentCol = -1;
		}
	}

	/**
		Returns the current cell as a new Point whose x is the column and y the row,
		(-1,-1) when there is none.
	*/
	public Point getCurrent() {
		return new Point(currentCol, currentRow);
	}

	public void setCurrent(int row, int col) {
		if (row == currentRow && col == currentCol) return;
		currentRow = row;
		currentCol = col;
		fireSelectionChanged(TableSelectionEvent.CURRENT);
	}

	public boolean isSelected(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0 || col >= columns) return false;
		return getRow(row).selected[col];
	}

	public void setSelected(int row, int col, boolean b) {
		if (isSelected(row, col) == b) return;
		getRow(row).selected[col] = b;
		fireSelectionChanged(TableSelectionEvent.SELECTION);
	}

	/**
		Selects or deselects the cells of r, whose x and width count columns and
		whose y and height count rows.
	*/
	public void selectRange(Rectangle r, boolean b) {
		boolean changed = false;
		for (int row = Math.max(r.y, 0); row < r.y + r.height && row < rows.size(); row++) {
			for (int col = Math.max(r.x, 0); col < r.x + r.width && col < columns; col++) {
				if (getRow(row).selected[col] != b) {
					getRow(row).selected[col] = b;
					changed = true;
				}
			}
		}
		if (changed) fireSelectionChanged(TableSelectionEvent.SELECTION);
	}

	public boolean isSelectable(int row, int col) {
		if (row < 0 || row >= rows.size() || col < 0 || col >= columns) return false;
		return !getRow(row).unselectable[col];
	}

	public void setSelectable(int row, int col, boolean b) {
		getRow(row).unselectable[col] = !b;
	}

	/** Returns false for a row the table must not show. */
	public boolean rowIsVisible(int row) {
		return row >= 0 && row < rows.size();
	}

	/** Returns the height of the row as shown: 0 for a hidden row. */
	public int getRowHeight(int row) {
		if (!rowIsVisible(row)) return 0;
		int h = getRow(row).height;
		return h < 0 ? DEFAULT_ROW_HEIGHT : h;
	}

	/** Sets the height of a row, as the table measured it. */
	public void setRowHeight(int row, int height) {
		getRow(row).height = height;
	}

	public void addTableSelectionListener(TableSelectionListener l) {
		if (l != null && !selectionListeners.contains(l)) selectionListeners.addElement(l);
	}

	public void removeTableSelectionListener(TableSelectionListener l) {
		selectionListeners.removeElement(l);
	}

	/** Tells every listener, over a copy of the list, that the selection changed. */
	public void fireSelectionChanged(int action) {
		changes++;
		if (quiet) return;
		TableSelectionEvent ev = new TableSelectionEvent(this, action);
		Vector v = (Vector)selectionListeners.clone();
		for (int i = 0; i < v.size(); i++) {
			((TableSelectionListener)v.elementAt(i)).selectionChanged(ev);
		}
	}
}
