package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

/**
 * Converts the text of an imported property, "true" or "false" in any case,
 * to a boolean.
 */
public class BooleanConverter extends ExternalConverter {

    /**
     * @param value the text
     * @param selfref the property being converted, which makes the exception
     * @exception VisajParseException thrown if value is neither true nor false
     */
    public static boolean convertType(String value, ExternalProperty selfref) throws VisajParseException {
        String s = value.trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        if (s.equalsIgnoreCase("false")) {
            return false;
        }
        throw selfref.getParseException("cant_convert_to_boolean", value);
    }
}
