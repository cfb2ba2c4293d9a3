/*
 * Checks that a CommandMenuItem takes its enabled state from its command's canDo whenever
 * setSensitivity is called, runs doCommand on each action event, and stops doing so after onClose.
 */
package com.torvolio.ewt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class CommandMenuItemTest {

	/**
	 * A command whose canDo answer is set by the test and whose doCommand only counts calls.
	 */
	static class CountCommand extends Command {
		boolean can;
		int done;
		public void doCommand() { done++; }
		public boolean canDo() { return can; }
	}

	@Test
	public void itemFollowsItsCommand() {
		CountCommand cmd = new CountCommand();
		CommandMenuItem item = new CommandMenuItem(cmd, "Run");
		// The enabled state is read after each setSensitivity call, first with can false and then
		// with it true.
		item.setSensitivity();
		assertFalse(item.isEnabled());
		cmd.can = true;
		item.setSensitivity();
		assertTrue(item.isEnabled());

		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "Run"));
		assertEquals(1, cmd.done);

		// After onClose the dispatched action no longer reaches the command, so done stays at 1.
		item.onClose();
		item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "Run"));
		assertEquals(1, cmd.done);
	}
}
