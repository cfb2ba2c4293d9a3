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
	// Flags other than ALIGN_RIGHT and ALIGN_CENTER give LEFT. getTRLabelHorizAlignment inverts
	// this, so ALIGN_LEFT, ALIGN_RIGHT and ALIGN_CENTER round-trip.
	switch (alignFlag)
	{
	  case ALIGN_RIGHT: 
		ret=JLabel.RIGHT;break;
	  case ALIGN_CENTER: 
		ret=JLabel.CENTER;break;
	  default: ret=JLabel.LEFT;break;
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
	  case JLabel.CENTER: ret=ALIGN_CENTER; break;
	  case JLabel.RIGHT: ret=ALIGN_RIGHT; break;
	  default: ret=ALIGN_LEFT; break;
	}	
	return ret;
  }

  public void setTRLabelVertAlignment( int alignFlag )
  {
	// Map label alignment flag to Swing alignment value
	int ret;
	// Flags other than ALIGN_TOP and ALIGN_BOTTOM give CENTER.
	switch (alignFlag)
	{
	  case ALIGN_TOP: 
		ret=JLabel.TOP;break;
	  case ALIGN_BOTTOM: 
		ret=JLabel.BOTTOM;break;
	  default: ret=JLabel.CENTER;break;
	}	
	setTRIntegerProperty(getTRVertAlignmentPropertyName(), ret);
  }

  public int getTRLabelVertAlignment()
  {
    int i = getTRIntegerProperty(getTRVertAlignmentPropertyName());
	// Map Swing alignment value back to label alignment flag
	int ret;
	// Anything but TOP and BOTTOM reads back as ALIGN_CENTER.
	switch (i)
	{
	  case JLabel.TOP: ret=ALIGN_TOP; break;
	  case JLabel.BOTTOM: ret=ALIGN_BOTTOM; break;
	  default: ret=ALIGN_CENTER; break;
	}	
	return ret;
  }

  public void setTRIcon(String file)
  {
    setTRIconProperty(ICON,file,file);
  }
}
