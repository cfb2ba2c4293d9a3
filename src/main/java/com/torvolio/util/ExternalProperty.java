package com.torvolio.util;

import java.util.Enumeration;

/**
 * A property read from a foreign file format (such as a GUI file being imported), offered to an
 * elf so that it can set the matching property on itself.
 */
public interface ExternalProperty {

    /** The kind of entry, e.g. "property". */
    String getPropertyType();

    String getPropertyName();

    /** The value as text. */
    String getPropertyValue();

    /** The items of a list property, or null. */
    Enumeration getPropertyItems();

    /** True if the property with this name is to be skipped. */
    boolean ignoreProperty(String name);

    /** Converts this property's value to an object of class t. */
    Object convertToWhatever(Class t, ExternalProperty e) throws VisajParseException;

    /** Converts a value to a layout constraint. */
    Object convertToConstraint(String value) throws VisajParseException;

    /** The design-time file of an image named by the property. */
    String getPropertyImageFile(String propertyName) throws VisajParseException;

    VisajParseException getParseException(String key, String attr);

    VisajParseException getParseException(String key, String attr, String val);

    VisajParseException getParseException(String key, String attr, String val, String param1, String param2);
}
