package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;

/**
 * A value that cannot be serialized, such as one imported from another tool. It is applied and
 * turned into code like a simple value, but it is not saved with the design.
 */
public class TransientPropertyDatum extends PropertyDatum
{
    static final long serialVersionUID = -4305672386125560138L;

    private transient Object value;

    public TransientPropertyDatum(Object value)
    {
	this.value = value;
    }

    public Object getPropertyValue()
    {
	return value;
    }

    public void setPropertyValue(Object value)
    {
	this.value = value;
    }

    /**
     * Editing gives a simple datum.
     */
    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context)
    {
	return new SimplePropertyDatumEditor(propInfo, null, context);
    }

    public PropertyEditor getPropertyEditor(PropertyInfo propInfo)
    {
	return propInfo.getPropertyEditor();
    }

    public String getInitializationString(PropertyInfo propInfo)
    {
	if (value == null)
	    return "null";
	PropertyEditor pe = propInfo.getPropertyEditor();
	if (pe == null)
	    return null;
	pe.setValue(value);
	return pe.getJavaInitializationString();
    }

    public String getDescription()
    {
	return "Value";
    }
}
