package com.torvolio.ewt;

/** A window with a ToolBar; the tool buttons show their help in its status display. */
public interface ToolWindow
{
	StatusDisplay getStatusDisplay();
}
