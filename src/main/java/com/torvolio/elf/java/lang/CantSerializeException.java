/*
 * Carries the elf that could not be serialized and the exception that caused it. Its text comes
 * from a localised pattern filled with the elf's variable name, and toString returns that same
 * message.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.text.MessageFormat;

public class CantSerializeException extends ElfException
{
    static final long serialVersionUID = 3030860547335362844L;
    private Exception cause;
    private ObjectElf elf;

    public CantSerializeException(ObjectElf elf, Exception cause)
    {
        this.elf = elf;
        this.cause = cause;
    }

    public ObjectElf getElf()
    {
        return elf;
    }

    public Exception getException()
    {
        return cause;
    }

    public String toString()
    {
        return getLocalMessage();
    }

    public String getLocalMessage()
    {
        return formatLocalised("cant-unrealise-ser", getElf().getVarName());
    }

    protected String formatLocalised(String key, String arg)
    {
	// MessageFormat fills the pattern's first argument placeholder with arg.
	return MessageFormat.format(localise(key), arg);
    }

    protected String localise(String s)
    {
	return Repository.getLocalBundle().getString(s);
    }
}
