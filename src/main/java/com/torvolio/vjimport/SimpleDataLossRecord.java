package com.torvolio.vjimport;

/**
 * One item that an import could not carry over: what was lost and why.
 */
public class SimpleDataLossRecord {

    private String problemCode;
    private String info;

    /**
     * @param problemCode where the loss happened, e.g. the name of the component
     * @param info what was lost
     */
    public SimpleDataLossRecord(String problemCode, String info) {
        this.problemCode = problemCode;
        this.info = info;
    }

    /** The text shown to the user, e.g. "button1: Skipping Op action" */
    public String toString() {
        return problemCode + ": " + info;
    }
}
