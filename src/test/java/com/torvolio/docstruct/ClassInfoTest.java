/*
 * Exercises ClassInfo through a recording listener. Adding an interface brings in its methods as
 * internal ones, and user methods are added and removed with events. A ClassInfoDelta and its
 * inverse change and then restore the name, superclass, package and imports with one event. A
 * class also closes after its implicit instance variables are set to null.
 */
package com.torvolio.docstruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.events.EventDestination;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ClassInfoTest {

	/** Records the events a class sends. */
	static class Recorder implements ClassListener {
		/**
		 * Events in arrival order; last() reads the newest one.
		 */
		Vector events = new Vector();
		public void classChanged(ClassEvent e) { events.addElement(e); }
		ClassEvent last() { return (ClassEvent) events.lastElement(); }
	}

	@Test
	public void interfacesBringMethodsAndMethodsAreAddedAndRemoved() throws Exception {
		ClassInfo ci = new ClassInfo();
		Recorder r = new Recorder();
		ci.addClassListener(r);

		InterfaceInfo al = new InterfaceInfo();
		al.setName("java.awt.event.ActionListener");
		ci.addInterface(al);
		// Adding ActionListener produced actionPerformed as the class's only method. It is tied to
		// the interface, marked internal and owned by ci.
		MethodInfo performed = ci.getMethods()[0];
		assertTrue(performed.equals(ActionListener.class.getMethod("actionPerformed",
				new Class[] { java.awt.event.ActionEvent.class })));
		assertSame(al, performed.getInterfaceInfo());
		assertTrue(performed.isInternal());
		assertSame(ci, performed.getClassInfo());

		MethodInfo user = new MethodInfo();
		ci.addMethod(user);
		assertEquals(ClassEvent.METHOD_ADDED, r.last().getID());
		assertSame(user, r.last().getMethodInfo());
		// A method added without a name gets a generated name starting with "method", and a
		// nonzero id different from the interface method's.
		assertTrue(user.getMethodName().startsWith("method"));
		assertTrue(user.getMIC() != 0 && user.getMIC() != performed.getMIC());
		// User methods go before the internal ones.
		assertArrayEquals(new MethodInfo[] { user, performed }, ci.getMethods());
		assertTrue(Arrays.asList(ci.getCallableMethods()).contains(user));

		ci.removeMethod(user);
		assertEquals(ClassEvent.METHOD_DELETED, r.last().getID());
		// Removal drops the method from the class and also marks the MethodInfo itself invalid.
		assertFalse(user.isValid());
		assertArrayEquals(new MethodInfo[] { performed }, ci.getMethods());
	}

	@Test
	public void deltaIsAppliedAndUndoneWithItsInverse() {
		ClassInfo ci = new ClassInfo();
		ci.setName("Old");
		ci.setPackageName("p");
		Recorder r = new Recorder();
		ci.addClassListener(r);

		ClassInfoDelta d = new ClassInfoDelta();
		d.setName("New");
		d.setSuperclass("java.awt.Frame");
		d.setPackage("q");
		d.setImports(new String[] { "java.awt.*" });
		// The inverse is taken from ci before the delta is applied, so it captures the old name,
		// superclass, package and imports.
		ClassInfoDelta undo = d.getInverse(ci);
		ci.applyDelta(d);

		assertEquals("New", ci.getName());
		assertSame(java.awt.Frame.class, ci.getSuperclassClass());
		assertEquals("q", ci.getPackageName());
		assertArrayEquals(new String[] { "java.awt.*" }, ci.getImportStrings());
		// One event tells of the whole delta: a change carrying the rename and the old name.
		assertEquals(1, r.events.size());
		assertEquals(ClassEvent.CLASS_CHANGED, r.last().getID());
		assertEquals(ClassEvent.CLASS_NAME_CHANGED, r.last().getQualifier());
		assertEquals("Old", r.last().getData());

		ci.applyDelta(undo);
		assertEquals("Old", ci.getName());
		// Undoing restores Object as superclass and an empty import list.
		assertSame(Object.class, ci.getSuperclassClass());
		assertEquals("p", ci.getPackageName());
		assertEquals(0, ci.getImportStrings().length);
	}

	/** Implicit instance variables may be cleared with null; the class still closes. */
	@Test
	public void closesAfterImplicitInstanceVarsAreCleared() {
		ClassInfo ci = new ClassInfo();
		ci.setImplicitInstanceVars(null);
		ci.onClose();
	}
}
