package com.torvolio.elf.java.lang;

import java.util.EventListener;

/**
 * Told by an ElfContext when the superclass of the class under design changes.
 */
public interface SuperclassListener extends EventListener
{
    public void superclassChanged(SuperclassEvent event);
}
