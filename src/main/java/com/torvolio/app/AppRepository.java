package com.torvolio.app;

import com.torvolio.util.Repository;

import java.awt.Frame;

/**
 * The repository of a document application: besides the program-wide services of Repository it
 * can show documents that an importer made.
 */
public abstract class AppRepository extends Repository {

    /**
     * True when the Swing classes in use are those of javax.swing, false for the old
     * com.sun.java.swing packages (or no Swing).
     */
    public static boolean javaxSwing() {
        return "javax.swing.".equals(getSwingVersion());
    }

    /**
     * Shows imported documents. The first goes into the given window, which the import started
     * from; each further one gets a window of its own.
     * @param docs the imported documents
     * @param frame the window of the import, or null to open a window for each
     */
    public void showImportedDocuments(Document[] docs, Frame frame) {
        if (docs == null) {
            return;
        }
        for (int i = 0; i < docs.length; i++) {
            if (i == 0 && frame instanceof DocumentWindow) {
                ((DocumentWindow)frame).setDocument(docs[0]);
                docs[0].getChangedObject().setValue(true);
            } else {
                showDocument(docs[i]);
            }
        }
    }

    /** Opens a window on the document. */
    public abstract void showDocument(Document doc);
}
