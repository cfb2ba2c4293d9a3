package com.torvolio.ewt;

import java.awt.Point;
import java.awt.datatransfer.Transferable;

/** A drag as a drop target sees it: the data and where it is over the target. */
public class DropContext
{
	private DragContext drag;
	private Point location;

	public DropContext(DragContext drag, Point location) {
		this.drag = drag;
		this.location = location;
	}

	public Transferable getData() {
		return drag.getData();
	}

	/** The pointer in the target's coordinates; a new Point on each call. */
	public Point getDragLocation() {
		return new Point(location);
	}
}
