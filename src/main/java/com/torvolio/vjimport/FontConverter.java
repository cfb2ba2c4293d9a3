/*
 * Turns a property string such as Family(SansSerif),Style(Font.BOLD),Size(14) into an AWT Font.
 * convert asks ExternalConverter for a tokenizer over the value and reads the family, style and
 * size tokens in that order, then decodes the style and size through the two static helpers.
 */
package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Font;
import java.util.StringTokenizer;

/**
 * Class which converts from properties of the form
 * <ul>
 * <li>Family(SansSerif),Style(Font.PLAIN),Size(12)
 * </ul>
 * to Font objects.
 *
 */
public class FontConverter extends ExternalConverter {

    /**
     * Extracts size, defaulting to 12
     */
    public static int convertFontSize(String value) {
        return ExternalConverter.getIntegerValue(value, 12);
    }
    
    public static int convertFontStyle(String value) {
        // Font.PLAIN is 0, so ORing it adds nothing; only BOLD (1) and ITALIC (2) set bits. For
        // example, "Font.BOLD|Font.ITALIC" gives 3.
        int style = 0;
        
        if (value.indexOf("Font.PLAIN") != -1) {
            style |= Font.PLAIN;
        }
        if (value.indexOf("Font.BOLD") != -1) {
            style |= Font.BOLD;
        }
        if (value.indexOf("Font.ITALIC") != -1) {
            style |= Font.ITALIC;
        }
        
        // A value that names no style, or only Font.PLAIN, still leaves 0 here and ends up as
        // PLAIN.
        if (style == 0) {
            style = Font.PLAIN;
        }
        
        return style;
    }
    
    public static Font convert(String value, ExternalProperty selfref) throws VisajParseException {
        
        StringTokenizer st = getTokenizer(value, "Font"); 
        // A null tokenizer means the value did not have the expected Font form, so the parse
        // exception is built under the key cant_convert_to_font.
        if (st == null) {
            throw selfref.getParseException("cant_convert_to_font", value);
        }
        // get family
        String family = st.nextToken();
        int style = convertFontStyle(st.nextToken());
        int size = convertFontSize(st.nextToken());
        return new Font(family, style, size);
    }
   
}
