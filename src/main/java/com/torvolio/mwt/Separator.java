/*
 * Paints an etched rule: a grey line with a white line just below it, spanning the full width near
 * the vertical middle.
 */
package com.torvolio.mwt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An etched horizontal line across its width.
 */
public class Separator extends Canvas
{
	static final long serialVersionUID = -1875311283394120367L;

	public Dimension getPreferredSize() {
		return new Dimension(10, 6);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// At the preferred height of 6, y is 2, so grey goes on row 2 and white on row 3.
		int y = d.height / 2 - 1;
		g.setColor(Color.gray);
		g.drawLine(0, y, d.width - 1, y);
		g.setColor(Color.white);
		g.drawLine(0, y + 1, d.width - 1, y + 1);
	}
}
