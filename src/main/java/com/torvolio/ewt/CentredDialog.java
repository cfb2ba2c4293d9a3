package com.torvolio.ewt;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;

/** A Dialog that, the first time it is shown, places itself over the centre of its parent
 * (or of the screen when the parent is not showing).
 */
public class CentredDialog extends Dialog
{
	static final long serialVersionUID = 3458302947125680126L;
	private boolean placed = false;

	public CentredDialog(Frame parent, boolean modal) {
		super(parent, modal);
	}

	public CentredDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/** Showing also covers setVisible(true). */
	public void show() {
		if (!placed) {
			placed = true;
			centre();
		}
		super.show();
	}

	/** Puts the dialog over the centre of its parent, kept on the screen. */
	protected void centre() {
		Dimension size = getSize();
		Dimension screen = getToolkit().getScreenSize();
		Rectangle area = new Rectangle(0, 0, screen.width, screen.height);
		if (getParent() != null && getParent().isShowing()) {
			Point p = getParent().getLocationOnScreen();
			Dimension ps = getParent().getSize();
			area = new Rectangle(p.x, p.y, ps.width, ps.height);
		}
		int x = area.x + (area.width - size.width) / 2;
		int y = area.y + (area.height - size.height) / 2;
		x = Math.max(0, Math.min(x, screen.width - size.width));
		y = Math.max(0, Math.min(y, screen.height - size.height));
		setLocation(x, y);
	}
}
