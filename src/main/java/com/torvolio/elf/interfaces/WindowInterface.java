package com.torvolio.elf.interfaces;

/**
 * Marks the elf of a window, which is never laid out inside its parent.
 */
public interface WindowInterface
{
}
