package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Container;
import java.awt.Dimension;

/**
 * Acts only as a holder for the nested FillerElf.
 */
public class Box extends Container
  {
      static final long serialVersionUID = 4877746528831875043L;
  	public static class FillerElf extends ComponentElf
  		{
  			static final long serialVersionUID = -3799574260220144553L;
                        protected Object newObject() throws CreateObjectElfException
			   {
				// Min, preferred and max are all 5x5, so this filler never stretches or shrinks.
				Dimension min = new Dimension(5, 5) ;
				Dimension pref = new Dimension(5, 5) ;
				Dimension max = new Dimension(5, 5) ;
				return new javax.swing.Box.Filler(min, pref, max) ;
			   }
  		}
  }
