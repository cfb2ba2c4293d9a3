package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * The older form of a parameter bound to the event itself. Stored designs may hold it; editors
 * replace it with a PropertyParamBinding on the event's "this".
 */
public class EventParamBinding extends DestinationParamBinding
{
	static final long serialVersionUID = 2451996038572061318L;

	public boolean checkValidity(EventBinder bindee, EventParamBean[] others)
	{
		setValid(true);
		return(true);
	}

	/** Bound to no elf, so there is nothing to patch. */
	protected boolean tryPatchingUpWith(ObjectElf elf)
	{ return(true); }

	public boolean isActivateable()
	{ return(true); }

	public Object getDesignTimeObject(Object event)
	{ return(event); }

	public String getRunTimeCode()
	{ return("e"); }

	public ObjectElf[] getElves()
	{ return(null); }

	public String getDisplayString(String errString, String objString)
	{ return(objString + "e"); }
}
