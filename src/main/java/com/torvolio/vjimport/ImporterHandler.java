package com.torvolio.vjimport;

import com.torvolio.app.DocumentWindow;

/**
 * Supplies the import commands of a window, one for each importer it
 * was given.
 */
public class ImporterHandler {

    private Importer[] importers;

    public ImporterHandler(Importer[] importers) {
        this.importers = importers;
    }

    /**
     * @param doc the window whose document the commands import into
     * @return one command per importer
     */
    public ImportCommand[] getImportCommands(DocumentWindow doc) {
        ImportCommand[] commands = new ImportCommand[importers.length];
        for (int i = 0; i < importers.length; i++) {
            commands[i] = new ImportCommand(doc, importers[i]);
        }
        return commands;
    }
}
