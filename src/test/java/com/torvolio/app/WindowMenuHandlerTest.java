/*
 * Tests that WindowMenuHandler keeps a Menu in step with a WindowRegistry. Windows registered
 * before or after the handler appear as items, a retitled window is relabelled, an unregistered
 * one is removed, and choosing an item calls toFront on its window only. TestFrame counts toFront
 * calls instead of acting on them.
 */
package com.torvolio.app;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;

import org.junit.Test;

public class WindowMenuHandlerTest {

	/**
	 * A frame whose toFront only counts calls, so the test can see which window a menu item
	 * reached.
	 */
	static class TestFrame extends Frame {
		int toFronts;
		TestFrame(String title) { super(title); }
		public void toFront() { toFronts++; }
	}

	@Test
	public void windowMenuFollowsTheRegistry() {
		WindowRegistry registry = new WindowRegistry();
		TestFrame a = new TestFrame("A");
		TestFrame b = new TestFrame("B");
		registry.registerWindow(a);
		Menu menu = new Menu("Window");
		// The handler is made after a is registered and before b, so both the existing and the
		// later registrations must appear.
		WindowMenuHandler handler = new WindowMenuHandler(menu, registry);
		registry.registerWindow(b);
		assertEquals(2, menu.getItemCount());
		assertEquals("A", menu.getItem(0).getLabel());

		a.setTitle("A2");
		// After the retitle, the window's item sits after B and not in its first place.
		registry.retitleWindow(a);
		assertEquals("B", menu.getItem(0).getLabel());
		MenuItem item = menu.getItem(1);
		assertEquals("A2", item.getLabel());

		// Choosing the item for A2 must bring only a to the front.
		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(1, a.toFronts);
		assertEquals(0, b.toFronts);

		registry.unregisterWindow(b);
		assertEquals(1, menu.getItemCount());
		assertEquals("A2", menu.getItem(0).getLabel());
		// The handler is closed before the frames are disposed.
		handler.close();
		a.dispose();
		b.dispose();
	}
}
