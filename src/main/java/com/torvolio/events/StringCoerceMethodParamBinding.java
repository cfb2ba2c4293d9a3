/*
 * A method parameter binding whose value is turned into a string. The computed value goes through
 * String.valueOf, so null becomes "null", and both the code and the display are prefixed with ""
 * concatenation, as in "" + button1.getX().
 */
package com.torvolio.events;

public class StringCoerceMethodParamBinding extends MethodParamBinding
{
	public StringCoerceMethodParamBinding(EventDestination destMethod, EventBindable destObject, DestinationParams p)
	{ super(destMethod, destObject, p); }

	
	public Object getDesignTimeObject(Object event) throws Exception
	{
		return(String.valueOf(super.getDesignTimeObject(event)));
	}

	
	public String getRunTimeCode()
	{
		return("\"\" + " + super.getRunTimeCode());
	}

	
	public String getDisplayString(String errString, String objString)
	{
		return("\"\"+" + super.getDisplayString(errString, objString));
	}


	static final long serialVersionUID = 6525209702710048596L;
}
