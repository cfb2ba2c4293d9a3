package com.torvolio.editor;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The rubber band line drawn while an event binding is dragged from one elf to another. It is
 * drawn in XOR mode, so drawing it a second time erases it.
 */
class EventBindingDragLine
{
	private Graphics g;
	private int startX, startY, endX, endY;
	private boolean drawn = false;

	/**
	 * @param g graphics of the view the line is drawn on; a null one draws nothing
	 * @param x start of the line
	 * @param y start of the line
	 */
	EventBindingDragLine(Graphics g, int x, int y)
	{
		this.g = g;
		startX = endX = x;
		startY = endY = y;
		if (g != null) {
			g.setColor(Color.black);
			g.setXORMode(Color.white);
		}
	}

	/** Move the loose end of the line to x, y */
	void setEndPoint(int x, int y)
	{
		erase();
		endX = x;
		endY = y;
		draw();
	}

	private void draw()
	{
		if (g == null) return;
		g.drawLine(startX, startY, endX, endY);
		drawn = true;
	}

	/** Remove the line from the view */
	void erase()
	{
		if (!drawn) return;
		g.drawLine(startX, startY, endX, endY);
		drawn = false;
	}

	/** Release the graphics; the line must be erased first */
	void dispose()
	{
		if (g != null) g.dispose();
		g = null;
	}
}
