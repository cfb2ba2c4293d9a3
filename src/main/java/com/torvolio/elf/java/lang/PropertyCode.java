package com.torvolio.elf.java.lang;

import com.torvolio.translate.TranslatableProperty;

/**
 * The generated code that sets one property: the setter, its argument expression and, for
 * arguments that need them, the lines of a block that goes before the call.
 */
public class PropertyCode implements TranslatableProperty
{
    private String propertyName;
    private String setterName;
    private String initializer;
    private String[] blockDefinition;

    public PropertyCode(String propertyName, String setterName, String initializer)
    {
	this.propertyName = propertyName;
	this.setterName = setterName;
	this.initializer = initializer;
    }

    /**
     * The name of the setter method, e.g. "setLabel".
     */
    public String getName()
    {
	return setterName;
    }

    public String getPropertyName()
    {
	return propertyName;
    }

    public String getInitializer()
    {
	return initializer;
    }

    public boolean needsBlockDefinition()
    {
	return blockDefinition != null;
    }

    public void setBlockDefinition(String[] lines)
    {
	blockDefinition = lines;
    }

    public String[] getBlockDefinition()
    {
	return blockDefinition;
    }
}
