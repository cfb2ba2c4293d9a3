package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Menu;
import java.awt.MenuComponent;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Base of the menu elves. A menu bar or a menu holds its items as child elves; realising it
 * realises them, which puts them into it.
 */
public class MenuComponentElf extends AWTComponentElf implements AWTParent {

    static final long serialVersionUID = 7301552278421645109L;

    private Vector children = new Vector();

    public Vector getChildren() {
	return children;
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException {
	addChild(child, -1);
    }

    public void addChild(UIComponentInterface child, int index) throws CantAddChildException {
	canAddChild(child);
	insertChild(this, children, (AWTComponentElf) child, index);
    }

    /**
     * Only a menu takes children, and only menu items (menus included, popup menus not).
     */
    public void canAddChild(UIComponentInterface child) throws CantAddChildException {
	boolean isMenu = false;
	try {
	    isMenu = getObject() instanceof Menu;
	} catch (CreateObjectElfException e) {
	}
	if (!isMenu)
	    throw new CantAddChildException("Only a Menu can hold menu items.");
	if (!child.isInstanceOf(MenuItemElf.class) || child.isInstanceOf(PopupMenuElf.class))
	    throw new CantAddChildException("Child must be a MenuItem.");
	child.canAddTo(this);
    }

    public void removeChild(UIComponentInterface child) {
	takeOutChild(children, (AWTComponentElf) child);
    }

    public ParentDerivedProperty[] getParentDerivedPropertyList() {
	return null;
    }

    public boolean providesPropertiesToChildren() {
	return false;
    }

    public boolean isAddedToParent() {
	AWTParent p = getParent();
	if (p == null || !hasObject() || !((ObjectElf) p).hasObject())
	    return false;
	try {
	    return ((MenuComponent) getObject()).getParent() == ((ObjectElf) p).getObject();
	} catch (CreateObjectElfException e) {
	    return false;
	}
    }

    /**
     * The place of this item among the menu items of its parent that have objects.
     */
    protected int getOurComponentIndex() {
	AWTParent p = getParent();
	if (p == null)
	    return -1;
	Vector siblings = p.getChildren();
	int result = 0;
	for (int i = 0; i < siblings.size(); i++) {
	    Object sibling = siblings.elementAt(i);
	    if (sibling == this)
		return result;
	    if (sibling instanceof MenuComponentElf && ((ObjectElf) sibling).hasObject())
		result++;
	}
	return -1;
    }

    public void realise() throws CreateObjectElfException {
	super.realise();
	realiseChildren(children);
    }

    public boolean useAddMethod() {
	return true;
    }

    /**
     * The statement that adds this item to its parent, e.g. menu1.add(menuItem1);
     */
    protected String generateAddMethod() {
	AWTParent p = getParent();
	if (p == null)
	    return "";
	return ((ObjectElf) p).getVarName() + ".add(" + getVarName() + ");";
    }

    public void generateAddChildren(StringWriter sw, BufferedWriter bw, int indentSize) {
	ContainerElf.generateAddLines(children, sw, bw, indentSize);
    }
}
