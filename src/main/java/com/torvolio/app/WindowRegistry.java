package com.torvolio.app;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class maintains a list of top-level windows that wish to register their
 * presence. The windows can be retrieved via the <code>WindowRegistry</code>
 * enumeration methods.
 * 
 */
public class WindowRegistry extends Vector {
    
	static final long serialVersionUID = 3867973537908205746L;
	
    /**
     * Transient, so it is null after deserialization; getWindowRegistryListeners recreates it.
     */
    private transient Vector windowRegistryListeners = new Vector();

    /**
     * Adds a {@link java.awt.Frame} to the windowRegistry. A WindowRegistryEvent of id
     * WindowRegistryEvent.ADD is sent to the listeners.
     * 
     * @param frame
     */
    public void registerWindow(Frame frame) {
        // Listeners are told only after the list has changed, so they see the new contents.
        addElement(frame);
        this.processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.ADD, frame));
    }

    /**
     * Removes a {@link java.awt.Frame} from the windowRegistry. A WindowRegistryEvent of id
     * WindowRegistryEvent.DELETE is sent to the listeners.
     * 
     * @param frame
     */
    public void unregisterWindow(Frame frame) {
        // DELETE is sent even when the frame was not registered.
        removeElement(frame);
        this.processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.DELETE, frame));
    }

    /**
     * Sends a WindowRegistryEvent of id WindowRegistryEvent.RETITLE
     * so that listeners can retitle appropriately.
     * 
     * @param frame
     */

    public void retitleWindow(Frame frame) {
        // The list itself is not changed.
        this.processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.RETITLE, frame));
    }

    protected Vector getWindowRegistryListeners() {
        if (windowRegistryListeners == null) {
            windowRegistryListeners = new Vector();
        }
        return windowRegistryListeners;
    }

    /**
     * Adds a new WindowRegistryListener to the windowRegistryListeners Vector.
     * 
     * @param listener
     */
    public void addWindowRegistryListener(WindowRegistryListener listener) {
        Vector listeners = getWindowRegistryListeners();
        // Null listeners and duplicates are ignored, so each listener is notified at most once per
        // event.
        synchronized (listeners) {
            if (listener != null) {
                if (listeners.contains(listener) == false)
                    listeners.addElement(listener);
            }
        }
    }

    /**
     * Removes a WindowRegistryListener from the windowRegistryListeners Vector.
     * 
     * @param listener
     */
    public void removeWindowRegistryListener(WindowRegistryListener listener) {
        getWindowRegistryListeners().removeElement(listener);
    }

    /**
     * Sends a WindowRegistryEvent to each registered listener.
     * 
     * @param e
     */
    protected void processWindowRegistryEvent(WindowRegistryEvent e) {
        // Walks a copy, so a listener may add or remove listeners during dispatch without changing
        // this round.
        Vector listeners = (Vector) getWindowRegistryListeners().clone();
        for (Enumeration it = listeners.elements(); it.hasMoreElements();) {
            WindowRegistryListener listener = (WindowRegistryListener) it.nextElement();
            listener.windowRegistryChange(e);
        }
    }
}
