/*
 * Creates and shapes a Swing Box.Filler for the designer. When the elf's class name is the Filler
 * one, newObject picks fixed sizes from the type string. initialiseObjectProperties then reshapes
 * the filler with any sizes stored by setShape. The type also names the image shown for the elf.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.ewt.JDImages;
import com.sun.java.swing.Box.Filler;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

public class FillerElf extends ComponentElf
{
  static final long serialVersionUID=-8293600726177873341L;

  String type; Dimension min, max, pref;

  protected java.lang.Object newObject() 
    throws com.torvolio.elf.java.lang.CreateObjectElfException
  {
	// Any other class name uses the inherited creation, where type is not read here.
	if (getLongClassName().equals("com.sun.java.swing.Filler"))
	{
	  // type must be set before creation when the class name is Filler. Glue can grow to
	  // Short.MAX_VALUE along its axis. Struts stay 5 pixels along their axis but may stretch
	  // across it.
	  if (type.equals("vGlue")) 
		return new Filler(new Dimension(0,0),new Dimension(0,0),
						  new Dimension(0,Short.MAX_VALUE));
	  else if (type.equals("vStrut")) 
		return new Filler(new Dimension(0,5),new Dimension(0,5),
						  new Dimension(Short.MAX_VALUE,5));
	  else if (type.equals("hGlue")) 
		return new Filler(new Dimension(0,0),new Dimension(0,0),
						  new Dimension(Short.MAX_VALUE,0));
	  else if (type.equals("hStrut")) 
		return new Filler(new Dimension(5,0),new Dimension(5,0),
						  new Dimension(5,Short.MAX_VALUE));
	  else // if type is not known before
		return new Filler(new Dimension(5,5),new Dimension(5,5),
						  new Dimension(5,5));
	}
	else return super.newObject();
  }

  public void initialiseObjectProperties()
  {
	super.initialiseObjectProperties();
	// The filler is reshaped only when all three sizes were given. Otherwise it keeps the sizes
	// chosen in newObject.
	if (min != null && pref != null && max != null)
	{
	  try
	  {
		((Filler)getObject()).changeShape(min,pref,max);
	  }
	  catch (com.torvolio.elf.java.lang.CreateObjectElfException ex)
	  {
		ex.printStackTrace();
	  }
	}
  }

  public void setShape(Dimension min, Dimension pref, Dimension max)
  {
	// The Dimension objects are kept as passed and not copied, so later changes to them show in
	// the next reshape.
	this.min = min; this.pref = pref; this.max = max;
  }

  public String getType()
  {
	return type;
  }
  
  public void setType(String t)
  {
	type = t;
  }
  
  public Image getImage()
  {
	// For example, type hGlue loads hGlue.gif, and a null type gives null.gif.
	return JDImages.getImage(type+".gif",new Frame());
  }

  public Vector getNecessaryImports()
  {
	Vector result = new Vector(1);
	// Generated code reaches the filler through Box, so the enclosing class is imported.
	result.addElement("com.sun.java.swing.Box");
	return result;
  }
}
