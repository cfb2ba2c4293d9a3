package com.torvolio.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Runs a call that opens a modal dialog on another thread, finds the dialog and presses its
 * buttons, so that a test never hangs.
 */
class ModalRunner {

	private Thread thread;

	/** Starts the call that shows the modal dialog. */
	ModalRunner(Runnable call) {
		thread = new Thread(call);
		thread.start();
	}

	/** Waits up to 10 seconds for a showing window of class c. */
	Window find(Class c) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Window[] ws = Window.getWindows();
			for (int j = 0; j < ws.length; j++)
				if (c.isInstance(ws[j]) && ws[j].isShowing())
					return ws[j];
			Thread.sleep(50);
		}
		fail("no " + c.getName() + " shown");
		return null;
	}

	/** Presses a button on the event thread. */
	void press(final Component button) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
			}
		});
	}

	/** The call must have returned once its dialog closed. */
	void waitDone() throws InterruptedException {
		thread.join(10000);
		assertFalse("modal call still blocked", thread.isAlive());
	}
}
