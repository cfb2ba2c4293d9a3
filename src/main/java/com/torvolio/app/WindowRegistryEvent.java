package com.torvolio.app;

import java.awt.AWTEvent;
import java.awt.Frame;

/**
 * This is an event class for windows registry changes.
 * 
 */
public class WindowRegistryEvent extends AWTEvent {

    static final long serialVersionUID = 8272631276886489186L;

    /**
     * IDs run from WINDOWREGISTRY_FIRST to WINDOWREGISTRY_LAST inclusive.
     */
    public static final int WINDOWREGISTRY_FIRST = 2017;

    /**
     * Added to the window registry.
     */
    public static final int ADD = 2017;

    /**
     * Deleted from the window registry.
     */
    public static final int DELETE = 2018;

    /**
     * Retitled in the window registry.
     */
    public static final int RETITLE = 2019;

    public static final int WINDOWREGISTRY_LAST = 2019;

    /**
     * @serial
     */
    Frame window;

    /**
     * Calls the constructor in {@link java.awt.AWTEvent}
     * Sets consumed = true;
     * Sets the internal {@link java.awt.Frame} window = fr
     * 
     * @param target Object
     * @param id int
     * @param fr Frame
     */
    public WindowRegistryEvent(Object target, int id, Frame fr) {
        // The event is already consumed when it is created.
        super(target, id);
        window = fr;
        consumed = true;
    }

    /**
     * Gets the window ({@link java.awt.Frame}) stored internally as a member of the instance.
     * 
     * @return the stored window
     */
    public Frame getWindow() {
        return window;
    }

    /**
     * Sets the internal window member (of type Frame).
     * 
     * @param window
     */
    public void setWindow(Frame window) {
        this.window = window;
    }
}
