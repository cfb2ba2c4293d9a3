/*
 * Creates a Swing Box that lays children along the X axis when the class name is HorizBox, and
 * otherwise defers to BoxElf.
 */
package com.torvolio.elf.com.sun.java.swing;

public class HorizBoxElf extends BoxElf
{
  static final long serialVersionUID=-7808905395283229613L;

	protected java.lang.Object newObject()
		throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		if (getLongClassName().equals("com.sun.java.swing.HorizBox"))
			return new com.sun.java.swing.Box(com.sun.java.swing.BoxLayout.X_AXIS);
		else return super.newObject();
	}
}
