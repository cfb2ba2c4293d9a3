package com.torvolio.palette;

import com.torvolio.diamonds.FlexiButton;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.javax.swing.FillerElf;
import com.torvolio.util.VisajProperties;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The palette of the design editor: a button for each bean of its palette files, under the titles
 * of their groups. Choosing a button tells the listener, with the bean's class name (and type)
 * as the action command.
 */
public class Palette extends Panel implements ActionListener {
	static final long serialVersionUID = -6518127480915542291L;

	/** Set when a palette group's jar had to be found under another name. */
	public static boolean jarsChanged = false;
	/** The names of the jars loaded for palette groups. */
	public static Vector jarsLoaded = new Vector();

	private Vector files = new Vector();
	private ActionListener listener;

	public Palette(ActionListener listener) {
		super(new GridLayout(0, 1));
		this.listener = listener;
	}

	/** Shows only the given palette file. */
	public void setPaletteFile(PaletteFile pf) {
		files.removeAllElements();
		removeAll();
		addPaletteFile(pf);
	}

	/** Adds the groups of a palette file; one already shown is not added again. */
	public void addPaletteFile(PaletteFile pf) {
		if (files.contains(pf)) {
			return;
		}
		files.addElement(pf);
		for (Enumeration g = pf.getGroups().elements(); g.hasMoreElements();) {
			PaletteGroup group = (PaletteGroup)g.nextElement();
			if (group.getTitle().length() > 0) {
				add(new Label(group.getTitle()));
			}
			for (Enumeration e = group.elements(); e.hasMoreElements();) {
				String bean = (String)e.nextElement();
				int colon = bean.indexOf(':');
				if (colon > 0) {
					// a bean of a type shows the type and its elf's image
					FlexiButton f = new FlexiButton(bean.substring(colon + 1), getImage(bean), 4);
					f.setActionCommand(bean);
					f.addActionListener(this);
					f.setEnabled(isEnabled());
					add(f);
					continue;
				}
				Button b = new Button(VisajProperties.getShortClassName(bean));
				b.setActionCommand(bean);
				b.addActionListener(this);
				b.setEnabled(isEnabled());
				add(b);
			}
		}
		validate();
	}

	private Image getImage(String bean) {
		try {
			return newElf(bean, null).getImage();
		} catch (ElfException e) {
			return null;
		}
	}

	/**
	 * A new elf for a bean of the palette. A bean written class:type, such as
	 * javax.swing.Filler:hGlue, is a filler of that type.
	 */
	public static ObjectElf newElf(String bean, ElfContext context) throws ElfException {
		int colon = bean.indexOf(':');
		ObjectElf elf = ObjectElf.newElf(colon > 0 ? bean.substring(0, colon) : bean, context);
		if (colon > 0) {
			((FillerElf)elf).setType(bean.substring(colon + 1));
		}
		return elf;
	}

	/** The palette file that offers the bean, or null. */
	public PaletteFile getPaletteFileOf(String bean) {
		for (Enumeration e = files.elements(); e.hasMoreElements();) {
			PaletteFile pf = (PaletteFile)e.nextElement();
			for (Enumeration g = pf.getGroups().elements(); g.hasMoreElements();) {
				if (((Vector)g.nextElement()).contains(bean)) {
					return pf;
				}
			}
		}
		return null;
	}

	/** Enables or disables all the buttons. */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			c[i].setEnabled(b);
		}
	}

	public void actionPerformed(ActionEvent e) {
		listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
	}
}
