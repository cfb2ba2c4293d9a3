/*
 * Holds a property value made by a NewInitObject, whose own initialization string becomes the
 * property's initialization code. The value shown and compared is that object, and editing goes to
 * NewInitDatumEditor.
 */
package com.torvolio.elf.java.lang;

public class NewInitDatum extends PropertyDatum {
    static final long serialVersionUID = 4613673398009707609L;

    private NewInitObject newInit;

    public NewInitDatum(NewInitObject anInit) {
	newInit = anInit;
    }

    public NewInitDatum() {
    }

    public Object getPropertyValue() {
	return newInit;
    }

    public String getInitializationString(PropertyInfo propInfo) {
	return newInit.getInitializationString();
    }

    public String getDescription() {
	return "New";
    }

    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum,
	                                                              PropertyDatumContext target) {
        return new NewInitDatumEditor(propInfo, (NewInitDatum)datum, target);
    }

    public PropertyDatum getDefaultDatum(ObjectElf[] theBeans) {
        // Wraps a new NewInitObject built from the first bean, so the array must hold at least one
        // element.
        return new NewInitDatum(new NewInitObject(theBeans[0]));
    }

    public boolean equals(Object o) {
        if(!(o instanceof NewInitDatum))
	    return false;
	NewInitDatum other = (NewInitDatum)o;
	NewInitObject ni = (NewInitObject)other.getPropertyValue();
	// Equality follows the wrapped objects, two null objects counting as equal.
	if(ni==null) {
	    if(newInit==null)
	        return true;
	    else
	        return false;
	}
	return ni.equals(newInit);
    }
}
