package com.torvolio.ewt;

import com.torvolio.util.VisajBaseProperties;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/** CommandMenuItem represents a Command in a menu item.
 * It is a convenience class which combines the
 * Command and the MenuItem of the AWT.
 * The CommandMenuItem informs its command when it is
 * called, so that the callback code resides in the Command.
 */
public class CommandMenuItem extends MenuItem implements CommandComponent
{
	static final long serialVersionUID = -3993615011554023237L;
	protected Command cmd;
	/** The listener that forwards the menu action to the command. */
	ActionListener al;

	public CommandMenuItem(Command c) {
		super();
		cmd = c;
		setAction();
	}

	public CommandMenuItem(Command c, String name) {
		super(name);
		cmd = c;
		setAction();
	}

	public CommandMenuItem(Command c, String name, MenuShortcut mshort) {
		super(name, mshort);
		cmd = c;
		setAction();
	}

	/**
	 * Every constructor calls this after cmd is set. The listener reads cmd when the item fires,
	 * so a later setCommand changes what a click runs.
	 */
	void setAction() {
		al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmd.doCommand();
			}
		};
		addActionListener(al);
	}

	/** sets this MenuItem's sensitivity by asking the
	 * Command, whether it can do the command.
	 */
	public void setSensitivity() {
		this.setEnabled(cmd.canDo());
	}

	public void doCommand() {
		cmd.doCommand();
	}

	public String getDescription() {
		return cmd.getDescription();
	}

	public void setCommand(Command c) {
		cmd = c;
	}

	public Command getCommand() {
		return cmd;
	}

	/** We dispose resources. */
	public void onClose() {
		// al is null after the first close, so a second call from clearMenu or finalize returns
		// here and does nothing.
		if (al == null) {
			return;
		}
		if (!VisajBaseProperties.getIsLinux()) {
			this.deleteShortcut();
		}
		removeActionListener(al);
		al = null;
		cmd = null;

	}

	protected void finalize() {
		onClose();
	}

	/** Deletes the items of the given menu and disposes resources. */
	public static void clearMenu(Menu m) {
		if (m == null) {
			return;
		}
		// Each item is closed while it is still reachable by index, before removeAll drops them
		// all from the menu.
		for (int i = 0; i < m.getItemCount(); ++i) {
			MenuItem mi = m.getItem(i);
			if (mi instanceof CommandMenuItem) {
				((CommandMenuItem) mi).onClose();
			} else if (mi instanceof CommandCheckboxMenuItem) {
				((CommandCheckboxMenuItem)mi).onClose();
			}
		}
		m.removeAll();
	}

	/** deletes all item of all menus in the given vector, and disposes resources.*/
	public static void clearAllMenus(Vector v) {
		if (v == null) {
			return;
		}
		Enumeration menus = v.elements();
		while (menus.hasMoreElements()) {
			clearMenu((Menu) menus.nextElement());
		}
		// The vector is emptied only after every menu in it has been cleared. Every element must
		// be a Menu or the cast fails.
		v.removeAllElements();
	}
}
