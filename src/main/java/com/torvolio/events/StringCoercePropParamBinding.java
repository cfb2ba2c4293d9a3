package com.torvolio.events;

/**
 * A property parameter whose value is turned into a String, for String parameters fed from
 * properties of other types.
 */
public class StringCoercePropParamBinding extends PropertyParamBinding
{
	public StringCoercePropParamBinding(EventParamBean bean, EventParamProperty property)
	{ super(bean, property); }


	public Object getDesignTimeObject(Object event)
	{
		// String.valueOf turns a null value into "null" instead of failing.
		return(String.valueOf(super.getDesignTimeObject(event)));
	}


	public String getRunTimeCode()
	{
		// "" + bean.getter makes the generated Java convert the value the same way.
		return("\"\" + " + super.getRunTimeCode());
	}


	public String getDisplayString(String errString, String objString)
	{
		return("\"\"+" + super.getDisplayString(errString, objString));
	}


	static final long serialVersionUID = -6930257166317734522L;
}
