/*
 * Keeps a menu's items in step with a WindowRegistry: one WindowMenuItem per registered frame,
 * held in a frame-to-item table. Setting a registry subscribes this handler to its events and
 * builds items for the frames already in it; ADD, DELETE and RETITLE events then add, remove or
 * relabel single items. Changing the menu or the registry first strips and closes the existing
 * items, and close detaches from both.
 */
package com.torvolio.app;

import com.torvolio.debug.Debug;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class handles the contents of the Window menu. It will add, retitle and delete the menu buttons
 * according to the state of the registry.
 *
 */
public class WindowMenuHandler implements WindowRegistryListener {
    private Menu menu;
    private WindowRegistry registry;
    /**
     * Frame to WindowMenuItem; null until first needed, and set back to null whenever all buttons
     * are removed.
     */
    private Hashtable windowToButton;

    public WindowMenuHandler() {
        this(null, null);
    }

    /**
     * With the menu set first, setMenu finds no registry yet and adds nothing; setRegistry then
     * adds the items, so each frame gets one.
     */
    public WindowMenuHandler(Menu menu, WindowRegistry registry) {
        this.setMenu(menu);
        this.setRegistry(registry);
    }

    protected Hashtable getWindowToButton() {
        if (windowToButton == null) {
            windowToButton = new Hashtable();
        }
        return windowToButton;
    }

    public void removeAllButtons() {
        if (windowToButton == null)
            return;
        for (Enumeration e = getWindowToButton().elements(); e.hasMoreElements();) {
            WindowMenuItem item = (WindowMenuItem) e.nextElement();
            if (menu != null)
                menu.remove(item);
            item.onClose();
        }
        windowToButton = null;
    }

    public void addNewButtons() {
        if (registry == null)
            return;
        for (Enumeration e = registry.elements(); e.hasMoreElements();) {
            Frame frame = (Frame) e.nextElement();
            addWindow(frame);
        }
    }

    public synchronized void addWindow(Frame frame) {
        WindowMenuItem item = new WindowMenuItem(frame);
        getWindowToButton().put(frame, item);
        if (menu != null)
            menu.add(item);
    }

    /**
     * Expects the frame to have been added earlier, since its item is used without a null check.
     */
    public synchronized void removeWindow(Frame frame) {
        Hashtable current = getWindowToButton();
        WindowMenuItem item = (WindowMenuItem) current.get(frame);
        if (menu != null)
            menu.remove(item);
        item.onClose();
        current.remove(frame);
    }

    /**
     * Removing and re-adding the item moves it to the end of its menu: items A, B, C with A
     * retitled become B, C, A.
     */
    public synchronized void retitleWindow(Frame frame) {
        Debug.assert_(frame != null, "Bad frame in retitle");
        MenuItem item = (MenuItem) getWindowToButton().get(frame);
        if (item != null) {
            Menu m = (Menu) item.getParent();
            // the item has no parent menu when none was set
            if (m == null) {
                item.setLabel(frame.getTitle());
                return;
            }
            m.remove(item);
            item.setLabel(frame.getTitle());
            m.add(item);
        }
    }

    public void setMenu(Menu menu) {
        // Any change of menu, even to null, closes the old items; new ones are built only when
        // both a menu and a registry are present.
        if (this.menu != menu) {
            removeAllButtons();
            this.menu = menu;
            if (this.menu != null)
                addNewButtons();
        }
    }

    public void close() {
        setMenu(null);
        setRegistry(null);
        windowToButton = null;
    }

    public void setRegistry(WindowRegistry registry) {
        if (registry != this.registry) {
            if (this.registry != null) {
                this.registry.removeWindowRegistryListener(this);
                removeAllButtons();
            }
            this.registry = registry;
            if (this.registry != null) {
                this.registry.addWindowRegistryListener(this);
                addNewButtons();
            }
        }
    }

    /**
     * Events with any other ID are ignored.
     */
    public void windowRegistryChange(WindowRegistryEvent event) {
        if (event.getID() == WindowRegistryEvent.ADD)
            addWindow(event.getWindow());
        else if (event.getID() == WindowRegistryEvent.DELETE)
            removeWindow(event.getWindow());
        else if (event.getID() == WindowRegistryEvent.RETITLE)
            retitleWindow(event.getWindow());
    }
    
}
