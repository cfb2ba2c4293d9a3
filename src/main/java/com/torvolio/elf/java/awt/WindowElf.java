package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;

import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.StringWriter;

public class WindowElf extends ContainerElf implements WindowInterface {
    
    /**
     * Explicitly specify Serial Version UID, so that interface changes
     * do not invalidate serialised objects.
     */
    static final long serialVersionUID = -3403653581835394324L;
    
    /**
     * This is true only when a "visible" property is recorded and its value equals Boolean.FALSE.
     * A missing property or any other value gives false.
     */
    public boolean explicitlyInvisible() {
	PropertyDatum pd = readPropertyDatum("visible");
	if (pd==null) return false;
	return Boolean.FALSE.equals( pd.getPropertyValue() );
    }
    
    /** By default we are visible (unless there is an explicitly invisible
     * property set).
     */
    protected boolean implicitlyVisible() { return true; }

    /**
     * "visible" is not set on the window at design time: realise shows it unless it is
     * explicitly invisible, and a window elf that is not realised stays hidden.
     */
    protected boolean shouldSetPropAtDesignTime(PropertyData pd) {
	return !"visible".equals(pd.getName());
    }
    
    /**
     * Implementation of ObjectElf's realise method.
     * See documentation of this method in type ObjectElf.
     */
    public void realise() throws CreateObjectElfException {
        Window w = (Window) getObject();
        super.realise();
        /* After realising, pack if necessary to ensure we have
         * sized children.
         */
        if (w!=null) {
	    // Packing happens before show(), so the window first appears at its packed size.
	    if (shouldPack()) w.pack();
            /* We're complete now, so by default, if we're supposed to be visible
             * show().
             */
            if (!explicitlyInvisible() && implicitlyVisible()) {
                w.show();
            }
        }
    }
    /**
     * Perform standard unrealisation procedure then call setVisible(false) on
     * the window.
     */
    public void unrealise() throws CantSerializeException {
        if (hasObject()) {
	    Window parentWindow = null;
	    // Note our window object before we unrealise.
	    try {
		parentWindow = (Window) getObject();
	    }
	    catch (CreateObjectElfException e) {
		// Not much to do when this happens.
	    }
	    super.unrealise();
            if (parentWindow!=null) {
		// The window is hidden after super.unrealise(), using the reference taken beforehand.
		parentWindow.setVisible(false);
            }
        }
    }
    
    /**
     * Overwrite implementation of newObject() because Windows
     * need a Frame parent for their constructor.
     * For a plain java.awt.Window we use the Frame of our parent FrameElf,
     * or a dummy Frame if we have no parent.
     */
    protected Object newObject() throws CreateObjectElfException
    {
	Object o;
	// Only the exact class java.awt.Window is built here, since it needs an owner Frame.
	// Subclasses go through super.newObject(). The parent must be a FrameElf.
	if ( getLongClassName().equals("java.awt.Window") ){
	    FrameElf f = null;
	    Frame owner = null;

	    f = (FrameElf) getParent();
	    if (f!=null) owner = (Frame) f.getObject();
	    else owner = new Frame("Dummy Frame");

	    // With no parent, the owner is a new "Dummy Frame", which removeFromParent later disposes.
	    o = new Window(owner);
	}
	else {
	    o = super.newObject();
	}
	return o;
    }

    public boolean useAddMethod() {
	return false;
    }

    /**
     * Overwrite abstract method only to give null implementation
     * because windows are never physically added to a parent.
     */
    protected void addToParent() {
    }

    /**
     * If we have no parent FrameElf, dispose the Frame that owns
     * our window.
     */
    protected void removeFromParent(boolean onDispose) {
	Frame parentFrame;
        FrameElf f = (FrameElf) getParent();
	// With a parent FrameElf, nothing is disposed, because the owner Frame belongs to that elf.
	if (f==null) {
	    try {
		parentFrame = (Frame) ((Window) getObject()).getParent();
	    }
	    catch (CreateObjectElfException e) {
		// We couldn't get an object, so no parent to remove.
		parentFrame = null;
	    }
	    if (parentFrame!=null) {
		// A Window's AWT parent is its owner, here the dummy Frame made in newObject.
		parentFrame.dispose();
	    }
	}
    }
   
    /** Return the constructor parameters for the Window: the variable
     * name of the parent Frame, if any.
     */
    public String getConstructorParams() {
	FrameElf parent = (FrameElf) getParent();
	// With no parent Frame, the constructor parameter text is empty.
	if (parent==null) return "";
	// For example, a parent named frame1 gives "frame1".
	return parent.getVarName();
    }

    /**
     * Generate code to pack if necessary.
     */
    public void generatePackCode(StringWriter out,
				 BufferedWriter  pout,
				 int indentLevel
	)
    {
	// Generated code packs under the same rule that realise uses.
	if (!shouldPack()) return;
	try {
	    TemplateExpander.indent(out, indentLevel);
	    out.write( getVarName() );
	    // For example, this writes "window1.pack();".
	    out.write(".pack();");
	    pout.newLine();
	    pout.flush();
	}
	catch (Throwable e) {
	    e.printStackTrace();
	}
    }
    
    /**
     * Windows generate no show() code.
     * Subclass FrameElf overrides this to show() unless the explicitly
     * invisible property is set.
     */
    public void generateShowCode(StringWriter out,
				 BufferedWriter  pout,
				 int indentLevel
	)
    {
    }

    /** If no size properties are set, enforce a pack so that all children
     * are sized.
     */
    public boolean shouldPack() {
	// Setting any one of size, width or height turns packing off.
	if (     !isPropSet("size") 
	     && !isPropSet("width") 
	     && !isPropSet("height") 
	) {
            return true;
	}
        return false;
    }

}
