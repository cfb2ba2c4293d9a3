package com.torvolio.elf.interfaces;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * An elf whose container has a layout manager of its own, reached through an elf.
 */
public interface ContainerInterface
{
    /**
     * The elf of the layout manager, or null when there is none.
     */
    public ObjectElf getLayoutElf();
}
