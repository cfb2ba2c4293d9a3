package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.sun.java.swing.Box.Filler;

import java.awt.Dimension;

/**
 * Elf for a com.sun.java.swing.Box.Filler; its name is the one ObjectElf.findElfClass forms for
 * that inner class.
 */
	public class Box359A3CAD0001147FillerElf extends ComponentElf
	{
		static final long serialVersionUID=-3799574260220144553L;

		/**
		 * Minimum, preferred and maximum sizes are all equal, so this filler stays fixed at 5x5.
		 */
		protected Object newObject() throws com.torvolio.elf.java.lang.CreateObjectElfException
		{return new Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5));}

		public String getConstructorParams()
		{return "new java.awt.Dimension(5,5), new java.awt.Dimension(5,5), new java.awt.Dimension(5,5)";}
	}
