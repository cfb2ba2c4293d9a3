/*
 * Exposes the value of the property tree's current row as a transferable for dragging or copying,
 * and applies incoming transferables to a row's property. getTransferable reads column 1 of the
 * current row and wraps the value in a selection class chosen by its runtime type. setTransferable
 * hands the first offered flavor whose representation class fits the property type to the sheet's
 * changeProperty. The component registers with DnDHandler as both drag source and drop target in
 * addNotify and deregisters in removeNotify. Ctrl-C, Ctrl-X and Ctrl-V key presses are routed to
 * copy and paste before normal key handling.
 */
package com.torvolio.editor;

import com.torvolio.datatransfer.BorderSelection;
import com.torvolio.datatransfer.CharacterSelection;
import com.torvolio.datatransfer.ColorSelection;
import com.torvolio.datatransfer.CursorSelection;
import com.torvolio.datatransfer.DimensionSelection;
import com.torvolio.datatransfer.FontSelection;
import com.torvolio.datatransfer.InsetsSelection;
import com.torvolio.datatransfer.PointSelection;
import com.torvolio.diamonds.Tree;
import com.torvolio.ewt.DnDHandler;
import com.torvolio.ewt.DragContext;
import com.torvolio.ewt.DragSource;
import com.torvolio.ewt.DropContext;
import com.torvolio.ewt.DropTarget;
import com.torvolio.util.Repository;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.border.Border;

/**
Property tree of a property sheet. It exports the value of the current property and accepts
values of certain classes, by drag and drop and through the clipboard.
@see PropertySheet
*/
public class PropertyTree extends Tree implements DragSource, DropTarget {

    /**
     * Sheet that receives every property change made by a drop or a paste.
     */
    PropertySheet sheet;

    public PropertyTree(PropertySheet s) {
        sheet = s;
    }

    /** Register in the appropriate high level listeners. */
    public void addNotify() {
        super.addNotify();
	    DnDHandler.registerSource(this);
	    DnDHandler.registerTarget(this);
    }

    /** Deregister the appropriate high level listeners. */
    public void removeNotify() {
	    // Deregistration happens before super.removeNotify, mirroring addNotify, which registers
	    // only after super.addNotify.
	    DnDHandler.deregisterSource(this);
	    DnDHandler.deregisterTarget(this);
        super.removeNotify();
    }

    /**
     * Returns null when there is no current cell, when column 1 of the current row holds no
     * PropertyValue, or when the value's type is none of those listed; drag and copy both treat
     * null as nothing to export.
     */
    private Transferable getTransferable() {
        PropertyTreeModel model = (PropertyTreeModel)this.model;

        Point p = model.getCurrent();
        // A -1 in either coordinate means no current cell.
        if (p.x == -1 || p.y == -1) return null;

        Object o = model.getCellData(p.y, 1);

        if (!(o instanceof PropertyValue)) return null;

        o = ((PropertyValue)o).getValue();

        if (o instanceof Color) return new ColorSelection((Color)o);
        if (o instanceof Font) return new FontSelection((Font)o);
        if (o instanceof String) return new StringSelection((String)o);
        if (o instanceof Character) return new CharacterSelection((Character)o);
        if (o instanceof Point) return new PointSelection((Point)o);
        if (o instanceof Dimension) return new DimensionSelection((Dimension)o);
        if (o instanceof Insets) return new InsetsSelection((Insets)o);
        if (o instanceof Cursor) return new CursorSelection((Cursor)o);
        // The Border case is taken only when Repository reports a non-null Swing version.
        if (Repository.getSwingVersion() != null && o instanceof Border) return new BorderSelection((Border)o);
        return null;
    }

    /**
     * p is a cell position (x column, y row); only its row is used to read column 1, but a -1 in
     * either coordinate still aborts.
     */
    private void setTransferable(Transferable t, Point p) {
        PropertyTreeModel model = (PropertyTreeModel)this.model;

        if (p.x == -1 || p.y == -1) return;
        Object o = model.getCellData(p.y, 1);

        if (!(o instanceof PropertyValue)) return;

        PropertyValue pv = (PropertyValue)o;
        com.torvolio.elf.java.lang.PropertyInfo info = pv.getPropInfo();

        Class propertyType = info.getPropertyType();
        // A char property takes the Character that a copied char value carries.
        if (propertyType == Character.TYPE) propertyType = Character.class;

        // A null transferable is checked only after the target property has been resolved.
        if (t == null) return;
        DataFlavor[] flavors = t.getTransferDataFlavors();

        if (flavors == null) return;
        for (int i = 0; i < flavors.length; i++) {
            // Example: a Color property accepts a flavor whose representation class is Color or a
            // subclass; a char property, mapped to Character above, accepts a Character flavor.
            if (propertyType.isAssignableFrom(flavors[i].getRepresentationClass())) {
                try {
                    // Any exception here, including a failed cast to Serializable, is swallowed
                    // and the next flavor is tried, so the first flavor that yields data wins.
                    Serializable x = (Serializable)t.getTransferData(flavors[i]);

                    // The datum is wrapped with the property's info and applied through the sheet;
                    // returning here stops further flavors from being applied.
                    sheet.changeProperty(info, new com.torvolio.elf.java.lang.SimplePropertyDatum(x));
                    return;
                    } catch (Exception ex) { }
            }
        }
    }

    /** Invoked when drag operation begun. */
    public DragContext dragBegin(int x, int y) {
        // No drag without a transferable value
        Transferable t = getTransferable();
        // The context carries the transferable together with this component as its source.
        if (t != null) return new DragContext(t, this); else return null;
    }

    /** Invoked to test whether start drag operation at last selected cell. */
    public boolean dragOver(DragContext context) {
        return false;
        }

    /** Invoked when drag operation has drop. */
	public void dragEnd(DragContext context) {
		}

    /** Invoked when drop into this target. */
    public boolean drop(DropContext context) {
        // The drag location is converted in place from pixels to a column and row before the value
        // is applied.
        Point p = context.getDragLocation();
        p.x = xToCol(p.x);
        p.y = yToRow(p.y);

        setTransferable(context.getData(), p);

        // Reports false whether or not a value was applied.
        return false;
    }

    /** Invoked when drag operation crosses targets. */
    public int dropOver(DropContext context) {
        return 2;
    }

    /** Invoked when drag operation enters this target. */
    public int dropEnter(DropContext context) {
        // Draws a black outline on entry; dropLeave redraws the same rectangle in the background
        // colour to erase it.
        dropHighlight(Color.black);
        return 2;
    }

    /** Invoked when drag operation leaves this target. */
    public void dropLeave(DropContext context) {
        dropHighlight(getBackground());
    }

    /**
     * The rectangle is one pixel smaller than the size so it fits inside the bounds; nothing is
     * drawn when getGraphics returns null, and the graphics object is disposed after use.
     */
    public void dropHighlight(Color c) {
        Graphics g = getGraphics();
        Dimension dim = getSize();
        if (g != null) {
            g.setColor(c);
            g.drawRect(0, 0, dim.width - 1, dim.height - 1);
            g.dispose();
        }
    }

    public static Clipboard getClipboard() {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public void doCopy() {
        // The clipboard is set only when the transferable is also a ClipboardOwner, and it is
        // registered as its own owner; StringSelection implements ClipboardOwner.
        Transferable t = getTransferable();
        if (t != null && t instanceof ClipboardOwner)
            getClipboard().setContents(t, (ClipboardOwner)t);
    }

    public void doPaste() {
        // Pastes into the model's current cell rather than a pointer location.
        setTransferable(getClipboard().getContents(this), model.getCurrent());
    }

    public void processKeyEvent(KeyEvent evt) {
        if (evt.getID() == KeyEvent.KEY_PRESSED) {
            // Key characters 3, 24 and 22 are the control codes produced with Ctrl held; both
            // Ctrl-C and Ctrl-X copy, and nothing is removed.
            switch (evt.getKeyChar()) {
                case 3: /* Ctrl-C */
                case 24: { /* Ctrl-X */
                    doCopy();
                    break;
                    }
                case 22: /* Ctrl-V */ {
                    doPaste();
                    break;
                    }
                }
            }
        // The event always reaches Tree's handling, including after a copy or paste.
        super.processKeyEvent(evt);
        }

}
