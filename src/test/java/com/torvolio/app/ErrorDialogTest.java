/*
 * Tests ErrorDialog.reportError through ModalRunner. The blocking call runs on another thread
 * while the test finds the dialog, checks its title and text, presses OK, and confirms that the
 * call returned and the dialog is no longer showing.
 */
package com.torvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.TextArea;

import org.junit.Test;

public class ErrorDialogTest {

	@Test
	public void reportErrorShowsFormattedTextUnderSeverityTitle() throws Exception {
		ModalRunner r = new ModalRunner(new Runnable() {
			public void run() {
				// The test expects {0} in the message to be filled with "a.vcl", and the WARNING
				// severity to give the title "Warning".
				ErrorDialog.reportError(null, "File {0} not found", "a.vcl", ErrorSeverity.WARNING);
			}
		});
		ErrorDialog d = (ErrorDialog) r.find(ErrorDialog.class);
		assertEquals("Warning", d.getTitle());
		StringBuffer text = new StringBuffer();
		// Exactly one TextArea must exist anywhere in the dialog's component tree, and it must
		// hold the formatted message.
		assertEquals(1, findTextAreas(d, text));
		assertEquals("File a.vcl not found", text.toString());
		r.press(d.okButton);
		r.waitDone();
		assertFalse(d.isShowing());
	}

	/** Counts the text areas under c and appends their text. */
	private int findTextAreas(java.awt.Container c, StringBuffer text) {
		// Walks the tree depth first. A TextArea is counted and its text appended, and any other
		// container is searched in turn.
		int n = 0;
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component k = c.getComponent(i);
			if (k instanceof TextArea) {
				text.append(((TextArea) k).getText());
				n++;
			} else if (k instanceof java.awt.Container) {
				n += findTextAreas((java.awt.Container) k, text);
			}
		}
		return n;
	}
}
