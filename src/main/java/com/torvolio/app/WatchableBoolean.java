package com.torvolio.app;

import java.util.Observable;

/**
 * A boolean that others can watch, such as the changed flag of a document. Each change of value
 * is sent to the Observers as a BooleanEvent holding the new value.
 */
public class WatchableBoolean extends Observable
{
	private boolean value;

	public WatchableBoolean(boolean value)
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}

	/**
	 * Setting the value it already has tells no one.
	 */
	public void setValue(boolean value)
	{
		if (this.value == value)
			return;
		this.value = value;
		setChanged();
		notifyObservers(new BooleanEvent(this, value));
	}
}
