package com.torvolio.ewt;

/** Somewhere a window shows one line of status. */
public interface StatusDisplay
{
	/** Shows s; null clears the line. */
	void setStatus(StatusString s);
}
