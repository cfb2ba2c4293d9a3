package com.torvolio.util;

/**
 * Thrown when imported or stored text cannot be turned into the value it describes.
 */
public class VisajParseException extends Exception {

    static final long serialVersionUID = 6630465164226180853L;

    public VisajParseException() {
        super();
    }

    public VisajParseException(String message) {
        super(message);
    }

    /** The message alone: it is what the user is shown, e.g. "main.gui:12:Expected: =". */
    public String toString() {
        return getMessage();
    }
}
