package com.torvolio.app;

/**
 * The kinds of VisajEvent that the designer posts to its plug-ins. Each kind is one shared
 * instance, so a plug-in tests an event with <code>event.equals(VisajEvents.PRE_SAVE)</code>.
 * @see VisajEvent
 */
public class VisajEvents {
    /** A design file is about to be read; the context names the file. */
    public static final VisajEvents PRE_OPEN = new VisajEvents("PRE_OPEN");
    /** A design file has been read. */
    public static final VisajEvents POST_OPEN = new VisajEvents("POST_OPEN");
    /** A design is about to be written to its file. */
    public static final VisajEvents PRE_SAVE = new VisajEvents("PRE_SAVE");
    /** A design has been written to its file. */
    public static final VisajEvents POST_SAVE = new VisajEvents("POST_SAVE");
    /** A file is about to be generated over an earlier one (update). */
    public static final VisajEvents PRE_GENERATE = new VisajEvents("PRE_GENERATE");
    /** A file has been generated over an earlier one. */
    public static final VisajEvents POST_GENERATE = new VisajEvents("POST_GENERATE");
    /** A file is about to be generated for the first time. */
    public static final VisajEvents PRE_FIRST_GENERATE = new VisajEvents("PRE_FIRST_GENERATE");
    /** A file has been generated for the first time. */
    public static final VisajEvents POST_FIRST_GENERATE = new VisajEvents("POST_FIRST_GENERATE");
    /** An editor window is closing. */
    public static final VisajEvents CLOSE_EDITOR = new VisajEvents("CLOSE_EDITOR");
    /** The class was renamed; the event data is the old name. */
    public static final VisajEvents CHANGE_CLASSNAME = new VisajEvents("CHANGE_CLASSNAME");
    /** A method was added, deleted, selected or changed; the context is a MethodContext. */
    public static final VisajEvents CHANGE_METHOD = new VisajEvents("CHANGE_METHOD");
    /** The selected beans changed; the context is a SelectionContext. */
    public static final VisajEvents CHANGE_SELECTION = new VisajEvents("CHANGE_SELECTION");

    private String name;

    private VisajEvents(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
