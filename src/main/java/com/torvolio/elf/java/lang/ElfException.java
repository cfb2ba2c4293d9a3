package com.torvolio.elf.java.lang;

/**
 * Base of the exceptions raised while an elf is created, changed or stored.
 */
public class ElfException extends Exception
{
    static final long serialVersionUID = -2385563006390617224L;

    public ElfException()
    {
    }

    public ElfException(String message)
    {
        super(message);
    }

    public ElfException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
