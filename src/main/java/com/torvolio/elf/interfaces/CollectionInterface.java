package com.torvolio.elf.interfaces;

/**
 * An elf whose bean holds a list of string items.
 */
public interface CollectionInterface
{
    public void addItem(String item);

    public void clearItems();
}
