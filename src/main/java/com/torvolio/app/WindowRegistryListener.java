package com.torvolio.app;

import java.util.EventListener;

/**
 * Told when a WindowRegistry adds, removes or retitles a window.
 */
public interface WindowRegistryListener extends EventListener
{
	void windowRegistryChange(WindowRegistryEvent event);
}
