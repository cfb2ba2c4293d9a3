/*
 * An elf that creates a Box.Filler whose minimum, preferred and maximum sizes are all fixed at 5
 * by 5.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Dimension;

/**
 * Elf for a javax.swing.Box.Filler; its name is the one ObjectElf.findElfClass forms for that
 * inner class.
 */
  	public class Box359A3CAD0001147FillerElf extends ComponentElf
  		{
  			static final long serialVersionUID = -3799574260220144553L;
                        protected Object newObject() throws CreateObjectElfException
			   {
				Dimension min = new Dimension(5, 5) ;
				Dimension pref = new Dimension(5, 5) ;
				Dimension max = new Dimension(5, 5) ;
				return new javax.swing.Box.Filler(min, pref, max) ;
			   }
                        /**
                         * These parameters repeat the three sizes used by newObject, so generated
                         * code builds the same filler; change both together.
                         */
                        public String getConstructorParams()
			   {
				return "new java.awt.Dimension(5, 5), new java.awt.Dimension(5, 5), new java.awt.Dimension(5, 5)" ;
			   }
  		}
