/*
 * Binds a Swing AbstractButton to its elf and keeps an empty button text as a pseudo-default that
 * holds the variable name. Binding through setObject sets up the pseudo-default, and setVarName
 * rewrites it after a rename.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.sun.java.swing.AbstractButton;

import java.awt.Dimension;

public class AbstractButtonElf extends JComponentElf implements com.torvolio.translate.TranslatableLabel
{
  static final long serialVersionUID=-3587115025395262008L;

	static final String ICON = "icon";

	public void setObject(Object o) throws com.torvolio.elf.java.lang.CantSerializeException
	{
		super.setObject(o);
		if (o==null) return;
		// Only text equal to the empty string is replaced, so null text or any other text is left
		// alone.
		if ("".equals((((AbstractButton)o).getText())))
			addTextProperty();
	}
	
	protected void addTextProperty()
	{	// Change default text property to pseudo-default
		try
		{
			// The datum captures the name at call time, so it goes stale after a rename unless it
			// is rewritten. Failures are only printed.
			com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum pddatum =
				new com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo("text"),pddatum);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setVarName(String newName)
	{
		super.setVarName(newName);
		if (propIsPseudoDefault("text")) addTextProperty();
	}

	public boolean isAutoSelectable()
	{
		return false;
	}

	public void setTRIcon(String file)
	{
		setTRIconProperty(ICON,file,file);
	}

	public void setTRIconDimensions(Dimension d) {}
	
}
