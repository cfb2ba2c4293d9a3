/*
 * Tests Clipboard's copy rules. setData keeps a copy taken at that moment, and each getData
 * returns a copy of its own. A Clipboard built on JarClassLoader.ourLoader reads an object of the
 * com.sun.java.swing test package back as the same-named javax.swing class, with its fields
 * intact.
 */
package com.torvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.jar.JarClassLoader;

import java.awt.Point;
import java.util.Vector;

import org.junit.Test;

public class ClipboardTest {

	@Test
	public void eachGetGivesAFreshDeepCopy() throws Exception {
		Clipboard c = new Clipboard();
		assertTrue(c.isEmpty());
		Vector v = new Vector();
		v.addElement(new Point(1, 2));
		c.setData(v);
		((Point) v.elementAt(0)).x = 9;
		assertFalse(c.isEmpty());

		Vector one = (Vector) c.getData();
		// A second read is compared with the first by identity, which shows that each read makes a
		// fresh copy.
		Vector two = (Vector) c.getData();
		assertEquals(new Point(1, 2), one.elementAt(0));
		assertNotSame(one.elementAt(0), two.elementAt(0));
	}

	/** An object of a class kept for the old Swing package reads back as its javax.swing twin. */
	@Test
	public void loaderCopyRenamesTheOldSwingPackage() throws Exception {
		// Both Design classes have the same field and serialVersionUID. The cast on the read-back
		// succeeds only if the package was renamed during the copy.
		com.torvolio.app.com.sun.java.swing.Design old = new com.torvolio.app.com.sun.java.swing.Design();
		old.name = "frame1";
		Clipboard c = new Clipboard(JarClassLoader.ourLoader);
		c.setData(old);
		com.torvolio.app.javax.swing.Design copy = (com.torvolio.app.javax.swing.Design) c.getData();
		assertEquals("frame1", copy.name);
	}
}
