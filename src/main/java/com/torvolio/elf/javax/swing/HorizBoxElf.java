/*
 * An elf that makes a Box laid out along the X axis when its long class name is
 * javax.swing.HorizBox, and otherwise leaves creation to BoxElf.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;

public class HorizBoxElf extends BoxElf
  {
           static final long serialVersionUID = -7808905395283229613L;
	protected Object newObject() throws CreateObjectElfException
	  {
	  	if (getLongClassName().equals("javax.swing.HorizBox"))
	  			{
	  			return new javax.swing.Box(javax.swing.BoxLayout.X_AXIS) ;
	  			}
	  	else
	  		return super.newObject() ;
	  }
  }
