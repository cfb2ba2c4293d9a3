package com.torvolio.elf.interfaces;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;

/**
 * An elf of a visual bean: one that can be the child of a container elf.
 */
public interface UIComponentInterface
{
    /**
     * True if this elf is an instance of the given elf class or of one of its subclasses.
     */
    public boolean isInstanceOf(Class elfClass);

    /**
     * Throws when this elf refuses to go into the proposed parent.
     */
    public void canAddTo(AWTParent parent) throws CantAddChildException;
}
