/*
 * A Canvas that is both a drag source and a drop target through DnDHandler, draws a one-pixel
 * outline for focus and drop hover, and keeps its own list of action listeners. It registers with
 * DnDHandler when it gets a native peer in addNotify and deregisters before losing it in
 * removeNotify. A drag offers the background color as a ColorSelection, while drops are always
 * refused and the copy and paste hooks are empty. Key, mouse and focus events are enabled in the
 * constructor, so the process methods below receive them with no listener added.
 */
package com.torvolio.ewt;

import com.torvolio.datatransfer.ColorSelection;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class may be used as a sample for drag and drop, and
 * contains sample methods for drop or place paste or copy
 * operations.
 */
public class SampleCanvas extends Canvas implements DragSource, DropTarget {

    /**
     * Created lazily by getActionListeners; transient, so it is left out of serialization.
     */
    protected transient Vector actionListeners;
    protected Object object;
	/**
	 * Shared by all instances; it is created only when the vj.macosx.beta system property exists
	 * and otherwise stays null.
	 */
	static Font defaultFont;

    public SampleCanvas() {

        // Events
        enableEvents(MouseEvent.MOUSE_EVENT_MASK | KeyEvent.KEY_EVENT_MASK |
                     FocusEvent.FOCUS_EVENT_MASK);
		
		// A canvas with no font of its own gets the shared default; when no default was created,
		// setFont(null) leaves the font to come from the parent.
		if (getFont() == null) {
			if ((defaultFont == null) && (System.getProperty("vj.macosx.beta") != null)) {
				defaultFont = new Font("sansserif", Font.PLAIN, 12);
			}
			setFont(defaultFont);
		}

    }

    public void addNotify() {
        super.addNotify();
        DnDHandler.registerSource(this);
        DnDHandler.registerTarget(this);
    }

    public void removeNotify() {
        DnDHandler.deregisterSource(this);
        DnDHandler.deregisterTarget(this);
        super.removeNotify();
    }

    public void setObject(Object o) {
        object = o;
    }

    public Object getObject() {
        return object;
    }

    // Drag and Drop operations

    public DragContext dragBegin(int x, int y) {
        // The dragged data is the current background color, with this canvas as the source.
        return new DragContext(new ColorSelection(getBackground()),
                               this);
    }

    /**
     * Both dragOver and drop return false, so the canvas neither follows drag motion nor accepts
     * dropped data.
     */
    public boolean dragOver(DragContext dc) {
        return false;
    }

    public void dragEnd(DragContext dc) {

    }

    public boolean drop(DropContext dc) {
        return false;
    }

    public int dropOver(DropContext dc) {
        return 2;
    }

    /**
     * Outlines the canvas in black while a drag hovers over it; dropLeave draws the same outline
     * in the background color to erase it.
     */
    public int dropEnter(DropContext dc) {
        dropHighlight(Color.black);
        return 2;
    }

    public void dropLeave(DropContext dc) {
        dropHighlight(getBackground());
    }

    /**
     * Draws straight onto the screen through getGraphics rather than in paint, so the next repaint
     * loses the outline. getGraphics is null before the peer exists, hence the check. Subtracting
     * one keeps the rectangle inside the bounds: a 50x20 canvas gets a rectangle from (0,0) to
     * (49,19).
     */
    public void dropHighlight(Color col) {
        Graphics g = getGraphics();
        Dimension size = getSize();
        if (g != null) {
            g.setColor(col);
            g.drawRect(0, 0, size.width - 1, size.height - 1);
            g.dispose();
        }
    }

    // Cut, Copy and Paste operations

    public static Clipboard getClipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public void doCopy() {

    }

    public void doPaste() {

    }

    protected Vector getActionListeners() {
        if (actionListeners == null)
            actionListeners = new Vector();
        return actionListeners;
    }

    public void addActionListener(ActionListener l) {
		Vector v = getActionListeners();
		// Synchronized so the contains check and the add act as one step; null and duplicate
		// listeners are ignored.
		synchronized(v) { 
			if ((l != null) && (!v.contains(l)))
				v.addElement(l);
		}
    }

    public void removeActionListener(ActionListener l) {
        getActionListeners().removeElement(l);
    }

    /**
     * Iterates over a clone, so a listener that adds or removes listeners during the call does not
     * disturb the loop. Every event carries the command string ACTION.
     */
    public void processAction() {
        Vector listeners = (Vector) getActionListeners().clone();
        ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                         "ACTION");
        Enumeration elements = listeners.elements();
        while (elements.hasMoreElements()) {
            ((ActionListener) elements.nextElement()).actionPerformed(ev);
        }
    }

    // Events

    public void processKeyEvent(KeyEvent e) {
        // Only key presses are acted on; typed and released events just pass on to super.
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            switch (e.getKeyChar()) {
                case 3:             // Ctrl-C
                case 24:        // Ctrl-X
                    doCopy();
                    break;
                case 22:        // Ctrl-V
                    doPaste();
                    break;
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * A mouse press takes the focus, which through processFocusEvent draws the black outline.
     */
    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            requestFocus();
        super.processMouseEvent(e);
    }

    /**
     * Focus is marked with the same outline as a drop hover, and losing focus erases it.
     */
    public void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED)
            dropHighlight(Color.black);
        else if (e.getID() == FocusEvent.FOCUS_LOST)
            dropHighlight(getBackground());
        super.processFocusEvent(e);
    }

}
