package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.io.Serializable;
import java.util.Vector;

/**
 * Elf for any java.awt.Component that has no elf of its own. Its component is added to the
 * container of its parent elf, with its layout constraints if it has any, and the generated code
 * adds it the same way. A component without a parent elf is shown in a dummy Frame of its own.
 */
public class ComponentElf extends AWTComponentElf implements ComponentInterface {

    static final long serialVersionUID = -5294419962367307402L;

    /**
     * The constraints passed with the component when it is added to its container, or null.
     */
    private Serializable layoutConstraints;

    public void setLayoutConstraints(Serializable constraints) {
	layoutConstraints = constraints;
    }

    public Serializable getLayoutConstraints() {
	return layoutConstraints;
    }

    public Serializable getRawLayoutConstraints() {
	return layoutConstraints;
    }

    public Serializable getTRLayoutConstraints() {
	return getLayoutConstraints();
    }

    public void setTRLayoutConstraints(Serializable constraints) {
	setLayoutConstraints(constraints);
    }

    /**
     * A plain component has no children.
     */
    public Vector getChildren() {
	return new Vector();
    }

    /**
     * True when the component sits in the container of the parent elf.
     */
    public boolean isAddedToParent() {
	AWTParent p = getParent();
	if (p == null || !hasObject() || !((ObjectElf) p).hasObject())
	    return false;
	try {
	    Object o = getObject();
	    return (o instanceof Component) && ((Component) o).getParent() == ((ObjectElf) p).getObject();
	} catch (CreateObjectElfException e) {
	    return false;
	}
    }

    public boolean useAddMethod() {
	return true;
    }

    /**
     * Adds the component to the parent's container at its place among its siblings, or, without
     * a parent elf, to a dummy Frame.
     */
    protected void addToParent() {
	AWTParent p = getParent();
	if (isAddedToParent())
	    return;
	try {
	    Object o = getObject();
	    if (p == null) {
		if (o instanceof Component && ((Component) o).getParent() == null) {
		    Frame f = new Frame(Repository.getLocalBundle().getString("ComponentElfDummyFrame"));
		    f.setSize(200, 200);
		    f.add((Component) o);
		    f.show();
		}
		return;
	    }
	    Object po = ((ObjectElf) p).getObject();
	    if (!(po instanceof Container) || !(o instanceof Component))
		return;
	    Container container = (Container) po;
	    Component c = (Component) o;
	    int index = getOurComponentIndex();
	    if (index > container.getComponentCount())
		index = -1;
	    try {
		container.add(c, getLayoutConstraints(), index);
	    } catch (IllegalArgumentException iae) {
		// the container's layout does not take these constraints
		container.add(c, null, index);
	    }
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    protected void removeFromParent(boolean addAComponent) {
	try {
	    Object o = getObject();
	    if (!(o instanceof Component))
		return;
	    Container container = ((Component) o).getParent();
	    if (container != null)
		container.remove((Component) o);
	    if (getParent() == null && container instanceof Frame)
		((Frame) container).dispose();
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    /**
     * The statement that adds this component to its parent in generated code, e.g.
     * panel1.add(button1); or panel1.add(button1, "North"); Grid bag constraints are built with
     * all their fields. Empty when there is no parent.
     */
    protected String generateAddMethod() {
	AWTParent p = getParent();
	if (p == null)
	    return "";
	String call = ((ObjectElf) p).getVarName() + ".add(" + getVarName();
	if (getLayoutConstraints() instanceof String)
	    call += ", \"" + getLayoutConstraints() + "\"";
	if (getLayoutConstraints() instanceof GridBagConstraints) {
	    GridBagConstraints g = (GridBagConstraints) getLayoutConstraints();
	    call += ", new java.awt.GridBagConstraints(" + g.gridx + ", " + g.gridy + ", " + g.gridwidth + ", " + g.gridheight + ", "
		+ g.weightx + ", " + g.weighty + ", " + g.anchor + ", " + g.fill + ", new java.awt.Insets(" + g.insets.top + ", "
		+ g.insets.left + ", " + g.insets.bottom + ", " + g.insets.right + "), " + g.ipadx + ", " + g.ipady + ")";
	}
	return call + ");";
    }

    /**
     * Lays out the window that holds this component again, packing it when its elf would.
     */
    public void packWindow() {
	AWTComponentElf top = this;
	while (top.getParent() != null)
	    top = (AWTComponentElf) top.getParent();
	if (!(top instanceof WindowElf) || !top.hasObject())
	    return;
	try {
	    Window w = (Window) top.getObject();
	    if (((WindowElf) top).shouldPack())
		w.pack();
	    else
		w.validate();
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Applies the highlighted state again, e.g. to a new live component.
     */
    public void fixupHighlighting() {
	if (isHighlighted())
	    highlight();
	else
	    unhighlight();
    }
}
