package com.torvolio.util;

import com.torvolio.visaj.VisajResourceBundle;

import java.awt.FileDialog;
import java.awt.Frame;
import java.util.ResourceBundle;

/**
 * Program-wide services: the message bundle, the Swing package in use, a file prompt, and the
 * repository of the running application. The application's repository is a subclass; the last one
 * created is the active one.
 */
public class Repository {

    private static Repository active;

    /** Swing prefix, looked up once. */
    private static String swingVersion;
    private static boolean swingChecked = false;

    /** A new repository becomes the active one. */
    protected Repository() {
        active = this;
    }

    /** The repository of the running application, or null before one is created. */
    public static Repository getActive() {
        return active;
    }

    /** The program's message bundle. */
    public static ResourceBundle getLocalBundle() {
        return VisajResourceBundle.getLocalBundle();
    }

    /**
     * The package prefix of the Swing classes in use, with its trailing dot:
     * "javax.swing." or, on an old installation, "com.sun.java.swing.". Null when no Swing
     * can be loaded.
     */
    public static String getSwingVersion() {
        if (!swingChecked) {
            swingChecked = true;
            if (canLoad("javax.swing.JComponent")) {
                swingVersion = "javax.swing.";
            } else if (canLoad("com.sun.java.swing.JComponent")) {
                swingVersion = "com.sun.java.swing.";
            }
        }
        return swingVersion;
    }

    private static boolean canLoad(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Asks for a file to open with a modal FileDialog.
     * @return the full path of the chosen file, or null if the user cancelled
     */
    public static String getAFilename(Frame parent, String title) {
        FileDialog fd = new FileDialog(parent, title, FileDialog.LOAD);
        fd.show();
        String file = fd.getFile();
        String dir = fd.getDirectory();
        fd.dispose();
        if (file == null) {
            return null;
        }
        if (dir == null) {
            return file;
        }
        return new java.io.File(dir, file).getPath();
    }
}
