package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
	A button that draws itself: a bezel that looks up or pressed, and contents
	that a subclass draws. A click fires the action listeners.
*/
public abstract class DrawnButton extends Canvas {

	static final long serialVersionUID = 6623096217512240471L;

	/** Shadow type: no bezel, the contents alone */
	public static final int NO_SHADOW = 0;
	/** Shadow type: a bezel that is raised when up and lowered when pressed */
	public static final int BEZEL = 1;

	static final int BEZEL_WIDTH = 2;
	static final int MARGIN = 2;

	protected int shadowType = BEZEL;
	protected String actionCommand;
	protected boolean down;
	private boolean pressed;
	private transient ActionListener actionListener;

	public DrawnButton() {
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/** NO_SHADOW or BEZEL. */
	public void setShadowType(int type) {
		shadowType = type;
		invalidate();
		repaint();
	}

	public void setActionCommand(String command) {
		actionCommand = command;
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/** Returns the size of the contents, without bezel and margins. */
	protected abstract Dimension getContentSize();

	/** Draws the contents in r; down tells whether the button is pressed. */
	protected abstract void paintContents(Graphics g, Rectangle r, boolean down);

	int getEdge() {
		return MARGIN + (shadowType == NO_SHADOW ? 0 : BEZEL_WIDTH);
	}

	public Dimension getPreferredSize() {
		Dimension d = getContentSize();
		int e = getEdge();
		return new Dimension(d.width + 2 * e, d.height + 2 * e);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		Color bg = getBackground();
		g.setColor(bg != null ? bg : Color.lightGray);
		g.fillRect(0, 0, size.width, size.height);
		if (shadowType != NO_SHADOW) BezelPanel.paintBezel(g, 0, 0, size, !down, BEZEL_WIDTH, bg);
		int e = getEdge();
		paintContents(g, new Rectangle(e, e, size.width - 2 * e, size.height - 2 * e), down);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (isEnabled()) {
			switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				pressed = down = true;
				repaint();
				break;
			case MouseEvent.MOUSE_RELEASED:
				boolean fire = down;
				pressed = down = false;
				repaint();
				if (fire && actionListener != null) {
					actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
				}
				break;
			case MouseEvent.MOUSE_EXITED:
				if (down) {
					down = false;
					repaint();
				}
				break;
			case MouseEvent.MOUSE_ENTERED:
				if (pressed) {
					down = true;
					repaint();
				}
				break;
			}
		}
		super.processMouseEvent(e);
	}
}
