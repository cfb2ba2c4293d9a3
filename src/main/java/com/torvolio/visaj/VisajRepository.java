package com.torvolio.visaj;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.plugin.AbortInitialisationException;
import com.torvolio.plugin.PlugInRepository;
import com.torvolio.plugin.VisajPlugIn;
import com.torvolio.util.VisajProperties;

/**
 * The repository of the designer: the class-design application and the registered plug-ins.
 * There is one for the session, made by the first call to getVisajRepository.
 */
public class VisajRepository extends AppRepository {

    private static VisajRepository repository;
    private static PlugInRepository plugins = new PlugInRepository();

    private AWTClassApp awtClassApp = new AWTClassApp();

    /**
     * The session's repository, made on the first call.
     * @param batch true when the session only generates files from the command line (its
     *        windows then stay hidden through VisajProperties.setVisibleOnStartup)
     * @param incarnation the session as the caller knows it, or null
     */
    public static VisajRepository getVisajRepository(boolean batch, VisajIncarnation incarnation) {
        if (repository == null) {
            repository = new VisajRepository();
        }
        return repository;
    }

    public AWTClassApp getAWTClassApp() {
        return awtClassApp;
    }

    public static PlugInRepository getPluginRepository() {
        return plugins;
    }

    /**
     * Loads the named plug-in class, registers it as master and initialises it with the settings
     * and the start's arguments. A plug-in that cannot be loaded, or that aborts its
     * initialisation, is reported and dropped; a null name does nothing.
     */
    public static void initializeMasterPlugin(String className, String[] args) {
        if (className == null) {
            return;
        }
        VisajPlugIn plugin;
        try {
            plugin = (VisajPlugIn)JarClassLoader.ourLoader.loadClass(className).newInstance();
        } catch (Throwable t) {
            System.err.println("Cannot load plugin " + className + ": " + t);
            return;
        }
        plugins.register(plugin);
        try {
            plugin.init(VisajProperties.getMe(), args);
        } catch (AbortInitialisationException e) {
            System.err.println("Plugin " + className + " aborted: " + e.getMessage());
            plugins.unregister(plugin);
        }
    }

    public void showDocument(Document doc) {
        awtClassApp.registerModel(doc);
        awtClassApp.editModel(doc);
    }
}
