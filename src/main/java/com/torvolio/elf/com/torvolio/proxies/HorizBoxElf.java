/*
 * Creates a Box using BoxLayout.X_AXIS when the long class name is the HorizBox one. Any other
 * class name goes to BoxElf's creation.
 */
package com.torvolio.elf.com.torvolio.proxies;

import com.torvolio.elf.com.sun.java.swing.BoxElf;
import com.sun.java.swing.Box;
import com.sun.java.swing.BoxLayout;

public class HorizBoxElf extends BoxElf
{
  static final long serialVersionUID=-82890212767415147L;

	protected java.lang.Object newObject()
		throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		if (getLongClassName().equals("com.sun.java.swing.HorizBox"))
			return new Box(BoxLayout.X_AXIS);
		else return super.newObject();
	}
}
