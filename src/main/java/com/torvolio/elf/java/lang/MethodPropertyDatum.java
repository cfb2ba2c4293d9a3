/*
 * Represents a property value that comes from a method call described by a MethodParamBinding,
 * checked against an EventBinder. The design-time value is asked from the binding and turns into
 * null on any failure. Initialization code is the binding's run-time code when the binding is
 * valid for the binder's event parameter beans; otherwise it is nothing, or a commented null
 * literal. The display text marks invalid bindings, and editing is handed to
 * MethodPropertyDatumEditor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.events.EventBinder;
import com.torvolio.events.MethodParamBinding;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

/**
 * Datum for method properties
 */
public class MethodPropertyDatum extends PropertyDatum {
    static final long serialVersionUID = -1005680161505675975L;

    /**
     * Set only by the two-argument constructor; it supplies the design-time value, the run-time
     * code and the validity check.
     */
    private MethodParamBinding hierarchyMethod;
    /**
     * Passed to checkValidity together with its own event parameter beans, so the same binding can
     * be valid under one binder and invalid under another.
     */
    private EventBinder eventBinder;

    /**
     * Shared icon returned by getDatumLogo, loaded once when the class initialises.
     */
    static final Image datumLogo = JDImages.getImage("arrowRight.gif", new Frame());

    public MethodPropertyDatum(MethodParamBinding hierarchyMethod, EventBinder eventBinder) {
        this.hierarchyMethod = hierarchyMethod;
        this.eventBinder = eventBinder;
    }

    public MethodPropertyDatum() {
    }

    public String getDescription() {
        return "Method";
    }

    public Object getPropertyValue() {
        try {
            // Any exception is printed to standard error and the value becomes null; for an
            // InvocationTargetException the wrapped target exception is printed too.
            return hierarchyMethod.getDesignTimeObject(null);
        }
        catch(InvocationTargetException ite) {
            System.err.println( localise("PropertyDatumErrInvok")
                               +ite+localise("GenericEventAdapterWithSub")+
                                ite.getTargetException());
            return null;
        }
        catch(Exception e) {
            System.err.println( localise("PropertyDatumErrInvok")+e);
                return null;
        }
    }

    public String getInitializationString(PropertyInfo propInfo) {
        if(hierarchyMethod.checkValidity(eventBinder, eventBinder.getEventParamBeans())) {
            return hierarchyMethod.getRunTimeCode();
        }
        // Reached only when the binding is not valid for the binder.
        if(propInfo==null) {
            System.out.println("Unexpected null PropertyInfo in MethodPropertyDatum.getInitializationString()");
            return null;
        }
        Class propType = propInfo.getPropertyType();
        if(propType==null || propType.isPrimitive())
            return null;
        return "null /* Invalid reference to "+ hierarchyMethod.getRunTimeCode()+" */";
    }

    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum,
	                                                              PropertyDatumContext context) {
        return new MethodPropertyDatumEditor(propInfo, (MethodPropertyDatum)datum, context);
    }

    public PropertyEditor getPropertyEditor(PropertyInfo pi) {
        return null;
    }

    public boolean equals(Object o) {
        if(!(o instanceof MethodPropertyDatum))
            return false;
        MethodPropertyDatum mprdatum = (MethodPropertyDatum)o;
        MethodParamBinding mb = mprdatum.getMethodParamBinding();
        // Bindings and binders must both be equal, two nulls counting as equal.
        if(mb==null ? hierarchyMethod!=null : !mb.equals(hierarchyMethod))
            return false;
        EventBinder fromInfo = mprdatum.eventBinder;
        if(fromInfo==null && eventBinder!=null)
            return false;
        if(fromInfo!=null && !fromInfo.equals(eventBinder))
            return false;
        return true;
    }

    /**
     * Unlike equals, any two method datums count as equivalent whatever their bindings.
     */
    public boolean equivalent(Object o) {
        if(!(o instanceof MethodPropertyDatum))
            return false;
        return true;
    }

    MethodParamBinding getMethodParamBinding() {
        return hierarchyMethod;
    }

    public Object getDisplayValue() {
        // A valid binding shows its run-time code as is; an invalid one gets the prefix, e.g.
        // [INVALID]X.
        String invalid = hierarchyMethod.checkValidity(eventBinder, eventBinder.getEventParamBeans())? "":"[INVALID]";
        return invalid+hierarchyMethod.getRunTimeCode();
    }

    public Object getDatumLogo() {
        return datumLogo;
    }

    /**
     * Convenience method - uses com.torvolio.util.Repository
     */
    public String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}
