package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuContainer;

/**
 * Elf for a java.awt.MenuBar: it holds menus, and it is installed in its parent frame with
 * setMenuBar (FrameElf writes that call), not added.
 */
public class MenuBarElf extends MenuComponentElf {

    static final long serialVersionUID = -3213016733478839190L;

    public void canAddChild(UIComponentInterface child) throws CantAddChildException {
	boolean isMenu = false;
	try {
	    isMenu = child.isInstanceOf(MenuItemElf.class) && !child.isInstanceOf(PopupMenuElf.class)
		&& ((ObjectElf) child).getObject() instanceof Menu;
	} catch (CreateObjectElfException e) {
	}
	if (!isMenu)
	    throw new CantAddChildException("Child must be a Menu.");
	child.canAddTo(this);
    }

    public boolean useAddMethod() {
	return false;
    }

    /**
     * Installs the menu bar in the parent frame, or in a frame of its own when it has no parent.
     */
    protected void addToParent() {
	if (isAddedToParent())
	    return;
	try {
	    MenuBar mb = (MenuBar) getObject();
	    AWTParent p = getParent();
	    if (p != null) {
		Object frame = ((ObjectElf) p).getObject();
		if (frame instanceof Frame)
		    ((Frame) frame).setMenuBar(mb);
	    } else if (mb.getParent() == null) {
		Frame f = new Frame("Dummy Frame");
		f.setSize(200, 100);
		f.setMenuBar(mb);
		f.show();
	    }
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    protected void removeFromParent(boolean onDispose) {
	try {
	    MenuBar mb = (MenuBar) getObject();
	    MenuContainer mc = mb.getParent();
	    if (!(mc instanceof Frame))
		return;
	    if (getParent() == null)
		((Frame) mc).dispose();
	    else
		((Frame) mc).remove(mb);
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }
}
