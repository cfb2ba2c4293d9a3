package com.torvolio.ewt;

/** A Command holds the code a menu item, button or checkbox runs when the user chooses it,
 * and says whether it can run now; the CommandComponents that show it enable themselves from
 * canDo().
 */
public abstract class Command
{
	/** Runs the command. */
	public abstract void doCommand();

	/** Whether the command can run now. */
	public abstract boolean canDo();

	/** A short text naming the command, for log messages; null if none. */
	public String getDescription() {
		return null;
	}
}
