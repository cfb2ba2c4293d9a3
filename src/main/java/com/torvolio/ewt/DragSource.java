package com.torvolio.ewt;

/** A Component that the user can drag data from; it registers with DnDHandler. */
public interface DragSource
{
	/** The user starts dragging from x, y; returns what is dragged, or null for no drag. */
	DragContext dragBegin(int x, int y);

	/** Asked as the drag moves; true keeps the drag to the source itself (no target is sought). */
	boolean dragOver(DragContext context);

	/** The drag is over, dropped or not. */
	void dragEnd(DragContext context);
}
