package com.torvolio.ewt;

/** A component that shows a Command to the user. */
public interface CommandComponent
{
	/** Enables or disables the component as its command can run or not. */
	void setSensitivity();

	void doCommand();

	String getDescription();
}
