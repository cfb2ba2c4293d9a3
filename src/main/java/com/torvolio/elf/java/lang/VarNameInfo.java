/*
 * Describes a property named "Variable Name" of type String. Its editor is whatever
 * PropertyEditorManager finds for the VarNameInfo class itself, and its only datum kind is a
 * SimplePropertyDatum.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * The VarNameInfo class is used for setting (aka modifying) and viewing an object elf's variable name.
 */
public class VarNameInfo extends PropertyInfo
  {
      static final long serialVersionUID = 3824485984838794215L;
            /**
             * The same one-element array is returned for any elfs argument, so every caller shares
             * it.
             */
            static private PropertyDatum[] datumTypes =  {new SimplePropertyDatum()} ;
            public static final VarNameInfo VAR_NAME_INFO = new VarNameInfo() ;
	public VarNameInfo()
	  {
	    super();
	  }

	  public String getName()
	    {
	      return "Variable Name";
	    }

	public PropertyEditor getPropertyEditor()
	  {
          return PropertyEditorManager.findEditor( VarNameInfo.class ) ;
	  }

	public PropertyDatum[] getDatumTypes(ObjectElf[] elfs)
	  {
	  	return datumTypes;
	  }

	public Class getPropertyType()
    {
              return String.class ;
    }

  }
