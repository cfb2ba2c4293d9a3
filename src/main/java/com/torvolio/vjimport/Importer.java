package com.torvolio.vjimport;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;

import java.io.File;
import java.io.IOException;

/**
 * Reads a file of another tool into the designer's documents.
 */
public interface Importer {

    /**
     * Gives the importer the repository the documents are made in.
     */
    void setRepository(AppRepository r);

    /**
     * Imports the file.
     * @param f the file to import
     * @param displayer collects what could not be carried over
     * @return the documents made from the file
     */
    Document[] doImport(File f, DataLossDisplayer displayer) throws IOException, ImporterException;

    /**
     * The name of the file kind, for menus.
     */
    String getMenuName();
}
