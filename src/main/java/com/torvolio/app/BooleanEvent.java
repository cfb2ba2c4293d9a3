/*
 * Event carrying a source and one boolean value, fixed at construction and read back through
 * getNewValue.
 */
package com.torvolio.app;

import java.util.EventObject;

public class BooleanEvent extends EventObject 
{
	static final long serialVersionUID = 5718039470037812521L;
	
	private boolean newVal;
	
  public BooleanEvent( Object source, boolean newValue )
 	{
		super( source );
		
		newVal = newValue;
  	}
  	
  public boolean getNewValue()
  	{
  		return newVal;
  	}
}
