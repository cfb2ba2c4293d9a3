package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.ElfException;

/**
 * Thrown when a parent elf refuses a proposed child.
 */
public class CantAddChildException extends ElfException
{
    static final long serialVersionUID = 8446203926880417702L;

    public CantAddChildException(String message)
    {
        super(message);
    }
}
