package com.torvolio.ewt;

import java.awt.Component;
import java.awt.datatransfer.Transferable;

/** What is being dragged. */
public class DragContext
{
	private Transferable data;

	/** @param source the component dragged from */
	public DragContext(Transferable data, Component source) {
		this.data = data;
	}

	public Transferable getData() {
		return data;
	}
}
