package com.torvolio.elf.java.lang;

/**
 * Thrown when an elf is given a variable name that another elf of the class already has.
 */
public class DuplicateVarNameWarningException extends ElfException
{
    static final long serialVersionUID = -6101263127722459416L;

    public DuplicateVarNameWarningException()
    {
    }
}
