package com.torvolio.elf.java.lang;

import java.io.Serializable;

/**
 * A simple value the tool chose itself, such as a frame title taken from its variable name. It
 * is applied like any simple value, but it never replaces a value the user set, and it follows
 * renames.
 */
public class PseudoDefaultPropertyDatum extends SimplePropertyDatum implements PseudoDefaultTagIFace
{
    static final long serialVersionUID = -1787313652734560921L;

    public PseudoDefaultPropertyDatum()
    {
	super();
    }

    public PseudoDefaultPropertyDatum(Serializable value)
    {
	super(value);
    }
}
