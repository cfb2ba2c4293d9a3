package com.torvolio.elf.java.lang;

import java.util.EventListener;

/**
 * Told when an elf replaces its live object.
 */
public interface ElfObjectListener extends EventListener
{
    public void objectChanged(ElfObjectEvent event);
}
