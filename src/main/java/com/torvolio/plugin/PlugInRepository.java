package com.torvolio.plugin;

import java.util.Vector;

/**
 * The plug-ins registered in this session, in order of registration, and its master.
 */
public class PlugInRepository {
    private Vector plugins = new Vector();
    private VisajMasterPlugin master;

    /** Adds a plug-in; a master plug-in replaces any earlier master. */
    public void register(VisajPlugIn plugin) {
        if (plugin instanceof VisajMasterPlugin) {
            if (master != null) {
                plugins.removeElement(master);
            }
            master = (VisajMasterPlugin)plugin;
        }
        plugins.addElement(plugin);
    }

    public void unregister(VisajPlugIn plugin) {
        plugins.removeElement(plugin);
        if (plugin == master) {
            master = null;
        }
    }

    /** The registered plug-ins (the repository's own list). */
    public Vector getRegisteredPlugins() {
        return plugins;
    }

    /** The master plug-in, or null when none controls the session. */
    public VisajMasterPlugin getMasterPlugin() {
        return master;
    }
}
