package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * The pseudo-property for the scope of an elf's variable (a VarScope). ObjectElf reads and writes
 * it through getVarScope and setVarScope.
 */
public class InstanceVarInfo extends PropertyInfo
{
    static final long serialVersionUID = -2730826512307587441L;

    static private PropertyDatum[] datumTypes = { new SimplePropertyDatum() };
    public static final InstanceVarInfo INSTANCE_VAR_INFO = new InstanceVarInfo();

    public InstanceVarInfo()
    {
	super();
    }

    public String getName()
    {
	return "Variable Scope";
    }

    public PropertyEditor getPropertyEditor()
    {
	return PropertyEditorManager.findEditor(VarScope.class);
    }

    public PropertyDatum[] getDatumTypes(ObjectElf[] elfs)
    {
	return datumTypes;
    }

    public Class getPropertyType()
    {
	return VarScope.class;
    }
}
