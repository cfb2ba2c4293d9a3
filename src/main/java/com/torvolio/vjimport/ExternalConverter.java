package com.torvolio.vjimport;

import java.util.StringTokenizer;

/**
 * Base of the converters which turn the text of an imported property
 * into a value. It splits the text into its parts and reads numbers.
 */
public class ExternalConverter {

    public ExternalConverter() {
    }

    /**
     * Returns the integer in value, or defaultValue when value is
     * not an integer.
     */
    public static int getIntegerValue(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Returns a tokenizer over the comma separated parts of value, which
     * is written either as name[a,b,...] (e.g. "Insets[5,5,5,5]") or as
     * Key(a),Key(b),... (e.g. "Family(SansSerif),Style(Font.PLAIN),Size(12)",
     * whose parts are SansSerif, Font.PLAIN and 12). Returns null when the
     * value has neither form.
     */
    public static StringTokenizer getTokenizer(String value, String name) {
        if (value == null) {
            return null;
        }
        String s = value.trim();
        int start = s.indexOf(name + "[");
        if (start != -1 && s.endsWith("]")) {
            return new StringTokenizer(s.substring(start + name.length() + 1, s.length() - 1), ",");
        }
        if (s.indexOf('(') == -1 || !s.endsWith(")")) {
            return null;
        }
        StringBuffer parts = new StringBuffer();
        StringTokenizer st = new StringTokenizer(s, ",");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
            int open = part.indexOf('(');
            if (open != -1 && part.endsWith(")")) {
                part = part.substring(open + 1, part.length() - 1);
            }
            if (parts.length() > 0) {
                parts.append(',');
            }
            parts.append(part);
        }
        return new StringTokenizer(parts.toString(), ",");
    }
}
