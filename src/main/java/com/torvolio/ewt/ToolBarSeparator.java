/*
 * Paints a grey line with a white one beside it, a pixel apart, so it looks carved into the bar.
 */
package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/** An etched upright line between groups of tool buttons. */
public class ToolBarSeparator extends Canvas
{
	static final long serialVersionUID = 1290647751838224180L;

	public Dimension getPreferredSize() {
		return new Dimension(8, 24);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(Color.gray);
		// Both lines stop 2 pixels short of each end.
		g.drawLine(3, 2, 3, d.height - 3);
		g.setColor(Color.white);
		g.drawLine(4, 2, 4, d.height - 3);
	}
}
