package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Insets;
import java.util.StringTokenizer;

/**
 * Class which converts from properties of the form
 * <ul>
 * <li>Insets[aaa,bbb,ccc,ddd].  
 * </ul>
 * to the Insets class. This is defined by the top,
 * left, bottom and right insets. If for any of the insets a conversion error is detected, 
 * the inset is set to 0.
 */
public class InsetsConverter extends ExternalConverter {

		
	/**
	 * No arguments constructor for InsetsConverter
	 */
	public InsetsConverter() {
		super();
	} 
  
  /**
   * Given a string of the form "Insets[aaa,bbb,ccc,ddd], return the Insets object.
   * If there is an exception converting one of the integers, it is set to 0.
   * 
   * @param value the string to be converted
   * @return the corresponding Insets object
   * @exception VisajParseException thrown if conversion cannot be performed
   */
  public static Insets convert(String value, ExternalProperty selfref) throws VisajParseException  {
        StringTokenizer st = getTokenizer(value, "Insets");
        if (st == null) {
          throw selfref.getParseException("cant_convert_to_insets", value);
        }
        // get four tokens
        return convert(st.nextToken(), st.nextToken(), st.nextToken(), st.nextToken(), selfref);
  }    
  
    /**
     * A utility class method to convert a set of strings to an Insets object.
     * @param top     	the string specifiying the top inset
     * @param left    	the string specifiying the left inset
     * @param bottom 	the string specifiying the bottom inset
     * @param right   	the string specifiying the right inset
     * @return 			an Insets object.
     * @exception VisajParseException thrown if conversion cannot be performed
     */
    public static Insets convert(String top, String left, String bottom, String right, ExternalProperty selfref) throws VisajParseException {
        // Each inset falls back to 0 on its own, so "Insets[5,x,5,5]" gives left 0 and keeps the
        // other three.
        int  topval = ExternalConverter.getIntegerValue(top, 0);
        int 	leftval = ExternalConverter.getIntegerValue(left, 0);
        int 	bottomval = ExternalConverter.getIntegerValue(bottom, 0);
        int 	rightval = ExternalConverter.getIntegerValue(right, 0);  
		return new Insets(topval, leftval, bottomval, rightval);   
    }
}
