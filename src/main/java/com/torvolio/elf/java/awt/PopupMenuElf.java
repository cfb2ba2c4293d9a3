package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Component;
import java.awt.Frame;
import java.awt.MenuContainer;
import java.awt.PopupMenu;

/**
 * Elf for a java.awt.PopupMenu: a menu that is added to a component, not to a menu.
 */
public class PopupMenuElf extends MenuItemElf {

    static final long serialVersionUID = 4770512947193347733L;

    /**
     * Adds the popup menu to the parent's component, or to a frame of its own when it has no
     * parent.
     */
    protected void addToParent() {
	if (isAddedToParent())
	    return;
	try {
	    PopupMenu popup = (PopupMenu) getObject();
	    AWTParent p = getParent();
	    if (p != null) {
		Object po = ((ObjectElf) p).getObject();
		if (po instanceof Component)
		    ((Component) po).add(popup);
	    } else if (popup.getParent() == null) {
		Frame f = new Frame("Dummy Frame");
		f.setSize(200, 100);
		f.add(popup);
		f.show();
	    }
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    protected void removeFromParent(boolean onDispose) {
	try {
	    PopupMenu popup = (PopupMenu) getObject();
	    MenuContainer mc = popup.getParent();
	    if (!(mc instanceof Component))
		return;
	    ((Component) mc).remove(popup);
	    if (getParent() == null && mc instanceof Frame)
		((Frame) mc).dispose();
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }
}
