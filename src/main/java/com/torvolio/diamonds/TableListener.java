package com.torvolio.diamonds;

/**
	An interface that is used to receive event notification from a <code>Table</code>.
*/
public interface TableListener {
	/**
	 * Receives an event whose source is the component passed to TableEvent.
	 */
	void tableSizeChanged(TableEvent ev);
}
