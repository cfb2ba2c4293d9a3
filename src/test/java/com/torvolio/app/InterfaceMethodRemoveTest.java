package com.torvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InterfaceMethodRemoveTest {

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
}
