/*
 * Builds the class page's form as a grid of rows on panel1, each with a label in the first column
 * and a field in the second; the last row holds the Add, Remove and Apply buttons. The constructor
 * only wraps the given command in the Apply button, so buildGeneralPanel must run before panel1
 * shows any row.
 */
package com.torvolio.jd;

import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;

/**
 * The form of the class page: name, superclass, access, abstract and the list of implemented
 * interfaces, with an Apply button that runs the page's command. GeneralClassPage fills it in and
 * reads it back.
 */
public class GeneralClassImpl extends Panel {
	static final long serialVersionUID = -4853297461125566063L;

	protected Panel panel1 = new Panel();
	protected Choice accessChoice = new Choice();
	protected Checkbox abstractCB = new Checkbox(localise("GeneralClassImplAbstract"));
	protected TextField nameTF = new TextField(30);
	protected TextField superclassTF = new TextField(30);
	protected TextField interfaceNameTF = new TextField(30);
	protected Table interfaceList = new Table();
	/**
	 * The fixed preferred size keeps the interface list a small box, however many interfaces the
	 * class has.
	 */
	protected ScrollPane interfaceListScroller = new TableScroller(false) {
		public Dimension getPreferredSize() {
			return new Dimension(250, 80);
		}
	};
	protected Button addInterfaceB = new Button(localise("ChoiceCustAdd"));
	protected Button removeInterfaceB = new Button(localise("ChoiceCustRem"));
	/**
	 * Made in the constructor rather than here, as it needs the command passed in.
	 */
	private CommandAWTButton applyB;

	/** @param applyCommand run by the Apply button */
	public GeneralClassImpl(Command applyCommand) {
		applyB = new CommandAWTButton(localise("apply"), applyCommand);
	}

	/** Lays the form out in panel1. */
	protected void buildGeneralPanel() {
		// The selected row and the current row share one colour, and a click selects a whole row.
		interfaceList.setFormatter(new Formatter());
		interfaceList.setSelectionPolicy(Table.SELECT_ROW);
		interfaceList.setSelectionColour(JDColours.getSelection());
		interfaceList.setCurrentColour(JDColours.getSelection());
		interfaceListScroller.add(interfaceList);
		panel1.setLayout(new GridBagLayout());
		row(0, localise("GeneralClassImplName"), nameTF);
		row(1, localise("GeneralClassImplSuperclass"), superclassTF);
		row(2, localise("GeneralClassImplAccess"), accessChoice);
		// The empty label keeps the checkbox in the field column, lined up with the fields above
		// it.
		row(3, "", abstractCB);
		row(4, localise("GeneralClassImplImplements"), interfaceListScroller);
		row(5, "", interfaceNameTF);
		Panel buttons = new Panel();
		buttons.add(addInterfaceB);
		buttons.add(removeInterfaceB);
		buttons.add(applyB);
		row(6, "", buttons);
	}

	/**
	 * Only the second column gets weightx 1 and horizontal fill, so a wider page stretches the
	 * fields while the labels keep their width.
	 */
	private void row(int y, String label, java.awt.Component c) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = y;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.insets = new Insets(2, 4, 2, 4);
		panel1.add(new Label(label), gc);
		gc.gridx = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx = 1;
		panel1.add(c, gc);
	}

	/**
	 * The field initialisers call this before the constructor runs, which works because it reads
	 * no instance state.
	 */
	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
