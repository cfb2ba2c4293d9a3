package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
	Measures and draws the data of a table cell. An Image is drawn as it is;
	a String that starts with "&lt;html&gt;" is a line of mini-markup; anything
	else is drawn as its <code>toString()</code>.
	<p>
	The markup knows these tags: <code>&lt;color=#rrggbb&gt;</code> sets the text
	colour, <code>&lt;i&gt;</code> and <code>&lt;b&gt;</code> (closed by
	<code>&lt;/i&gt;</code> and <code>&lt;/b&gt;</code>) set the font style,
	<code>&lt;br&gt;</code> starts a new line, <code>&lt;mark&gt;</code> remembers
	the position reached and <code>&lt;tomark&gt;</code> moves to the position
	last remembered, so that a later cell can line up under an earlier one.
	Any other '&lt;' is drawn as text.
*/
public class Formatter {

	static final String HTML = "<html>";

	/** The x offset that the last &lt;mark&gt; tag remembered */
	protected int markX;

	/**
		Returns the size the data needs in the given font; c is the component
		that measures text and observes images.
	*/
	public Dimension getSize(Object data, Font font, Component c) {
		FontMetrics fm = c.getFontMetrics(font);
		if (data == null) return new Dimension(0, fm.getHeight());
		if (data instanceof Image) {
			Image im = (Image)data;
			return new Dimension(Math.max(im.getWidth(c), 0), Math.max(im.getHeight(c), 0));
		}
		String s = data.toString();
		if (!s.startsWith(HTML)) return new Dimension(fm.stringWidth(s), fm.getHeight());
		return render(s.substring(HTML.length()), null, 0, 0, null, font, c);
	}

	/**
		Draws the data in r: text in colour fg and the font given, left aligned and
		vertically centred.
	*/
	public void paint(Object data, Graphics g, Rectangle r, Color fg, Font font, Component c) {
		if (data == null) return;
		if (data instanceof Image) {
			Image im = (Image)data;
			g.drawImage(im, r.x, r.y + (r.height - im.getHeight(c)) / 2, c);
			return;
		}
		String s = data.toString();
		FontMetrics fm = c.getFontMetrics(font);
		if (!s.startsWith(HTML)) {
			g.setColor(fg);
			g.setFont(font);
			g.drawString(s, r.x, r.y + (r.height - fm.getHeight()) / 2 + fm.getAscent());
			return;
		}
		s = s.substring(HTML.length());
		Dimension d = render(s, null, 0, 0, null, font, c);
		render(s, g, r.x, r.y + (r.height - d.height) / 2, fg, font, c);
	}

	/**
		Walks the markup, drawing it at (x, y) when g is not null, and returns
		the size it takes.
	*/
	protected Dimension render(String s, Graphics g, int x, int y, Color fg, Font font, Component c) {
		int style = font.getStyle();
		Font f = font;
		FontMetrics fm = c.getFontMetrics(f);
		int lineHeight = fm.getHeight();
		int cx = 0, width = 0, lines = 1;
		if (g != null) g.setColor(fg);
		int i = 0;
		while (i < s.length()) {
			int lt = s.indexOf('<', i);
			int end = lt < 0 ? s.length() : lt;
			if (end > i) {
				String text = s.substring(i, end);
				if (g != null) {
					g.setFont(f);
					g.drawString(text, x + cx, y + (lines - 1) * lineHeight + fm.getAscent());
				}
				cx += fm.stringWidth(text);
				i = end;
				continue;
			}
			int gt = s.indexOf('>', lt);
			String tag = gt < 0 ? "" : s.substring(lt + 1, gt).toLowerCase();
			boolean known = true;
			if (tag.startsWith("color=")) {
				if (g != null) {
					try {
						g.setColor(new Color(Integer.parseInt(tag.substring(6).replace('#', ' ').trim(), 16)));
					}
					catch (NumberFormatException e) {
					}
				}
			}
			else if (tag.equals("i"))  style |= Font.ITALIC;
			else if (tag.equals("/i")) style &= ~Font.ITALIC;
			else if (tag.equals("b"))  style |= Font.BOLD;
			else if (tag.equals("/b")) style &= ~Font.BOLD;
			else if (tag.equals("br")) {
				width = Math.max(width, cx);
				cx = 0;
				lines++;
			}
			else if (tag.equals("mark")) markX = cx;
			else if (tag.equals("tomark")) cx = Math.max(cx, markX);
			else known = false;

			if (known) {
				if (f.getStyle() != style) {
					f = font.deriveFont(style);
					fm = c.getFontMetrics(f);
				}
				i = gt + 1;
			}
			else {
				// not a tag: draw the '<' as text
				if (g != null) {
					g.setFont(f);
					g.drawString("<", x + cx, y + (lines - 1) * lineHeight + fm.getAscent());
				}
				cx += fm.charWidth('<');
				i = lt + 1;
			}
		}
		// A trailing <br> ends the last line without starting a new one.
		if (cx == 0 && lines > 1 && s.endsWith("<br>")) lines--;
		return new Dimension(Math.max(width, cx), lines * lineHeight);
	}
}
