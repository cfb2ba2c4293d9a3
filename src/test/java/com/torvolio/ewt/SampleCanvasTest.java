/*
 * Shows a red source SampleCanvas beside a Target canvas in a two-column frame, then feeds mouse
 * events straight to the source. A press and release in place must drop nothing. A press, two
 * drags and a release over the target must drop the source's background colour at the point in the
 * target's own coordinates. Target records what its drop receives.
 */
package com.torvolio.ewt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvolio.datatransfer.ColorSelection;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class SampleCanvasTest {

	/**
	 * Records the data for the colour flavour, or the exception thrown while getting it, along
	 * with the drag location, and returns true to accept the drop.
	 */
	static class Target extends SampleCanvas {
		Object dropped;
		Point where;
		public boolean drop(DropContext dc) {
			try {
				dropped = dc.getData().getTransferData(ColorSelection.colorFlavor);
			} catch (Exception e) {
				dropped = e;
			}
			where = dc.getDragLocation();
			return true;
		}
	}

	/**
	 * Events go straight to the component with no modifiers and a click count of 1; x and y are
	 * relative to the source canvas.
	 */
	private void mouse(SampleCanvas c, int id, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	@Test
	public void dragCarriesTheColourToTheCanvasDroppedOn() throws Exception {
		final Frame f = new Frame();
		f.setLayout(new GridLayout(1, 2));
		SampleCanvas source = new SampleCanvas();
		source.setBackground(Color.red);
		Target target = new Target();
		f.add(source);
		f.add(target);
		f.setSize(200, 100);
		f.setVisible(true);
		try {
			// Waits up to 100 × 50 ms = 5 s for the target to show, then flushes the event queue
			// so that screen locations are settled.
			for (int i = 0; i < 100 && !target.isShowing(); i++)
				Thread.sleep(50);
			EventQueue.invokeAndWait(new Runnable() { public void run() { } });
			// dx moves a source coordinate onto the target, so x = dx + 7 lands 7 pixels inside
			// the target.
			int dx = target.getLocationOnScreen().x - source.getLocationOnScreen().x;

			// a press and release without moving is no drag
			mouse(source, MouseEvent.MOUSE_PRESSED, 5, 5);
			mouse(source, MouseEvent.MOUSE_RELEASED, 5, 5);
			assertNull(target.dropped);

			mouse(source, MouseEvent.MOUSE_PRESSED, 5, 5);
			// The first drag, to (20,10), starts the drag; the second, over the target at (dx+7,
			// 12), is seen there as (7, 12).
			mouse(source, MouseEvent.MOUSE_DRAGGED, 20, 10);
			mouse(source, MouseEvent.MOUSE_DRAGGED, dx + 7, 12);
			mouse(source, MouseEvent.MOUSE_RELEASED, dx + 7, 12);
			assertEquals(Color.red, target.dropped);
			assertEquals(new Point(7, 12), target.where);
		} finally {
			// Disposed in finally so that a failed assertion does not leave the frame on screen.
			f.dispose();
		}
	}
}
