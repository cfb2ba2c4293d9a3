package com.torvolio.elf.java.lang;

/**
 * Thrown when the object an elf stands for cannot be created.
 */
public class CreateObjectElfException extends ElfException
{
    static final long serialVersionUID = 5112486520634826713L;

    public CreateObjectElfException(String message)
    {
        super(message);
    }

    public CreateObjectElfException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
