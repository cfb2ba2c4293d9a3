package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/** Draws an arrow pointing right, from one list to the next, near its top. */
public class ArrowArea extends Canvas
{
	static final long serialVersionUID = -4395528110262049387L;

	public Dimension getPreferredSize() {
		return new Dimension(30, 40);
	}

	public void paint(Graphics g) {
		int w = getSize().width;
		int y = 20;
		g.setColor(getForeground());
		g.fillRect(2, y - 2, w - 12, 5);
		int[] xs = { w - 12, w - 2, w - 12 };
		int[] ys = { y - 7, y, y + 7 };
		g.fillPolygon(xs, ys, 3);
	}
}
