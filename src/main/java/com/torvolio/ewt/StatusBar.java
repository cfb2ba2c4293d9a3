package com.torvolio.ewt;

import java.awt.Label;

/** The status line at the foot of a window. */
public class StatusBar extends Label implements StatusDisplay
{
	static final long serialVersionUID = 5036316519316780447L;

	public StatusBar() {
		super(" ");
	}

	public void setStatus(StatusString s) {
		setText(s == null ? " " : s.toString());
	}
}
