package com.torvolio.app;

import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * What a plug-in sees of one open document: its window, file, class and package, and the
 * services it may call on it. There is one context per open window (kept in a list that
 * getContexts enumerates); a document edited without a window, as in batch generation, has one
 * too. The kinds of context that describe a part of a document (a file being generated, a method,
 * a selection) are made on another context and answer for it.
 */
public class DocumentContext {
    /** The contexts of the open windows, oldest first. */
    private static Vector contexts = new Vector();

    protected DocumentWindow window;
    protected Document document;
    /** The context this one describes a part of, or null. */
    protected DocumentContext parent;

    /** The context of an open window; it stays in getContexts until the window closes. */
    public DocumentContext(DocumentWindow window) {
        this.window = window;
        this.document = window.getDocument();
        contexts.addElement(this);
    }

    /** The context of a document that has no window. */
    public DocumentContext(Document document) {
        this.document = document;
    }

    /** A context that describes a part of the given context's document. */
    protected DocumentContext(DocumentContext parent) {
        this.parent = parent;
        if (parent != null) {
            window = parent.window;
            document = parent.document;
        }
    }

    /** Takes this context out of the list of open ones; the window calls it when it closes. */
    public void onClose() {
        contexts.removeElement(this);
    }

    /** The contexts of the open windows, or null when none is open. */
    public static Enumeration getContexts() {
        if (contexts.isEmpty()) {
            return null;
        }
        return ((Vector)contexts.clone()).elements();
    }

    /**
     * Opens a class window on the given design file, or on a new empty class when the file is
     * null, and returns its context.
     */
    public static DocumentContext newClass(File f) {
        return VisajRepository.getVisajRepository(false, null).getAWTClassApp().newClass(f);
    }

    /**
     * Closes every window, asking about unsaved changes. When all have closed and the master
     * plug-in (if any) allows the designer to exit, the program ends.
     */
    public static void exitVisaj() {
        Enumeration e = getContexts();
        while (e != null && e.hasMoreElements()) {
            DocumentContext dc = (DocumentContext)e.nextElement();
            if (dc.window != null && !dc.window.close()) {
                return;
            }
        }
        if (getAllowExit()) {
            System.exit(0);
        }
    }

    /** True when no master plug-in controls the designer's life, or the master allows exiting. */
    public static boolean getAllowExit() {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        return master == null || master.getAllowExit();
    }

    public Frame getFrame() {
        return window;
    }

    /** The document's file, or null while it is untitled. */
    public File getFileInfo() {
        return document == null ? null : document.getFileInfo();
    }

    /**
     * Makes the given file the document's file, to be used by the next save; the document and
     * its unsaved changes stay as they are.
     * @throws IOException if the file's name cannot be resolved
     */
    public void setFileInfo(File f) throws IOException {
        document.setFileInfo(f);
        if (window != null) {
            window.updateTitle();
        }
    }

    /** Gives the document a new file name, to be used by the next save. */
    public void renameSaveFile(File f) {
        try {
            setFileInfo(f);
        } catch (IOException e) {
            reportError(e.toString(), null);
        }
    }

    /** The document's file path, or its untitled name. */
    public String getName() {
        return document.getName();
    }

    public String getClassName() {
        return parent == null ? null : parent.getClassName();
    }

    public void setClassName(String name) {
        if (parent != null) {
            parent.setClassName(name);
        }
    }

    public String getPackageName() {
        return parent == null ? null : parent.getPackageName();
    }

    /** Makes the document's editor use the named palette file. */
    public void loadPalette(String paletteFileName) {
        if (parent != null) {
            parent.loadPalette(paletteFileName);
        }
    }

    /**
     * Imports the file with the given importer into this window.
     * @return true when the import succeeded
     */
    public boolean doImport(File f, Object importer) {
        if (window == null) {
            return false;
        }
        return window.doPluginImport(f, importer);
    }

    /** Shows an error about this document; param fills {0} in the message. */
    public void reportError(String message, String param) {
        if (VisajProperties.noDialogs() || window == null) {
            System.err.println(param == null ? message : message + " " + param);
            return;
        }
        ErrorDialog.reportError(window, message, param, ErrorSeverity.ERROR);
    }

    public String toString() {
        return getClass().getName() + "[" + getName() + "]";
    }
}
