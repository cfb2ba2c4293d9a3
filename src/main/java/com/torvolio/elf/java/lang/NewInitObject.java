package com.torvolio.elf.java.lang;

import java.io.Serializable;

/**
 * The initialiser "new Type( params )" of an elf's variable. The type is the elf's code generation
 * type (its short class name) and the parameters are its constructor parameters, e.g. "new Window( frame1 )".
 */
public class NewInitObject implements Serializable
{
    static final long serialVersionUID = -5140787470848493264L;

    protected ObjectElf elf;

    public NewInitObject(ObjectElf elf)
    {
	this.elf = elf;
    }

    public String getInitializationString()
    {
	return "new " + elf.getCodeGenType() + "(" + elf.getConstructorParams() + ")";
    }

    /**
     * Two initialisers are equal when they are of the same class and write the same code.
     */
    public boolean equals(Object o)
    {
	if (o == null || o.getClass() != getClass())
	    return false;
	return getInitializationString().equals(((NewInitObject) o).getInitializationString());
    }

    public int hashCode()
    {
	return getInitializationString().hashCode();
    }

    public String toString()
    {
	return getInitializationString();
    }
}
