package com.torvolio.app;

import java.io.File;

/**
 * The context of one file that a document reads, writes or generates. Plug-ins get it with the
 * open, save and generate events; its getFileInfo is that file.
 */
public class FileContext extends DocumentContext {
    /** The window of the generation in progress, for contexts made without one. */
    private static DocumentWindow currentWindow;

    private File file;

    /**
     * @param window the window of the document, or null in batch generation
     * @param file the file concerned
     */
    public FileContext(DocumentWindow window, File file) {
        super(window == null ? null : window.getDocumentContext());
        this.file = file;
    }

    /** A file of the document whose window was last set with setCurrentDocumentWindow. */
    public FileContext(File file) {
        this(currentWindow, file);
    }

    public static void setCurrentDocumentWindow(DocumentWindow window) {
        currentWindow = window;
    }

    public File getFileInfo() {
        return file;
    }

    public String getName() {
        return file.getPath();
    }
}
