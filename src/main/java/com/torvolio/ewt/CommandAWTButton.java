/*
 * Each press reaches actionPerformed, which runs the Command; setSensitivity enables the button
 * from the command's canDo().
 */
package com.torvolio.ewt;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A Button that runs its Command when pressed. */
public class CommandAWTButton extends Button implements CommandComponent, ActionListener
{
	static final long serialVersionUID = 4209843587251390712L;
	protected Command cmd;

	public CommandAWTButton(String label, Command c) {
		super(label);
		cmd = c;
		// Listening to itself is what ties a press to cmd.
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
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
