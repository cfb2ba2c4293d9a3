package com.torvolio.app;

import java.io.File;

/**
 * A failure to read or write a document's file, offered to the master plug-in before the designer
 * reports it itself (VisajMasterPlugin.handleFileSystemError / handleFileSystemException).
 */
public class FileSystemError {
    private File file;
    private String key;
    private Throwable exception;

    /**
     * @param file the file concerned
     * @param key the message key of the error in the bundle, e.g. "noWrite"
     * @param exception the exception that caused it, or null
     */
    public FileSystemError(File file, String key, Throwable exception) {
        this.file = file;
        this.key = key;
        this.exception = exception;
    }

    public File getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public Throwable getException() {
        return exception;
    }
}
