package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.MenuItem;

public class MenuItemElf extends MenuComponentElf implements TranslatableLabel {

    /**
     * Explicitly specify Serial Version UID, so that interface changes
     * do not invalidate serialised objects.
     */
    static final long serialVersionUID = -2472202039488739314L;

    // Property name constants
    protected static final String TEXT = "label";

    public void setObject(Object menuItem) throws CantSerializeException {
	super.setObject(menuItem);
	if (menuItem==null) return;

	// An empty label is recorded as a pseudo-default property derived from the variable name,
	// which setVarName rewrites.
	if ( "".equals( ((MenuItem) menuItem).getLabel() ) ) {
	    addLabelProperty();
	}
    }

    // Implementation(s) of Interface TranslatableLabel

    /** Get the property name of the string property that represents text.*/
    public String getTRLabelStringPropertyName() {
	return TEXT;
    }

    /**
     * Overwrite implementation of add to parent.
     * If we have no parent, we want to create one. 
     */
    protected void addToParent() {
	AWTComponentElf parentElf = (AWTComponentElf) getParent();

	try {
	    // A menu in a menu bar is appended to the MenuBar. Under any other parent elf, the item
	    // goes into the parent's Menu at our component index.
	    if (parentElf instanceof MenuBarElf) {
		((MenuBar) parentElf.getObject()).add((Menu) getObject());
	    }
	    else if (parentElf!=null) {
		((Menu) parentElf.getObject()).
		 insert(
		   (MenuItem) getObject(), 
		   getOurComponentIndex()
		);
	    }
	    else {
		/* We have no parent, so we're going to create one.
		 */
		Frame f = new Frame("Dummy Frame");
		f.setSize(200, 100); // Go largish for one Menu Item
		// A bare item is shown through a throwaway Frame, MenuBar and Menu chain. removeFromParent
		// climbs back up that chain to dispose the Frame.
		MenuBar mb = new MenuBar();
		Menu m = new Menu("Dummy Menu");
		m.add((MenuItem) getObject());
		mb.add(m);
		f.setMenuBar(mb);
		f.show();
	    }
	}
	catch (CreateObjectElfException e) {
	}
    }

    /**
     * Overwrite superclass implementation of removeFromParent.
     * With a parent elf, remove our menu component from its container;
     * otherwise dispose the Frame that holds it.
     */
    protected void removeFromParent(boolean onDispose) {
	AWTComponentElf parentElf = (AWTComponentElf) getParent();

	try {
	    if (parentElf!=null) {
		MenuComponent mc = (MenuComponent) getObject();
		// If there is no object or it is already detached, there is nothing to remove.
		if (mc==null) return;

		MenuContainer mcContain = mc.getParent();
		if (mcContain==null) return;

		mcContain.remove( mc );
	    }
	    else {
		MenuContainer mcContain = 
		    ((MenuComponent)getObject()).getParent();
		// The walk follows MenuComponent parents up to the first Frame, which is a MenuContainer
		// but not a MenuComponent, and stops there.
		while (     mcContain!=null 
			&& !( mcContain instanceof Frame)
		) {
		    mcContain = ((MenuComponent) mcContain).getParent();
		}
		if (mcContain instanceof Frame) ((Frame) mcContain).dispose();
	    }
	}
	catch (CreateObjectElfException e) {
	    // Don't need to do anything if this is the case.
	}
    }

    /** Explicitly set a label property. */
    protected void addLabelProperty() {
	try {
	    PseudoDefaultPropertyDatum datum =
		new PseudoDefaultPropertyDatum(getVarName());
	    writePropertyDatum(getPropInfo("label"), datum);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /* Re-define the label property for the new variable name
     * if it is pseudo-default.
     */
    public void setVarName(String varName) {
	super.setVarName(varName);
	// Only a pseudo-default label is rewritten, so an explicit label is kept.
	if (propIsPseudoDefault("label")) {
	    // We just pretend we read the label property from the object.
	    addLabelProperty();
	}
    }
}
