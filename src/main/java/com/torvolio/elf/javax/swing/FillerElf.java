/*
 * An elf for Box.Filler spacers chosen by a type string. newObject picks the three sizes from that
 * type when the long class name is javax.swing.Filler, and otherwise defers to the superclass.
 * setShape stores sizes that initialiseObjectProperties later applies with changeShape, but only
 * when all three are set. Generated code builds a Box.Filler with the live filler's sizes, and the
 * image is looked up as the type followed by .gif.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.ewt.JDImages;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.util.Vector;

public class FillerElf extends ComponentElf
  {
           static final long serialVersionUID = -8293600726177873341L;
           /**
            * This must be set before newObject or getImage runs; a null type makes type.equals
            * throw a NullPointerException.
            */
           String type ;
           Dimension min ;
	   Dimension max ;
	   Dimension pref ;
	   
	  protected Object newObject() throws CreateObjectElfException
	   {
	   	if (getLongClassName().equals("javax.swing.Filler"))
	   		{
	   			// vGlue is 0 by 0 and grows only in height to Short.MAX_VALUE; vStrut is 5 high
	   			// and its width grows; hGlue grows only in width; hStrut is 5 wide and its height
	   			// grows. Any other type is fixed at 5 by 5.
	   			if (type.equals("vGlue"))
	   					return new javax.swing.Box.Filler(new Dimension(0,0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE)) ;
	   			else
	   			if (type.equals("vStrut"))
	   					return new javax.swing.Box.Filler(new Dimension(0,5), new Dimension(0, 5), new Dimension(Short.MAX_VALUE, 5)) ;
	   			else
	   			if (type.equals("hGlue"))
	   					return new javax.swing.Box.Filler(new Dimension(0,0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, 0)) ;
	   			else
	   			if (type.equals("hStrut"))
	   					return new javax.swing.Box.Filler(new Dimension(5,0), new Dimension(5, 0), new Dimension(5, Short.MAX_VALUE)) ;
	   			else
	   					return new javax.swing.Box.Filler(new Dimension(5,5), new Dimension(5, 5), new Dimension(5, 5)) ;
	   		}
	   	else
	   		return super.newObject() ;
	   }
	   
	   public void initialiseObjectProperties()
	   {
		   	super.initialiseObjectProperties() ;
			// If we have been given a set of parameters for resetting the shape - do so.
			if (min != null && pref != null && max != null)
				{
					// A failure to get the object is printed, and the filler keeps its shape.
					try
						{
						 	((javax.swing.Box.Filler) getObject()).changeShape(min, pref, max) ;
						}
					 catch (CreateObjectElfException e)
						{
							e.printStackTrace() ;
						}
				}
	   }
	   
	   public void setShape(Dimension min, Dimension pref, Dimension max)
	   {
			// Only stored here; the shape takes effect when initialiseObjectProperties runs.
			this.min = min ;
			this.pref = pref ;
			this.max = max ;
	   }
	   
	   // UI stuff
	   
	   public String getType()
	   {
	   	return type ;
	   }
	   
	   public void setType(String type)
	   {
	   	this.type = type ;
	   }
	   
	   /**
	    * No class is named javax.swing.Filler: what this elf makes is a Box.Filler.
	    */
	   public Class getHelpedClass()
	   {
	   	return javax.swing.Box.Filler.class ;
	   }

	   /**
	    * Generated code makes a Box.Filler of the live filler's sizes.
	    */
	   public String getCodeGenType()
	   {
	   	return "Box.Filler" ;
	   }

	   public String getConstructorParams()
	   {
	   	try
	   		{
	   			java.awt.Component filler = (java.awt.Component) getObject() ;
	   			// For a vStrut this gives new java.awt.Dimension(0, 5), new java.awt.Dimension(0,
	   			// 5), new java.awt.Dimension(32767, 5). If the object can't be made, the result is
	   			// an empty string.
	   			return newDimension(filler.getMinimumSize()) + ", " + newDimension(filler.getPreferredSize()) + ", " + newDimension(filler.getMaximumSize()) ;
	   		}
	   	catch (CreateObjectElfException e)
	   		{
	   			return "" ;
	   		}
	   }

	   static String newDimension(Dimension d)
	   {
	   	return "new java.awt.Dimension(" + d.width + ", " + d.height + ")" ;
	   }

	   /**
	    * Returns the image named after the filler type.
	    */
	   public Image getImage()
	   {
	   		// A new Frame is created for each call.
	   		return JDImages.getImage(type + ".gif", new Frame()) ;
	   }
	   
       	public Vector getNecessaryImports()
				{
					// Box is imported so that the short type name Box.Filler compiles in generated
					// code.
					Vector nec = new Vector(1) ;
					nec.addElement("javax.swing.Box") ;
					return nec ;
				}
	   
  }
