package com.torvolio.ewt;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A CheckboxMenuItem that runs its Command each time the user changes it. */
public class CommandCheckboxMenuItem extends CheckboxMenuItem implements CommandComponent
{
	static final long serialVersionUID = 7377521092964123052L;
	protected Command cmd;
	/** The listener that forwards the change to the command. */
	ItemListener il;

	public CommandCheckboxMenuItem(Command c, String name, boolean state) {
		super(name, state);
		cmd = c;
		il = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cmd.doCommand();
			}
		};
		addItemListener(il);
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

	/** We dispose resources; a second call does nothing. */
	public void onClose() {
		if (il == null) {
			return;
		}
		removeItemListener(il);
		il = null;
		cmd = null;
	}
}
