package com.torvolio.diamonds;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
	A grid layout whose columns are as wide as their widest component and whose
	rows are as high as their highest one. Components fill their cells, row by
	row. The number of columns is fixed; the rows grow as components are added.
	<p>
	This class is used by generated code, so it depends on nothing but java.awt.
*/
public class SuperGridLayout implements LayoutManager, java.io.Serializable {

	static final long serialVersionUID = -6398727745226386932L;

	protected int rows;
	protected int columns;
	protected int hgap;
	protected int vgap;
	protected int marginWidth;
	protected int marginHeight;

	/** One column, no gaps. */
	public SuperGridLayout() {
		this(0, 1, 0, 0, 0, 0);
	}

	/**
		Rows is the least number of rows; hgap and vgap are the gaps between
		cells and marginWidth and marginHeight the space around the grid.
	*/
	public SuperGridLayout(int rows, int columns, int hgap, int vgap, int marginWidth, int marginHeight) {
		this.rows = rows;
		this.columns = columns;
		this.hgap = hgap;
		this.vgap = vgap;
		this.marginWidth = marginWidth;
		this.marginHeight = marginHeight;
	}

	public void setColumns(int columns) { this.columns = columns; }
	public int getColumns() { return columns; }

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/** Returns the column widths followed by the row heights. */
	private int[][] measure(Container target) {
		int cols = Math.max(columns, 1);
		int n = target.getComponentCount();
		int nrows = Math.max(rows, (n + cols - 1) / cols);
		int[] widths = new int[cols];
		int[] heights = new int[nrows];
		for (int i = 0; i < n; i++) {
			Component c = target.getComponent(i);
			Dimension d = c.getPreferredSize();
			widths[i % cols] = Math.max(widths[i % cols], d.width);
			heights[i / cols] = Math.max(heights[i / cols], d.height);
		}
		return new int[][] { widths, heights };
	}

	private static int total(int[] sizes, int gap) {
		int t = 0;
		for (int i = 0; i < sizes.length; i++) t += sizes[i];
		return sizes.length > 0 ? t + gap * (sizes.length - 1) : 0;
	}

	public Dimension preferredLayoutSize(Container target) {
		int[][] m = measure(target);
		Insets in = target.getInsets();
		return new Dimension(total(m[0], hgap) + 2 * marginWidth + in.left + in.right,
			total(m[1], vgap) + 2 * marginHeight + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	public void layoutContainer(Container target) {
		int[][] m = measure(target);
		int[] widths = m[0];
		int[] heights = m[1];
		int cols = widths.length;
		Insets in = target.getInsets();
		int y = in.top + marginHeight;
		for (int row = 0; row < heights.length; row++) {
			int x = in.left + marginWidth;
			for (int col = 0; col < cols; col++) {
				int i = row * cols + col;
				if (i < target.getComponentCount()) {
					target.getComponent(i).setBounds(x, y, widths[col], heights[row]);
				}
				x += widths[col] + hgap;
			}
			y += heights[row] + vgap;
		}
	}
}
