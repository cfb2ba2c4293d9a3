package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.sun.java.swing.Box.Filler;

import java.awt.Container;
import java.awt.Dimension;

public class Box extends Container
{
  static final long serialVersionUID=4877746528831875043L;

	public static class FillerElf extends ComponentElf
	{
		static final long serialVersionUID=-3799574260220144553L;

		/**
		 * Minimum, preferred and maximum sizes are all equal, so this filler stays fixed at 5x5.
		 */
		protected Object newObject() throws com.torvolio.elf.java.lang.CreateObjectElfException
		{return new Filler(new Dimension(5,5),new Dimension(5,5),new Dimension(5,5));}
	}
}
