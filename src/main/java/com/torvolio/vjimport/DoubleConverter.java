package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

/**
 * Converts the text of an imported property to a double.
 */
public class DoubleConverter extends ExternalConverter {

    /**
     * @param value the text, e.g. "0.5"
     * @param selfref the property being converted, which makes the exception
     * @exception VisajParseException thrown if value is not a number
     */
    public static double convertType(String value, ExternalProperty selfref) throws VisajParseException {
        try {
            return Double.valueOf(value.trim()).doubleValue();
        } catch (NumberFormatException e) {
            throw selfref.getParseException("cant_convert_to_double", value);
        }
    }
}
