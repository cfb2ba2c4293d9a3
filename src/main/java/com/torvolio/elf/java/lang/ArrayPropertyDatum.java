package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * A simple datum holding an array, e.g. the items of a list. Its code is an array initialiser
 * built from the code of each element, e.g. new String[] { "a", "b" }.
 */
public class ArrayPropertyDatum extends SimplePropertyDatum
{
    static final long serialVersionUID = 1539864711358722497L;

    public ArrayPropertyDatum()
    {
	super();
    }

    public ArrayPropertyDatum(Serializable value)
    {
	super(value);
    }

    public String getInitializationString(PropertyInfo propInfo)
    {
	Object array = getPropertyValue();
	if (array == null || !array.getClass().isArray())
	    return super.getInitializationString(propInfo);
	Class elementType = array.getClass().getComponentType();
	PropertyEditor pe = PropertyEditorManager.findEditor(elementType);
	if (pe == null)
	    return super.getInitializationString(propInfo);
	StringBuffer code = new StringBuffer("new ").append(elementType.getName()).append("[] { ");
	int length = Array.getLength(array);
	for (int i = 0; i < length; i++) {
	    Object element = Array.get(array, i);
	    if (element == null) {
		code.append("null");
	    } else {
		pe.setValue(element);
		String elementCode = pe.getJavaInitializationString();
		if (elementCode == null)
		    return super.getInitializationString(propInfo);
		code.append(elementCode);
	    }
	    if (i < length - 1)
		code.append(", ");
	}
	return code.append(" }").toString();
    }
}
