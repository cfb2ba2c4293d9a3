package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.translate.TranslatableLabel;
import com.sun.java.swing.JLabel;

public class JLabelElf extends JComponentElf implements TranslatableLabel
{
  static final long serialVersionUID=-9025728945729611740L;

  static final String ICON = "icon";

	public void setObject(Object o) throws com.torvolio.elf.java.lang.CantSerializeException
	{
		super.setObject(o);
		if (o==null) return;
		// A label with empty text gets a pseudo-default text based on its variable name.
		if ("".equals((((JLabel)o).getText())))
			addTextProperty();
	}
	
	protected void addTextProperty()
	{	// Change default text property to pseudo-default
		try
		{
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
		// Re-apply the pseudo-default so it follows the new variable name.
		if (propIsPseudoDefault("text")) addTextProperty();
	}

	public boolean isAutoSelectable()
	{
		return false;
	}

  public void setTRLabelHorizAlignment( int alignFlag )
  {
	// Map label alignment flag to Swing alignment value
	int ret;
	// Swing values are 0 CENTER, 2 LEFT and 4 RIGHT. Flag 1 gives right, flag 2 centre, anything
	// else left. getTRLabelHorizAlignment inverts this, so flags 0 to 2 round-trip.
	switch (alignFlag)
	{
	  case 1: 
		ret=4;break;
	  case 2: 
		ret=0;break;
	  default: ret=2;break;
	}	
    setTRIntegerProperty(getTRHorizAlignmentPropertyName(), ret);
  }

  public int getTRLabelHorizAlignment()
  {
    int i = getTRIntegerProperty(getTRHorizAlignmentPropertyName());
	// Map Swing alignment value back to label alignment flag
	int ret;
	switch (i)
	{
	  case 0: ret=2; break;
	  case 4: ret=1; break;
	  default: ret=0; break;
	}	
	return ret;
  }

  public void setTRLabelVertAlignment( int alignFlag )
  {
	// Map label alignment flag to Swing alignment value
	int ret;
	// Swing values are 0 CENTER, 1 TOP and 3 BOTTOM. Flag 3 gives top, flag 4 bottom, anything
	// else centre.
	switch (alignFlag)
	{
	  case 3: 
		ret=1;break;
	  case 4: 
		ret=3;break;
	  default: ret=0;break;
	}	
	setTRIntegerProperty(getTRVertAlignmentPropertyName(), ret);
  }

  public int getTRLabelVertAlignment()
  {
    int i = getTRIntegerProperty(getTRVertAlignmentPropertyName());
	// Map Swing alignment value back to label alignment flag
	int ret;
	// TOP reads back as 3, BOTTOM as 4 and anything else as 2.
	switch (i)
	{
	  case 1: ret=3; break;
	  case 3: ret=4; break;
	  default: ret=2; break;
	}	
	return ret;
  }

  public void setTRIcon(String file)
  {
    setTRIconProperty(ICON,file,file);
  }
}
