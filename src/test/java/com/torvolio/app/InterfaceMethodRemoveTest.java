/*
 * Tests the two modal questions about an interface's methods, each run through ModalRunner. The
 * first is a yes/no question whose answer is read back with askYESNO after it closes. The second
 * offers cancel, remove all or leave methods, and its answer is read back with getData. The last
 * test removes an interface through ClassInfo.applyDelta, answers No, and then checks that
 * deleting a kept method opens no further question.
 */
package com.torvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.InterfaceInfo;
import com.torvolio.docstruct.MethodInfo;

import org.junit.Test;

public class InterfaceMethodRemoveTest {

	/**
	 * second selects InterfaceMethodRemove2, the three-way question. Otherwise the yes/no question
	 * is asked.
	 */
	private ModalRunner ask(final boolean second) {
		return new ModalRunner(new Runnable() {
			public void run() {
				if (second)
					InterfaceMethodRemove2.ask();
				else
					InterfaceMethodRemove.ask();
			}
		});
	}

	@Test
	public void yesNoQuestionKeepsTheAnswer() throws Exception {
		ModalRunner r = ask(false);
		InterfaceMethodRemove d = (InterfaceMethodRemove) r.find(InterfaceMethodRemove.class);
		r.press(d.noButton);
		r.waitDone();
		// The answer is read through a static call after the dialog has closed. The second round
		// asserts true, so each new answer replaces the last one.
		assertFalse(InterfaceMethodRemove.askYESNO());

		r = ask(false);
		r.press(((InterfaceMethodRemove) r.find(InterfaceMethodRemove.class)).yesButton);
		r.waitDone();
		assertTrue(InterfaceMethodRemove.askYESNO());
	}

	@Test
	public void threeWayQuestionGivesCancelRemoveAllOrLeave() throws Exception {
		ModalRunner r = ask(true);
		InterfaceMethodRemove2 d = (InterfaceMethodRemove2) r.find(InterfaceMethodRemove2.class);
		r.press(d.cancelButton);
		r.waitDone();
		assertEquals(InterfaceMethodRemove2.CANCEL, InterfaceMethodRemove2.getData());

		r = ask(true);
		d = (InterfaceMethodRemove2) r.find(InterfaceMethodRemove2.class);
		// The radio choice is set directly on the checkbox group before Continue is pressed.
		// getData must then report that choice.
		d.group.setSelectedCheckbox(d.leaveMethods);
		r.press(d.continueButton);
		r.waitDone();
		assertEquals(InterfaceMethodRemove2.LEAVE_METHODS, InterfaceMethodRemove2.getData());

		r = ask(true);
		d = (InterfaceMethodRemove2) r.find(InterfaceMethodRemove2.class);
		d.group.setSelectedCheckbox(d.removeAll);
		r.press(d.continueButton);
		r.waitDone();
		assertEquals(InterfaceMethodRemove2.REMOVE_ALL, InterfaceMethodRemove2.getData());
	}

	/** No to removing an interface's methods keeps them as ordinary methods: deleting one asks nothing more. */
	@Test
	public void keptMethodsOfARemovedInterfaceAreOrdinary() throws Exception {
		final ClassInfo ci = new ClassInfo();
		InterfaceInfo al = new InterfaceInfo();
		al.setName("java.awt.event.ActionListener");
		ci.addInterface(al);
		// Adding ActionListener gave the class exactly one method, the one kept here for the later
		// removal.
		final MethodInfo performed = ci.getMethods()[0];
		final ClassInfoDelta d = new ClassInfoDelta();
		// The delta removes the interface and leaves the class with an empty interface list.
		d.setRemovedInterfaces(new InterfaceInfo[] { al });
		d.setInterfaceList(new InterfaceInfo[0]);
		ModalRunner r = new ModalRunner(new Runnable() {
			public void run() { ci.applyDelta(d); }
		});
		r.press(((InterfaceMethodRemove) r.find(InterfaceMethodRemove.class)).noButton);
		r.waitDone();
		// After No, the interface's method is still there as the class's only method.
		assertEquals(1, ci.getMethods().length);

		// Nobody presses anything in this runner. If removeMethod opened a dialog, waitDone would
		// fail, so the test proves that no question is asked.
		new ModalRunner(new Runnable() {
			public void run() { ci.removeMethod(performed); }
		}).waitDone();
		assertEquals(0, ci.getMethods().length);
	}
}
