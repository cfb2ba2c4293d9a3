package com.torvolio.ewt;

import java.awt.Component;
import java.awt.datatransfer.Transferable;

/** What is being dragged, and from where. */
public class DragContext
{
	private Transferable data;
	private Component source;

	public DragContext(Transferable data, Component source) {
		this.data = data;
		this.source = source;
	}

	public Transferable getData() {
		return data;
	}

	public Component getSource() {
		return source;
	}
}
