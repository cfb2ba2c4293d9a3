package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
	A Panel framed by a bezel that looks lowered into or raised from its
	surroundings. Its insets keep the components inside the bezel.
*/
public class BezelPanel extends Panel {

	static final long serialVersionUID = -3510374216830377452L;

	public static final int LOWERED = 0;
	public static final int RAISED = 1;

	/** Space between the bezel and the components */
	static final int PAD = 2;

	protected int type;
	protected int thickness;

	/** Makes a panel with a bezel of the given type (LOWERED or RAISED) and thickness. */
	public BezelPanel(int type, int thickness) {
		this.type = type;
		this.thickness = thickness;
	}

	public Insets getInsets() {
		int t = thickness + PAD;
		return new Insets(t, t, t, t);
	}

	public void paint(Graphics g) {
		paintBezel(g, 0, 0, getSize(), type == RAISED, thickness, getBackground());
		super.paint(g);
	}

	/** Draws a bezel of the given thickness around a box of size d at (x, y). */
	static void paintBezel(Graphics g, int x, int y, Dimension d, boolean raised, int thickness, Color bg) {
		if (bg == null) bg = Color.lightGray;
		Color light = bg.brighter();
		Color dark = bg.darker();
		for (int i = 0; i < thickness; i++) {
			int right = x + d.width - 1 - i, bottom = y + d.height - 1 - i;
			g.setColor(raised ? light : dark);
			g.drawLine(x + i, y + i, right, y + i);
			g.drawLine(x + i, y + i, x + i, bottom);
			g.setColor(raised ? dark : light);
			g.drawLine(x + i, bottom, right, bottom);
			g.drawLine(right, y + i, right, bottom);
		}
	}
}
