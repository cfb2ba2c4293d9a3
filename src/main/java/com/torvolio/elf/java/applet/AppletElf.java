package com.torvolio.elf.java.applet;

import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

/**
 * Elf for a java.applet.Applet. An applet has no window of its own, so one without a parent elf
 * is shown in a frame of its own at design time.
 */
public class AppletElf extends ContainerElf {

    static final long serialVersionUID = -6528845216012633090L;

    protected void addToParent() {
	if (getParent() != null) {
	    super.addToParent();
	    return;
	}
	try {
	    Component applet = (Component) getObject();
	    if (applet.getParent() != null)
		return;
	    Frame f = new Frame("Dummy Frame");
	    f.setSize(200, 200);
	    f.add(applet);
	    f.show();
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    protected void removeFromParent(boolean addAComponent) {
	if (getParent() != null) {
	    super.removeFromParent(addAComponent);
	    return;
	}
	try {
	    Container c = ((Component) getObject()).getParent();
	    while (c != null && !(c instanceof Window))
		c = c.getParent();
	    if (c != null)
		((Window) c).dispose();
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }
}
