package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;

/**
 * The pseudo-property for the initialiser of an elf's variable. ObjectElf reads and writes it
 * through getInitDatum and setInitDatum; its datum kinds are the initialiser kinds.
 */
public class InitObjectInfo extends PropertyInfo
{
    static final long serialVersionUID = 7412983092841101733L;

    static private PropertyDatum[] datumTypes = {
	new NewInitDatum(),
	new NoInitDatum(),
	new BeansInstantiateInitDatum(),
	new SerializedInitDatum() };
    public static final InitObjectInfo INIT_OBJECT_INFO = new InitObjectInfo();

    public InitObjectInfo()
    {
	super();
    }

    public String getName()
    {
	return "Initialiser";
    }

    public PropertyEditor getPropertyEditor()
    {
	return null;
    }

    public PropertyDatum[] getDatumTypes(ObjectElf[] elfs)
    {
	return datumTypes;
    }

    public Class getPropertyType()
    {
	return Object.class;
    }
}
