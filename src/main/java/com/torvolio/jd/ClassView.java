/*
 * Shows a class as a tree: one level-0 row for the class and one level-1 row per method. The view
 * stays in step through listeners on the ClassInfo and on each shown MethodInfo. methodToRow
 * records each method's row index, and adding or deleting a method keeps that index current. Class
 * events are re-sent as VisajEvents through VisajEvent.monitor, and palette requests are passed to
 * the ClassEditor. setClassEditor must be called before method or class changes arrive, since
 * those handlers call the editor.
 */
package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.docstruct.ClassEvent;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassListener;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.ewt.JDColours;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClassView extends Tree
{
    /**
     * Compared by identity with event sources, so events from any other ClassInfo are ignored.
     */
    ClassInfo classInfo;
    /**
     * Moved from the old model to the new one whenever setModel swaps models.
     */
    private TableSelectionListener adapter;
    private WatchableBoolean changed;

    /**
     * Changes to methods that have no row in the tree are ignored.
     */
    private class MethodChangeAdapter implements MethodListener {
        public void methodChanged(MethodEvent e) {
            if (!methodToRow.containsKey(e.getSource())) {
                return;
            }

            handleMethodChange((MethodInfo)e.getSource());
        }
    }
    /**
     * Only events whose source is the shown class are handled. METHOD_ADDED adds a row and
     * METHOD_DELETED removes one. CLASS_CHANGED and SUPERCLASS_CHANGED refresh the view.
     * METHOD_SELECTED and METHOD_CHANGED only signal. SELECTION_CHANGED signals the selection. The
     * three palette events go to the editor. Any other ID is ignored.
     */
    private class ClassChangeAdapter implements ClassListener{
        public void classChanged(ClassEvent e) {
            if (e.getSource()!=classInfo) {
                return;
            }

            switch(e.getID()) {
            case ClassEvent.METHOD_ADDED:
                handleMethodAdd(e.getMethodInfo());
		signalMethod(e,2);
                break;
            case ClassEvent.METHOD_DELETED:
                handleMethodDelete(e.getMethodInfo());
		signalMethod(e,4);
                break;
            case ClassEvent.CLASS_CHANGED:
                handleClassChange();
		signalClassNameChanged(e);
                break;
            case ClassEvent.METHOD_SELECTED:
                signalMethod(e,16);
                break;
            case ClassEvent.METHOD_CHANGED:
                signalMethod(e,8);
                break;
	    case ClassEvent.SELECTION_CHANGED:
		signalSelection(e);
		break;
         case ClassEvent.SUPERCLASS_CHANGED:
	     handleClassChange();
	     signalClassNameChanged(e);
	     break;
            case ClassEvent.NEEDS_SWING_PALETTE:
            case ClassEvent.NEEDS_PALETTE_EXTRAS:
            case ClassEvent.NEEDS_AWT_PALETTE:
                myEditor.handlePaletteChange(e);
		break;
            default:
                break;
            }
        }
	void signalClassNameChanged(ClassEvent e) {
	    // The rename event is sent only for the qualifier CLASS_NAME_CHANGED.
	    if (e.getQualifier()!=ClassEvent.CLASS_NAME_CHANGED) {
                return;
	    }
	    VisajEvent ev = new VisajEvent(VisajEvents.CHANGE_CLASSNAME,
	        getDocumentContext());

	    // The class event's data is carried over unchanged as the payload of the rename event.
	    ev.setData(e.getData());

	    VisajEvent.monitor(ev);
	}
        /**
         * The change code goes into the MethodContext. The switch above uses 2 for added, 4 for
         * deleted, 8 for changed and 16 for selected.
         */
        void signalMethod(ClassEvent e, int change) {
	    VisajEvent ev = new VisajEvent(VisajEvents.CHANGE_METHOD,
	        new MethodContext(e.getMethodInfo(),getDocumentContext(),change));

	    VisajEvent.monitor(ev);
	}
	void signalSelection(ClassEvent e) {
	    VisajEvent ev = new VisajEvent(VisajEvents.CHANGE_SELECTION,
	        new SelectionContext(e.getSelection(),getDocumentContext()));
	    VisajEvent.monitor(ev);
	}
    }
    /**
     * Maps each MethodInfo to its Integer row. Row 0 is the class row, so the first method sits in
     * row 1.
     */
    Hashtable methodToRow = new Hashtable();
    ClassEditor myEditor;

    /**
     * The empty model goes through the overriding setModel, so the selection listener is attached
     * from the start.
     */
    public ClassView(TableSelectionListener a){
        super();
        adapter = a;
        setModel(new TreeModel(0, 0),false);
        setFormatter(new Formatter(),false);
        setSelectionColour(JDColours.getSelection());
        setCurrentColour(JDColours.getSelection());
    }
    /**
     * Model, class and method listeners are removed before the adapters are set to null, because
     * removal needs those same adapter objects.
     */
    public void onClose() {
        setModel(null,false);
        setFormatter(null,false);
        setClass(null,false);
        removeAllMethods();
        adapter = null;
        classChangeAdapter = null;
        methodChangeAdapter = null;
	myEditor=null;
    }
    public void setClassEditor(ClassEditor ed) {
        myEditor = ed;
    }
    public com.torvolio.app.DocumentContext getDocumentContext() {
	if (myEditor==null) {
	    return null;
	}
        return myEditor.getDocumentWindow().getDocumentContext();
    }
    public void setModel(TableModel m) {
        setModel(m,true);
    }
    /**
     * Setting the current model again does nothing. Otherwise the selection listener moves with
     * the model, so only one model reports to it.
     */
    public void setModel(TableModel m,boolean display) {
	TableModel connected=getModel();

	if (m==connected) {
	    return;
	}
	if (connected!=null) {
	    connected.removeTableSelectionListener(adapter);
	}
        super.setModel(m,display);
	if (m!=null) {
	    m.addTableSelectionListener(adapter);
	}
    }
    public void setChangedObject(WatchableBoolean changed) {
        this.changed=changed;
    }
    public void setClass(ClassInfo c) {
        setClass(c,true);
    }
    /**
     * Passing the class already shown returns early with no rebuild, even when display is true.
     * The listener is moved before classInfo changes.
     */
    public void setClass(ClassInfo c,boolean display) {
        if (c==classInfo) {
            return;
        }
        if (classInfo!=null){
            classInfo.removeClassListener(classChangeAdapter);
        }
        classInfo = c;
        if (classInfo!=null) {
            classInfo.addClassListener(classChangeAdapter);
	    classInfo.initPalette();
        }

	if (display) {
    	    rebuildTree();
	}
    }
    /**
     * Needs a non-null classInfo. Old listeners and row entries are cleared first, then a fresh
     * model is filled and swapped in. For a class with three methods, rows 0 to 3 are filled and
     * the map holds rows 1, 2 and 3.
     */
    protected void rebuildTree() {
        removeAllMethods();
        TreeModel tm = new TreeModel(0,1);
        tm.addRow(0,null,new ClassInfoVisual(classInfo));
        tm.setSelectable(tm.getRows()-1,0,false);
        MethodInfo[] ar = classInfo.getMethods();
        for (int i=0;i<ar.length;i++) {
            addMethod(tm,ar[i]);
        }
        setModel(tm,true);
    }
    /**
     * The new method is appended as the last row of the current model.
     */
    protected void handleMethodAdd(MethodInfo m) {
        addMethod((TreeModel)getModel(),m);
        resetSize();
    }
    /**
     * The row is removed and the map shifted before the method's listener and entry are dropped.
     */
    protected void handleMethodDelete(MethodInfo m) {
        removeMethodFromModel(m);
        removeMethod(m);
        resetSize();
    }
    protected void addMethod(TreeModel tm,MethodInfo m) {
        tm.addRow(1,null,new MethodInfoVisual(m));
        int r = tm.getRows()-1;
        if (!(m instanceof AWTGranuleMethod)) {
            tm.setSelectable(r,0,false);  // don't allow selection
        }
        m.addMethodListener(methodChangeAdapter);
        methodToRow.put(m,new Integer(r));
    }
    /**
     * With methods at rows 1, 2 and 3, deleting row 2 removes that row. The method at 3 becomes 2,
     * and the deleted method's own entry drops to 1 until removeMethod discards it.
     */
    protected void removeMethodFromModel(MethodInfo m) {
        Integer i = (Integer)methodToRow.get(m);
        if (i != null) {
            int r = i.intValue();
	    synchronized(getModel()) {
        	getModel().removeRows(r,1);
        	// shift the stored rows of the methods below the removed one
        	Enumeration keys = ((Hashtable)methodToRow.clone()).keys();
		while (keys.hasMoreElements()) {
		    MethodInfo m2 = (MethodInfo)keys.nextElement();
        	    Integer ii = (Integer)methodToRow.get(m2);
		    if (ii!=null && ii.intValue()>=r) {
			methodToRow.put(m2,new Integer(ii.intValue()-1));
		    }
	        }
	    }
        }
    }
    /**
     * Detaches the listener, forgets the row and clears the method's data.
     */
    protected void removeMethod(MethodInfo m) {
        m.removeMethodListener(methodChangeAdapter);
        methodToRow.remove(m);
       	m.setData(null);
    }
    protected void removeAllMethods() {
	// A copy is iterated because removeMethod deletes entries from the table.
	Enumeration keys = ((Hashtable)methodToRow.clone()).keys();
	while (keys.hasMoreElements()) {
	    MethodInfo m2 = (MethodInfo)keys.nextElement();
	    removeMethod(m2);
	}
    }
    /**
     * Every model cell must hold a ClassViewVisual; its display object is returned instead of the
     * cell itself.
     */
    public Object getCellData(int row, int col) {
        Object visual = getModel().getCellData(row, col);

        if(visual == null) {
            return null;
        }

        return ((ClassViewVisual)visual).getDisplayObject();
    }
    /**
     * The current point holds the column in x and the row in y, and a negative value means nothing
     * is current. The class row gives null because it is not a MethodInfoVisual.
     */
    public MethodInfo getSelectedMethod() {
        TableModel model = getModel();
        Point p = model.getCurrent();

        if (p.x<0 || p.y<0) {
            return null;
        }

        Object visual = model.getCellData(p.y, p.x);

        if(visual != null && visual instanceof MethodInfoVisual) {
            return ((MethodInfoVisual)visual).getMethodInfo();
        }

        return null;
    }
    /**
     * A method with no row in the tree is ignored.
     */
    public void selectMethod(MethodInfo m) {
        Integer i = (Integer)methodToRow.get(m);
        if (i==null) {
            return;
        }
        int r = i.intValue();
        //select method
        setCurrent(r,0,false);
    }
    /**
     * Tells the editor whether the changed method can hold beans.
     */
    protected void handleMethodChange(MethodInfo m) {
        repaint();
        resetSize();
        myEditor.handlePageView(m.canHaveBeans());
    }
    protected void handleClassChange() {
        repaint();
        myEditor.showClassView();
    }
    /**
     * When the view sits in a ScrollPane, the pane is validated so its scrolling area follows the
     * new size.
     */
    protected void resetSize() {
        invalidate();
        Container c = getParent();
        if (c instanceof ScrollPane) {
            c.validate();
        } else {
            validate();
        }
    }
    /**
     * Does nothing when the view is not inside a Frame.
     */
    protected void setThinking(boolean think) {
        Component frame = getFrame();

        if (frame == null) {
            return;
        }
        frame.setCursor(Cursor.getPredefinedCursor(think ?
        Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
    /**
     * Walks up the parent chain to the nearest Frame, returning null when there is none.
     */
    protected Frame getFrame() {
        Component c = getParent();

        while (c!=null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        return (Frame)c;
    }

    /**
     * These initialisers run before the constructor body, so both adapters exist before any
     * listener is attached.
     */
    private MethodChangeAdapter methodChangeAdapter = new MethodChangeAdapter();
    private ClassChangeAdapter classChangeAdapter = new ClassChangeAdapter();
}
