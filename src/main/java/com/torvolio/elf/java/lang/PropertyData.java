/*
 * Pairs a property description with its value for one bean, and controls how that pair is
 * serialized and built from external text. setDatum records the datum and whether one was set.
 * writeObject drops the plain layout datum of Container types and, when text serialization is on,
 * stores object values as editor text; readObject parses that text back through the same datum's
 * property editor. convertExternalProperty picks the datum kind that fits a converted external
 * value, falling back to the raw expression for component and image types.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajParseException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.MenuComponent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This variant of PropertyInfo adds a PropertyDatum, which is the value of the property
 * for a particular bean
 */
public class PropertyData extends PropertyInfo {
    static final long serialVersionUID = 2194038386809892833L;

    private PropertyDatum datum;
    /**
     * True exactly when the last setDatum call got a non-null datum; it is serialized along with
     * the datum.
     */
    private boolean set;

    public PropertyData(PropertyDescriptor desc, Class forClass, Class decClass) {
	super(desc, forClass, decClass);
    }

    public String getPropertyTypeName() {
        PropertyDatum pd = getDatum();
        String name;
        // The datum's own type name wins when it gives one; otherwise the descriptor's property
        // type supplies it.
        if(pd!=null && ((name=pd.getPropertyTypeName())!=null))
            return name;
        return getDescription().getPropertyType().getName();
    }

    public PropertyData(PropertyInfo info) {
	this(info.getDescription(), info.getForClass(), info.getDecClass());
    }

    public PropertyDatum getDatum() {
	return datum;
    }

    public void setDatum(PropertyDatum pd) {
	datum = pd;
	set = pd!=null;
    }

    public boolean isSet() {
	return set;
    }

    public PropertyData() {
    }

    /**
     * The plain simple "layout" datum of a Container subclass is written without its datum.
     * When serialization as text is on, non-string simple values are stored as editor text.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Marks a "layout" property with a plain simple datum whose for-class is a Container or a
        // subclass of it.
        boolean containerLayout = false;
        PropertyDatum pd = getDatum();
        // The exact class is checked, so subclasses of SimplePropertyDatum are not handled this
        // way.
        if(pd != null && pd.getClass() == SimplePropertyDatum.class) {
            if("layout".equals(getName())) {
                Class thatClass = getForClass();
                // Walks up the superclass chain; e.g. for Panel, Panel is checked first, then
                // Container matches and the loop stops.
                while(thatClass!=null && !containerLayout) {
                    if(thatClass==Container.class)
                        containerLayout = true;
                    thatClass = thatClass.getSuperclass();
                }
            }
        }
        // The datum is cleared only for the default write and restored right after, so the stream
        // gets a null datum while this object keeps its value.
        if(containerLayout) {
            datum = null; 
            out.defaultWriteObject();
            datum = pd;
            return;
        }

        if(VisajBaseProperties.getSerializeAsText() && pd!=null && pd instanceof SimplePropertyDatum) {
            String val;
            SimplePropertyDatum spd = (SimplePropertyDatum)pd;
            Class propClass = getPropertyType();
            // Primitive and String properties are written as they are; only object values that are
            // neither null nor strings pass through the editor.
            if(!(propClass.isPrimitive() || propClass==String.class)) {
                Object obVal = spd.getPropertyValue();
                if(!((obVal == null) || ((obVal instanceof String)))) {
                    PropertyEditor pe = spd.getPropertyEditor(this);
                    if(pe!=null) {
                        pe.setValue(obVal);
                        // A null text from the editor leaves the value to be written as an object.
                        if((val = pe.getAsText())!=null) {
                            // The datum is written as this text; its writeObject then clears it.
                            spd.setText(val);
                        }
                    }
                }
            }
        }
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Restore values that were stored as editor text
        if(getDatum()!=null && getDatum() instanceof SimplePropertyDatum) {
            String propValAsText;
            SimplePropertyDatum spd = (SimplePropertyDatum)getDatum();
            // Non-null text marks a value stored as text; the editor parses it back, the parsed
            // value replaces it and the text is cleared, but with no editor the text stays.
            if((propValAsText = spd.getText())!=null) {
                PropertyEditor pe = spd.getPropertyEditor(this);
                if(pe!=null) {
                    pe.setAsText(propValAsText);
                    // An editor value that is not Serializable makes this cast throw
                    // ClassCastException.
                    Serializable propVal = (Serializable)pe.getValue();
                    spd.setPropertyValue(propVal);
                    spd.setText(null);
                }
            }
        }
    }

    public boolean equivalent(Object o) {
	if(!super.equivalent(o))
	    return false;
        if(!(o instanceof PropertyData))
	    return false;
	PropertyData pd = (PropertyData)o;
	PropertyDatum datum = pd.getDatum();
	// A null datum on the other side matches only a null datum here, and then the set flags are
	// not compared.
	if(datum==null) {
	    if(this.datum!=null)
	        return false;
	    else
	        return true;
	}
	// Data are compared with equivalent, not equals, and the set flags must then also match.
	if(!datum.equivalent(this.datum))
	    return false;
	if(!(pd.isSet()==set))
	    return false;
	return true;
    }

    public PropertyDatum convertExternalProperty(ExternalProperty extProp) throws VisajParseException {
        Object propValue;
        Class propClass = getPropertyType();
        PropertyDatum pdRet=null;
        try {
            propValue = extProp.convertToWhatever(propClass, extProp);
            // Serializable types get an array or simple datum; any other type gets a transient
            // datum created empty and then given the value.
            if(Serializable.class.isAssignableFrom(propClass)) {
                if(propClass.isArray())
                    pdRet = new ArrayPropertyDatum((Serializable)propValue);
                else
                    pdRet = new SimplePropertyDatum((Serializable)propValue);
            }
            else {
                TransientPropertyDatum tpdRet = new TransientPropertyDatum(null);
                tpdRet.setPropertyValue(propValue);
                pdRet = tpdRet;
            }
        }
        catch(VisajParseException vpe) {
            // Fall back to the expression as text
            String expr = extProp.getPropertyValue();
            // Only component, menu component and image types have a fallback: components keep the
            // raw expression as code and images get an image datum for the file named by it; any
            // other type throws a bad_prop_type parse exception naming the class.
            if(Component.class.isAssignableFrom(propClass) ||
               MenuComponent.class.isAssignableFrom(propClass))
                pdRet = new CodePropertyDatum(expr);
            else if(Image.class.isAssignableFrom(propClass)) {
                pdRet = new ImagePropertyDatum(extProp.getPropertyImageFile(expr), null);
            } else {
                throw extProp.getParseException("bad_prop_type", propClass.getName());
            }
        }
        return pdRet;
    }
}
