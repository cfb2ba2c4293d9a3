package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class FrameElf extends WindowElf {
    
    /**
     * Explicitly specify Serial Version UID, so that interface changes
     * do not invalidate serialised objects.
     */
    static final long serialVersionUID = -9062197349585818942L;
    
    /**
     * A null frame is passed to super first and only then ends the method, so the cast below never
     * sees null.
     */
    public void setObject(Object frame) throws CantSerializeException {
	super.setObject(frame);
	if (frame==null) return;

	// An empty title is recorded as a pseudo-default property derived from the variable name,
	// which setVarName later rewrites.
	if ( "".equals( ((Frame) frame).getTitle() ) ) {
	    addTitleProperty();
	}
    }

    /**
     * Explicitly set a title property.
     */
    protected void addTitleProperty() {
	try {
	    PseudoDefaultPropertyDatum datum =
		new PseudoDefaultPropertyDatum(getVarName());
	    writePropertyDatum(getPropInfo("title"), datum);
	}
	catch (Exception e) {
	    // A failure to record the title is only printed; setObject and setVarName carry on without
	    // it.
	    e.printStackTrace();
	}
    }

    /**
     * Implementation of ObjectElf's realise method.
     * See documentation of this method in type ObjectElf.
     */
    public void realise() throws CreateObjectElfException {
	Frame f = (Frame) getObject();

	/* Give a plain java.awt.Frame a default size.
	 */
	if (f!=null &&
	    getLongClassName().equals("java.awt.Frame") ) 
	{
	    // This applies only to the exact class name, so subclasses keep their own size. It runs
	    // before super.realise(), which may pack and show the window.
	    f.setSize(100, 50);
	}

	super.realise();
    }
    
    /**
     * Frames are never removed from a parent.
     */
    protected void removeFromParent(boolean onDispose) {
    }
    
    /**
     * Reject Frames as children, and MenuItems unless they are PopupMenus.
     */
    public void canAddChild(UIComponentInterface proposedChild)
	 throws CantAddChildException
    {
	// The Frame test comes first. A PopupMenuElf passes the MenuItemElf test only through the
	// exemption below.
	if (proposedChild.isInstanceOf(FrameElf.class)) 
	{
	    throw new CantAddChildException("Child must not be a Frame.");
	}
	else if (proposedChild.isInstanceOf(MenuItemElf.class))
	{
	    if (!proposedChild.isInstanceOf(PopupMenuElf.class))
	    {
		throw new CantAddChildException(
		    "Child must not be a MenuItem (unless it is a PopupMenu).");
	    }
	}
	// The child can still refuse via canAddTo after this frame's own rules pass.
	proposedChild.canAddTo(this);
    }

    /* Re-define a pseudo-default title for the new variable name.
     */
    public void setVarName(String varName) {
	super.setVarName(varName);
	if (propIsPseudoDefault("title")) {
	    // We set the title, pretending it came from the source code.
	    addTitleProperty();
	}
    }

    public void generateSpecialCode(StringWriter out,
				    BufferedWriter  pout,
				    int indentLevel) 
    {
	try {
	    MenuBarElf mbe = null;

	    Vector children = getChildren();
	    if (children==null) return;


	    Enumeration childEnum = null;


	    /* Search for a MenuBarElf child.
	     */
	    childEnum = children.elements();
	    // Iterate over children until we find a MenuBar.
	    for (AWTComponentElf 
		    child = null; 
		 mbe==null && childEnum.hasMoreElements();
		) 
	    {
		child = (AWTComponentElf) childEnum.nextElement();
		// Only the first MenuBarElf child is used, because the loop stops once mbe is set. Later
		// ones get no setMenuBar call.
		if ( child instanceof MenuBarElf ) {
		    mbe = (MenuBarElf)child;
		}
	    }


	    if (mbe==null) return;


	    TemplateExpander.indent(out, indentLevel);
	    // For example, this writes "frame1.setMenuBar(menuBar1);".
	    out.write(getVarName() + ".setMenuBar(");
	    out.write(mbe.getVarName() + ");");
	    pout.newLine();
	    pout.flush();
    	}
	catch (Throwable e) {
	    e.printStackTrace();
	}
    }

    public void generateShowCode(StringWriter out,
				    BufferedWriter  pout,
				    int indentLevel) {
	try {
	    // If we have an explicit invisible property, don't show().
	    if (explicitlyInvisible()) return;

	    TemplateExpander.indent(out, indentLevel);
	    out.write(getVarName());
	    out.write(".show();");
	    pout.newLine();
	    pout.flush();
    	}
	catch (Throwable e) {
	    e.printStackTrace();
	}
    }
}
