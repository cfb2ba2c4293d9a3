/*
 * Base type for the value of a bean property. Subclasses supply the editor, value, description and
 * initialization code, while the optional features here default to null or false. It also keeps a
 * static record of serialization failures: writeObject catches any failure of default
 * serialization, writes a null in its place and pushes a message. hasDataLoss and getDataLossInfo
 * report those messages until resetErrorStack clears them.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.ExternalProperty;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Stack;

/**
 * A property datum represents the value of a bean's property at a given time.
 * Several different types exist to represent the different types of data this
 * might involve.
 *
 * Each subclass has to implement an editor component for editing the value
 * of its property.
 */
public abstract class PropertyDatum implements Serializable {
    static final long serialVersionUID = 2948151738955687785L;
    /**
     * A shared object with no state, so it can only be told apart by identity.
     */
    public static final Object NO_RUNTIME_VALUE = new Object();

    public abstract PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum,
                                                                 PropertyDatumContext context);

    public PropertyEditor getPropertyEditor(PropertyInfo propInfo) {
        return null;
    }

    public abstract String getInitializationString(PropertyInfo propInfo);

    public String[] getPossibleExceptions() {
        return null;
    }

    public abstract Object getPropertyValue();

    public Object getDisplayValue() {
        return getPropertyValue();
    }

    public Object getDatumLogo() {
        return null;
    }

    public abstract String getDescription();

    public PropertyDatum getDefaultDatum(ObjectElf[] beans) {
        return null;
    }

    public String getPropertyTypeName() {
        return null;
    }

    /**
     * At this level any datum is equivalent to any other, whatever its value.
     */
    public boolean equivalent(Object o) {
        if(!(o instanceof PropertyDatum))
	    return false;
        return true;
    }

    /* DATA LOSS */
    static transient Stack errorStack = null;
    public static void resetErrorStack() {
	errorStack = null;
    }
    public static void pushError(String message) {
	if(errorStack==null)
	    errorStack = new Stack();
	errorStack.push(message);
    }
    /**
     * True once any message has been pushed since the last reset, because the stack is created on
     * the first push.
     */
    public static boolean hasDataLoss() {
	if(errorStack==null)
	    return false;
	return true;
    }
    public static Stack getDataLossInfo() {
	return errorStack;
    }

    /**
     * Handle errors generated on writing this object
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	try {
	    out.defaultWriteObject();
	}
	catch(Throwable e) {
	    // A null object is then written to the stream, and the message gives the value's text and
	    // class name, or undefined when that cannot be read, followed by the exception text.
	    out.writeObject(null);
	    Object propVal = getPropertyValue();
	    String strError = null;
            try {
		if(propVal!=null) {
		    strError = propVal.toString();
		    strError += "("+propVal.getClass().getName()+")";
		}
            } catch(Throwable e2) {}
	    if(strError==null)
	        strError = "undefined";
	    pushError(strError+" ("+e.toString()+")");
	}
    }

    static PropertyDatum convertExternalPropertyDatum(ExternalProperty extProp) {
	return null;
    }

    public boolean needsBlockDefinition() {
        return false;
    }

    public String[] getBlockDefinition() {
        return null;
    }
}
