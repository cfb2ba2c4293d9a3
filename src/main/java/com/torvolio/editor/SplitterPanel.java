package com.torvolio.editor;

import com.torvolio.diamonds.Splitter;
import com.torvolio.ewt.Header;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * A panel with a header above a splitter that holds two lists side by side.
 */
class SplitterPanel extends Panel
{
	private Splitter splitter = new Splitter(1, 2, 3, 5, 140, 12, 0);

	/** @param header the (localised) text shown above the lists */
	SplitterPanel(String header)
	{
		setLayout(new BorderLayout());
		add(new Header(header, 2, 4, 2), BorderLayout.NORTH);
		add(splitter, BorderLayout.CENTER);
	}

	/** The splitter that the lists are added to */
	Splitter getSplitter() { return splitter; }
}
