/*
 * Creates a Box using BoxLayout.Y_AXIS when the long class name is the VertBox one. Any other
 * class name goes to BoxElf's creation.
 */
package com.torvolio.elf.com.torvolio.proxies;

import com.torvolio.elf.com.sun.java.swing.BoxElf;
import com.sun.java.swing.Box;
import com.sun.java.swing.BoxLayout;

public class VertBoxElf extends BoxElf
{
  static final long serialVersionUID=-3271924152641669698L;

	protected java.lang.Object newObject()
		throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		if (getLongClassName().equals("com.sun.java.swing.VertBox"))
			return new Box(BoxLayout.Y_AXIS);
		else return super.newObject();
	}
}
