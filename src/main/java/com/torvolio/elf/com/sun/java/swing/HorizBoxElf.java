package com.torvolio.elf.com.sun.java.swing;

public class HorizBoxElf extends BoxElf
{
  static final long serialVersionUID=-7808905395283229613L;

	protected java.lang.Object newObject()
		throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		// 0 = horizontal axis
		if (getLongClassName().equals("com.sun.java.swing.HorizBox"))
			return new com.sun.java.swing.Box(0);
		else return super.newObject();
	}
}
