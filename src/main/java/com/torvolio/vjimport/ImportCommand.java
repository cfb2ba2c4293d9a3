package com.torvolio.vjimport;

import com.torvolio.app.DocumentWindow;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.io.File;

/**
 * Asks for a file and imports it into the document of a window
 * through one importer.
 */
public class ImportCommand extends Command {

    private DocumentWindow window;
    private Importer importer;

    public ImportCommand(DocumentWindow window, Importer importer) {
        this.window = window;
        this.importer = importer;
    }

    /** The menu label: the importer's file kind */
    public String getMenuName() {
        return importer.getMenuName();
    }

    public boolean canDo() {
        return true;
    }

    /**
     * A cancelled file dialog imports nothing.
     */
    public void doCommand() {
        String name = Repository.getAFilename(window, localise("ImportComImpFile"));
        if (name == null) {
            return;
        }
        window.getDocumentContext().doImport(new File(name), importer);
    }

    /** for log messages */
    public String getDescription() {
        return "ImportCommand";
    }

    /** get localised string */
    public static String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}
