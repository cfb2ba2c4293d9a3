/*
 * Builds the live object for a vertical box: when the long class name is
 * com.sun.java.swing.VertBox it returns a Box laid out along BoxLayout.Y_AXIS, and otherwise the
 * superclass creates it.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.Box;
import com.sun.java.swing.BoxLayout;

public class VertBoxElf extends BoxElf
{
    static final long serialVersionUID = 1304125566643666746L;
    		
	protected Object newObject()
	throws CreateObjectElfException
	{
		if( getLongClassName().equals( "com.sun.java.swing.VertBox" ) )
		{
			return new Box( BoxLayout.Y_AXIS );
		}
		else
			return super.newObject();
	}
}
