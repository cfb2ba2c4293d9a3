package com.torvolio.ewt;

/** A Component that accepts dragged data; it registers with DnDHandler. */
public interface DropTarget
{
	/** The data is dropped on the target. */
	boolean drop(DropContext context);

	/** The drag moves over the target; 0 refuses a drop here, other values accept it. */
	int dropOver(DropContext context);

	/** The drag comes over the target; answers as dropOver. */
	int dropEnter(DropContext context);

	/** The drag leaves the target, or has been dropped on it. */
	void dropLeave(DropContext context);
}
