package com.torvolio.ewt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/** Drag and drop between the program's own AWT components. It watches the mouse on the
 * registered sources: a press and a move of a few pixels start a drag (DragSource.dragBegin),
 * the registered target under the pointer is told as the drag enters, moves over and leaves it,
 * and on release the target under the pointer gets the drop and the source the dragEnd.
 */
public class DnDHandler implements MouseListener, MouseMotionListener
{
	/** Pixels the mouse must move, pressed, before a drag starts. */
	static final int THRESHOLD = 4;

	static DnDHandler handler = new DnDHandler();
	static Vector targets = new Vector();

	Point pressPoint;
	DragContext drag;
	DropTarget target;
	/** Where the drag last was over target. */
	DropContext last;
	int action;

	public static void registerSource(DragSource s) {
		Component c = (Component) s;
		c.removeMouseListener(handler);
		c.removeMouseMotionListener(handler);
		c.addMouseListener(handler);
		c.addMouseMotionListener(handler);
	}

	public static void deregisterSource(DragSource s) {
		Component c = (Component) s;
		c.removeMouseListener(handler);
		c.removeMouseMotionListener(handler);
	}

	public static void registerTarget(DropTarget t) {
		if (!targets.contains(t))
			targets.addElement(t);
	}

	public static void deregisterTarget(DropTarget t) {
		targets.removeElement(t);
	}

	public void mousePressed(MouseEvent e) {
		pressPoint = e.getPoint();
		drag = null;
	}

	public void mouseDragged(MouseEvent e) {
		DragSource source = (DragSource) e.getComponent();
		if (drag == null) {
			if (pressPoint == null || pressPoint.distance(e.getPoint()) < THRESHOLD)
				return;
			drag = source.dragBegin(pressPoint.x, pressPoint.y);
			pressPoint = null;
			if (drag == null)
				return;
		}
		if (source.dragOver(drag))
			setTarget(null);
		else
			track(e);
		e.getComponent().setCursor(Cursor.getPredefinedCursor(
			target != null && action != 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public void mouseReleased(MouseEvent e) {
		pressPoint = null;
		if (drag == null)
			return;
		DragSource source = (DragSource) e.getComponent();
		DropContext dc = track(e);
		if (target != null && action != 0)
			target.drop(dc);
		setTarget(null);
		e.getComponent().setCursor(Cursor.getDefaultCursor());
		DragContext done = drag;
		drag = null;
		source.dragEnd(done);
	}

	/** Finds the target under the pointer and tells it (and the one left) of the drag. */
	DropContext track(MouseEvent e) {
		Point p = e.getComponent().getLocationOnScreen();
		p.translate(e.getX(), e.getY());
		for (int i = 0; i < targets.size(); i++) {
			Component c = (Component) targets.elementAt(i);
			if (c.isShowing()) {
				Point o = c.getLocationOnScreen();
				Rectangle r = new Rectangle(o, c.getSize());
				if (r.contains(p)) {
					DropContext dc = new DropContext(drag, new Point(p.x - o.x, p.y - o.y));
					if (target == c) {
						action = target.dropOver(dc);
					} else {
						setTarget((DropTarget) c);
						action = target.dropEnter(dc);
					}
					last = dc;
					return dc;
				}
			}
		}
		setTarget(null);
		return null;
	}

	void setTarget(DropTarget t) {
		if (target != null && target != t)
			target.dropLeave(last);
		target = t;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
