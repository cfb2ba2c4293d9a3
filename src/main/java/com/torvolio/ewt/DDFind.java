/*
 * Hooks the components of a VisajClassDocument so that pressing or activating one selects it
 * through the document's SearchFacility. doListen gets every component wrapper from the search
 * facility and maps each wrapped object to its wrapper in objectTable. It then adds or removes
 * this listener on each object; the constructor and setDocument first detach, then reattach.
 * mousePressed and actionPerformed look up the event source, select its wrapper, then call
 * doListen(false), which detaches from every component. So one selection ends the listening until
 * doListen(true) runs again.
 */
package com.torvolio.ewt;

import com.torvolio.app.Document;
import com.torvolio.editor.SearchFacility;
import com.torvolio.jd.VisajClassDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * Listens to the components of the given Designer document.
 * When one of them is pressed or activated, it becomes the
 * selected item of the document.
 */
public class DDFind implements ActionListener, MouseListener {
        
    protected VisajClassDocument doc;
    protected SearchFacility sfac;
    protected com.torvolio.elf.java.lang.ObjectElf[] objcollection;
    /**
     * The objects unwrapped from objcollection, in the same order; null while no document is set.
     */
    protected Object[] objects;

    /**
     * Maps each component object to the ObjectElf that wraps it; every doListen call clears it and
     * fills it again from scratch.
     */
    protected Hashtable objectTable;
    
    /**
     * Shared instance made with the no-argument constructor, so its doc, sfac and objectTable stay
     * null until setDocument is called; mousePressed returns at once in that state.
     */
    protected final static DDFind thisDDFind = new DDFind();
    
    public DDFind() {
    
    }
    
        /**
         * Removing before adding means a component that already had this listener ends with one
         * registration, not two; any failure while listening is swallowed.
         */
        public DDFind(Document d) {
            doc = (VisajClassDocument)d;
            objectTable = new Hashtable();
            try { 
                doListen(false);
                doListen(true);
            } catch (Throwable t) { }
        }
        
        /**
         * Also works on the shared instance: creates the table if it is missing and drops the
         * previous document's objects before reattaching.
         */
        public void setDocument(Document d) {
            doc = (VisajClassDocument)d;
            if (objectTable == null)
                objectTable = new Hashtable();
            objectTable.clear();
            objects = null;
            try { 
                doListen(false);
                doListen(true);
            } catch (Throwable t) { }
        }
            
    /**
     * With onoff true this listener is attached to every component of the document, with false it
     * is detached; both passes rebuild objectTable first. With a null doc the table is left empty
     * and no component is touched. objcollection is cleared at the end, so only objects and
     * objectTable keep the components.
     */
    public void doListen(boolean onoff) throws Throwable {
        
        objcollection = null;
        objects = null;
        if (objectTable == null)
            objectTable = new Hashtable();
        objectTable.clear();
        if (doc == null)
            return;
        sfac = SearchFacility.getSearchFacility(doc);
        // An existing search facility for the document is reused as it is, so the findings an
        // open results dialog goes to stay. One is created only when none exists.
        if (sfac == null)
            sfac = new SearchFacility(doc, doc.getDocumentContext(), false, false,false);
        objcollection = sfac.getAllComponents();
        if (objcollection != null) {
            objects = new Object[objcollection.length];
            for (int i = 0; i < objcollection.length; i++) {
                objects[i] = objcollection[i].getObject();
                objectTable.put(objects[i], objcollection[i]);
                if (!onoff)
                    removeListeners(objects[i]);
                if (onoff)
                    addListeners(objects[i]);
            }
            objcollection = null;
        }
    }
    
    /**
     * Checked separately because a Container is also a Component; for a container the second
     * removal finds nothing left to remove.
     */
    protected void removeListeners(Object o) {
        if (o instanceof Component) {
            ((Component) o).removeMouseListener(this);
        }
        if (o instanceof Container) {
            ((Container) o).removeMouseListener(this);
        }
        if (o instanceof MenuItem) {
            ((MenuItem) o).removeActionListener(this);
        }
    }
    
    /**
     * The else-if gives a Container, which is also a Component, one mouse listener, not two. A
     * MenuItem is not a Component, so it gets an action listener instead.
     */
    protected void addListeners(Object o) {
        if (o instanceof Component) { 
            ((Component) o).addMouseListener(this);
        } else if (o instanceof Container) {
            ((Container) o).addMouseListener(this);
        }   
        if (o instanceof MenuItem) {
            ((MenuItem) o).addActionListener(this);
        }
    }
    
    /**
     * Selects the wrapper of the activated menu item, then detaches from all components, as
     * mousePressed does.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src instanceof MenuItem) {
            sfac.select((com.torvolio.elf.java.lang.ObjectElf) objectTable.get(src));
            try { doListen(false); } catch (Throwable t) { }
            return;
        }
    }
    
    public void mouseClicked(MouseEvent e) {
            
    }
        
    /**
     * A press on any listened component selects its ObjectElf; a source not in objectTable looks
     * up to null.
     */
    public void mousePressed(MouseEvent e) {
        if ((sfac == null) || (objectTable == null)) return;
        sfac.select((com.torvolio.elf.java.lang.ObjectElf) objectTable.get(e.getSource()));
        try { doListen(false); } catch (Throwable t) { }
    }   
                          
    public void mouseReleased(MouseEvent e) {           
    }
        
    public void mouseEntered(MouseEvent e) {
    }
        
    public void  mouseExited(MouseEvent e) {
    
    }
    
    public static DDFind getDDFind() {
        return thisDDFind;
    }

}
