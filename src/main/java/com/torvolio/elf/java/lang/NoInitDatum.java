/*
 * Marks a property as left without initialization: it yields no initialization code and shows None
 * as its value. All instances are interchangeable, and editing goes to NoInitDatumEditor.
 */
package com.torvolio.elf.java.lang;

public class NoInitDatum extends PropertyDatum {
    static final long serialVersionUID = 2700935605878268977L;

    public NoInitDatum() {
    }

    public Object getPropertyValue() {
	return "None";
    }

    public String getInitializationString(PropertyInfo propInfo) {
	// Null, as MethodPropertyDatum also returns when it has no initialiser to give.
	return null;
    }

    public String getDescription() {
	return "No Initialization";
    }

    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum,
	                                                                PropertyDatumContext target) {
        return new NoInitDatumEditor(propInfo, (NoInitDatum)datum, target);
    }

    public PropertyDatum getDefaultDatum(ObjectElf[] beans) {
        return new NoInitDatum();
    }

    public boolean equals(Object o) {
        // Any two instances are equal because the class carries no state.
        if(o instanceof NoInitDatum)
            return true;
        return false;
    }
}
