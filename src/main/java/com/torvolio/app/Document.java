package com.torvolio.app;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

/**
 * The data of one editor window: what it shows, the file it is kept in and whether it has
 * unsaved changes. Subclasses say how the data is written to and read from the file.
 * @see DocumentWindow
 * @see DocumentContext
 */
public abstract class Document {
    private File file;
    private DocumentContext context;
    private WatchableBoolean changed = new WatchableBoolean(false);

    /** The context of the window (or batch run) that edits this document; null before one exists. */
    public DocumentContext getDocumentContext() {
        return context;
    }

    public void setDocumentContext(DocumentContext context) {
        this.context = context;
    }

    /** The file the document is saved in, or null while it is untitled. */
    public File getFileInfo() {
        return file;
    }

    /**
     * Names the file the document is saved in. The name is kept in canonical form, so two names
     * of one file compare equal.
     * @param f the file, or null for an untitled document
     * @throws IOException if the name cannot be resolved
     */
    public void setFileInfo(File f) throws IOException {
        file = f == null ? null : f.getCanonicalFile();
    }

    /** The file's path, or an untitled name with the document's extension. */
    public String getName() {
        if (file != null) {
            return file.getPath();
        }
        return localise("noTitle") + getExtension();
    }

    /** The extension of this kind of document's files, with its dot. */
    public abstract String getExtension();

    /** The flag that is true while the document has unsaved changes. */
    public WatchableBoolean getChangedObject() {
        return changed;
    }

    public boolean isChanged() {
        return changed.getValue();
    }

    /** The title of the given window while it shows this document. */
    public abstract String getFrameTitle(Frame frame);

    /** Writes the document to the given file, which then becomes its file. */
    public abstract void save(File f) throws IOException;

    /** Reads the document from the given file, which then becomes its file. */
    public abstract void load(File f) throws IOException, ClassNotFoundException;

    public static String localise(String key) {
        return com.torvolio.util.Repository.getLocalBundle().getString(key);
    }
}
