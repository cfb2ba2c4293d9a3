package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
	A <code>DrawnButton</code> that shows an image, one for up and one for
	pressed, with an optional label to its right.
*/
public class FlexiButton extends DrawnButton {

	static final long serialVersionUID = -1950463702446302458L;

	protected String label;
	protected Image upImage;
	protected Image downImage;
	protected int gap;

	/** A button with neither label nor image yet. */
	public FlexiButton() {
		this(null, null, 0);
	}

	/** A button showing image and label, gap pixels apart; the label is the action command. */
	public FlexiButton(String label, Image image, int gap) {
		this.label = label;
		this.upImage = image;
		this.downImage = image;
		this.gap = gap;
		actionCommand = label;
	}

	public void setUpImage(Image im) {
		upImage = im;
		invalidate();
		repaint();
	}

	public void setDownImage(Image im) {
		downImage = im;
		repaint();
	}

	protected Dimension getContentSize() {
		int w = 0, h = 0;
		if (upImage != null) {
			w = Math.max(upImage.getWidth(this), 0);
			h = Math.max(upImage.getHeight(this), 0);
		}
		if (label != null && getFont() != null) {
			FontMetrics fm = getFontMetrics(getFont());
			if (w > 0) w += gap;
			w += fm.stringWidth(label);
			h = Math.max(h, fm.getHeight());
		}
		return new Dimension(w, h);
	}

	protected void paintContents(Graphics g, Rectangle r, boolean down) {
		int shift = down && shadowType != NO_SHADOW ? 1 : 0;
		int x = r.x + shift;
		Image im = down ? downImage : upImage;
		if (im != null) {
			g.drawImage(im, x, r.y + shift + (r.height - im.getHeight(this)) / 2, this);
			x += Math.max(im.getWidth(this), 0) + gap;
		}
		if (label != null) {
			FontMetrics fm = g.getFontMetrics(getFont());
			g.setFont(getFont());
			Color fg = getForeground();
			g.setColor(fg != null ? fg : Color.black);
			g.drawString(label, x, r.y + shift + (r.height - fm.getHeight()) / 2 + fm.getAscent());
		}
	}
}
