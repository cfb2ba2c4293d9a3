package com.torvolio.app;

/**
 * A change that can be undone and done again.
 */
public abstract class Task
{
	public abstract void doTask() throws Exception;

	public abstract void undoTask() throws Exception;

	public abstract void redoTask() throws Exception;
}
