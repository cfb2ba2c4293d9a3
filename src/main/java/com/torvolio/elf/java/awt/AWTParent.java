package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;

import java.util.Vector;

/**
 * An elf that holds child elves. Implementations are AWTComponentElves, and so are the children.
 */
public interface AWTParent
{
    /**
     * The child elves, in order. The Vector is the parent's own list: do not change it.
     */
    public Vector getChildren();

    /**
     * Adds a child at the end; throws if this parent or the child refuses.
     */
    public void addChild(UIComponentInterface child) throws CantAddChildException;

    /**
     * Adds a child at the given index, or at the end for -1.
     */
    public void addChild(UIComponentInterface child, int index) throws CantAddChildException;

    public void removeChild(UIComponentInterface child);

    /**
     * The properties this parent gives each child, as new objects for one child, or null.
     */
    public ParentDerivedProperty[] getParentDerivedPropertyList();

    public boolean providesPropertiesToChildren();
}
