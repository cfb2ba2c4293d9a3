/*
 * Each change of state reaches itemStateChanged and runs the Command; setSensitivity enables the
 * box from the command's canDo().
 */
package com.torvolio.ewt;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A Checkbox that runs its Command each time the user changes it. */
public class CommandCheckbox extends Checkbox implements CommandComponent, ItemListener
{
	static final long serialVersionUID = -6541190582730447164L;
	protected Command cmd;

	public CommandCheckbox(Command c, String label, boolean state) {
		super(label, state);
		cmd = c;
		addItemListener(this);
	}

	/**
	 * The ItemEvent is ignored, so ticking and unticking both run the same doCommand.
	 */
	public void itemStateChanged(ItemEvent e) {
		doCommand();
	}

	public void setSensitivity() {
		setEnabled(cmd.canDo());
	}

	public void doCommand() {
		cmd.doCommand();
	}

	public String getDescription() {
		return cmd.getDescription();
	}
}
