package com.torvolio.plugin;

import com.torvolio.app.DocumentContext;
import com.torvolio.util.VisajProperties;

import java.awt.Menu;

/**
 * A plug-in of the designer. Each class window asks every registered plug-in for a menu; a master
 * plug-in gets its menu on the menu bar, the others share a "Plugins" menu.
 * @see VisajMasterPlugin
 * @see PlugInRepository
 */
public interface VisajPlugIn {
    /**
     * Called once, when the plug-in is registered at the start of a session.
     * @param properties the designer's settings (read-only)
     * @param args the start's arguments
     * @throws AbortInitialisationException to refuse to run; the plug-in is then dropped
     */
    void init(VisajProperties properties, String[] args) throws AbortInitialisationException;

    /** The name shown for the plug-in. */
    String getName();

    /** The plug-in's menu for a window of the given document, or null for none. */
    Menu getMenu(DocumentContext context);

    /** True for the one plug-in that controls the session. */
    boolean isMaster();
}
