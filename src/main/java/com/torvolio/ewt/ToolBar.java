package com.torvolio.ewt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;

/** A row of tool buttons, each showing an image and running a Command; while the mouse is
 * over a button its status string shows in the status display of the ToolWindow around it.
 */
public class ToolBar extends Panel
{
	static final long serialVersionUID = -2793062815474322097L;

	public ToolBar() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
	}

	/** Adds a button for c at index, as Container.add does (-1 appends). */
	public void add(Command c, StatusString status, Image image, int index) {
		add(new ToolButton(c, status, image), index);
	}

	/** Enables each button as its command can run or not. */
	public void setSensitivity() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof CommandComponent)
				((CommandComponent) c).setSensitivity();
		}
	}

	/** Shows s in the status display of the enclosing ToolWindow, if any. */
	void showStatus(StatusString s) {
		for (Component c = this; c != null; c = c.getParent()) {
			if (c instanceof ToolWindow) {
				StatusDisplay sd = ((ToolWindow) c).getStatusDisplay();
				if (sd != null)
					sd.setStatus(s);
				return;
			}
		}
	}

	class ToolButton extends Canvas implements CommandComponent
	{
		Command cmd;
		StatusString status;
		Image image;
		boolean pressed = false;

		ToolButton(Command c, StatusString status, Image image) {
			cmd = c;
			this.status = status;
			this.image = image;
			enableEvents(MouseEvent.MOUSE_EVENT_MASK);
		}

		public Dimension getPreferredSize() {
			int w = 16, h = 16;
			if (image != null) {
				w = Math.max(w, image.getWidth(this));
				h = Math.max(h, image.getHeight(this));
			}
			return new Dimension(w + 6, h + 6);
		}

		public void paint(Graphics g) {
			Dimension d = getSize();
			if (image != null) {
				int off = pressed ? 1 : 0;
				g.drawImage(image, (d.width - image.getWidth(this)) / 2 + off,
					(d.height - image.getHeight(this)) / 2 + off, this);
			}
			if (!isEnabled()) {
				g.setColor(new Color(192, 192, 192, 160));
				g.fillRect(0, 0, d.width, d.height);
				return;
			}
			g.setColor(getBackground());
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, !pressed);
		}

		public void setEnabled(boolean b) {
			super.setEnabled(b);
			repaint();
		}

		protected void processMouseEvent(MouseEvent e) {
			switch (e.getID()) {
			case MouseEvent.MOUSE_ENTERED:
				showStatus(status);
				break;
			case MouseEvent.MOUSE_EXITED:
				showStatus(null);
				pressed = false;
				repaint();
				break;
			case MouseEvent.MOUSE_PRESSED:
				pressed = isEnabled();
				repaint();
				break;
			case MouseEvent.MOUSE_RELEASED:
				if (pressed) {
					pressed = false;
					repaint();
					doCommand();
				}
				break;
			}
			super.processMouseEvent(e);
		}

		public void setSensitivity() {
			setEnabled(cmd.canDo());
		}

		public void doCommand() {
			cmd.doCommand();
		}

		public String getDescription() {
			return cmd.getDescription();
		}
	}
}
