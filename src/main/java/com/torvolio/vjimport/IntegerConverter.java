package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

/**
 * Converts the text of an imported property to an int.
 */
public class IntegerConverter extends ExternalConverter {

    /**
     * @param value the text, e.g. "12"
     * @param selfref the property being converted, which makes the exception
     * @exception VisajParseException thrown if value is not an integer
     */
    public static int convertToInt(String value, ExternalProperty selfref) throws VisajParseException {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw selfref.getParseException("cant_convert_to_int", value);
        }
    }
}
