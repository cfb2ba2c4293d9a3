/*
 * Paints one line of text at the left margin, below the top margin, and asks for room for that
 * text with the margins around it.
 */
package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** A caption above a list: its text, with a margin above, left and below. */
public class Header extends Canvas
{
	static final long serialVersionUID = -8052437650906331775L;
	protected String text;
	protected int top;
	protected int left;
	protected int bottom;

	public Header(String text, int top, int left, int bottom) {
		this.text = text;
		this.top = top;
		this.left = left;
		this.bottom = bottom;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// The left margin counts twice so the same room is left after the text; for example, left
		// 4 and text 60 wide give a width of 68.
		return new Dimension(left * 2 + fm.stringWidth(text), top + fm.getHeight() + bottom);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(getForeground());
		g.drawString(text, left, top + fm.getAscent());
	}
}
