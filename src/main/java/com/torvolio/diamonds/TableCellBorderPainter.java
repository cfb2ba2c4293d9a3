package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
	Draws the borders of a table cell: the grid lines that the context's
	<code>borders</code> ask for and a frame around the current cell.
*/
public class TableCellBorderPainter {

	/** Bit of <code>TableContext.borders</code> for a line under each cell */
	public static final int HORIZONTAL = 1;
	/** Bit of <code>TableContext.borders</code> for a line right of each cell */
	public static final int VERTICAL = 2;

	/** Frames the current cell with a dotted line, as trees do. */
	public static final TableCellBorderPainter TREE = new TableCellBorderPainter(true);
	/** Frames the current cell with a solid line. */
	public static final TableCellBorderPainter SELECTION_ONLY = new TableCellBorderPainter(false);

	private boolean dotted;

	protected TableCellBorderPainter(boolean dotted) {
		this.dotted = dotted;
	}

	/**
		Draws the borders of the cell r. The current cell gets a frame in the
		colour <code>currentColour</code>.
	*/
	public void paintBorder(Graphics g, Rectangle r, boolean current, TableContext context, Color currentColour) {
		if (context.borders != 0) {
			g.setColor(Color.lightGray);
			if ((context.borders & HORIZONTAL) != 0) g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
			if ((context.borders & VERTICAL) != 0) g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
		}
		if (!current || currentColour == null) return;
		g.setColor(currentColour);
		if (!dotted) {
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
			return;
		}
		int right = r.x + r.width - 1, bottom = r.y + r.height - 1;
		for (int x = r.x; x <= right; x += 2) {
			g.drawLine(x, r.y, x, r.y);
			g.drawLine(x, bottom, x, bottom);
		}
		for (int y = r.y; y <= bottom; y += 2) {
			g.drawLine(r.x, y, r.x, y);
			g.drawLine(right, y, right, y);
		}
	}
}
