package com.torvolio.vjimport;

import com.torvolio.util.VisajParseException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class which is thrown by ImportConverters 
 * when they can't perform an unambiguous
 * conversion.
 */
public class CantConvertImportException extends VisajParseException {

  static final long serialVersionUID = -1820526032132116404L;
  private String errorKey;
  private String arg1;
  private String arg2;
  private String arg3;
  private String arg4;

  /**
   * Create an exception without telling anyone 
   * anything.
   * */
  public CantConvertImportException() {
    super();
    
  }
  /** 
   * Create an exception
   * @param errorKey the key for the error
   */
  public CantConvertImportException(String errorKey) {
      // Missing arguments are the literal string "null", so an unfilled placeholder prints "null".
      this(errorKey, "null", "null", "null", "null");
  }
  
   /**
   * Create an exception
   * @param errorKey the key for the error
   * @param arg1 argument to be placed in error message
   * */
  public CantConvertImportException(String errorKey, String arg1) {
      this(errorKey, arg1, "null", "null", "null");
  }

  /**
   * Create an exception
   * @param errorKey the key for the error
   * @param arg1 argument to be placed in error message
   * @param arg2 argument to be placed in error message
   */
  public CantConvertImportException(String errorKey, String arg1, String arg2) {
      this(errorKey, arg1, arg2, "null", "null");
  }

 /**
   * Create an exception
   * @param errorKey the key for the error
   * @param arg1 argument to be placed in error message
   * @param arg2 argument to be placed in error message
   * @param arg3 argument to be placed in error message
  */
  public CantConvertImportException(String errorKey, String arg1, String arg2, String arg3) {
      this(errorKey, arg1, arg2, arg3, "null");
  }
 
  /**
   * Create an exception
   * @param errorKey the key for the error
   * @param arg1 argument to be placed in error message
   * @param arg2 argument to be placed in error message
   * @param arg3 argument to be placed in error message
   * @param arg4 argument to be placed in error message
 */
  public CantConvertImportException(String errorKey, String arg1, String arg2, String arg3, String arg4) {
     // The superclass gets the raw key, not the translated message.
     super(errorKey);
     this.errorKey = errorKey;
     this.arg1 = arg1;
     this.arg2 = arg2;
     this.arg3 = arg3;
     this.arg4 = arg4;
  }

    /**
     * Returns the resource bundle for error messages. This
     * class has none and returns null - it is expected that
     * subclasses will override this method. 
     * @return a resource bundle for supplying error messages.
     */
    public ResourceBundle getResourceBundle() {
        // Subclasses are expected to override this to supply their messages.
        return null;
    }

    /**
     * The error message corresponsing to error 
     * message code, or the errorKey if no mapping
     * exists.
     * @return string
     * @see #getResourceBundle
     */
    protected String translateKey(String errorKey) {
        // The base class bundle is null, so the NullPointerException path falls back to the key. A
        // key absent from a real bundle also returns the key itself.
        try {
            return getResourceBundle().getString(errorKey);
        } catch (MissingResourceException mrex) {
            return errorKey;
        } catch (java.lang.NullPointerException npex) {
            return errorKey;
        }
    }
      
  /**
   * Returns a string corresponding to the meaning of this exception
   */
  public String toString() {
      // Without a key, as from the no-argument constructor, there is no message to format.
      if (errorKey == null)
          return super.toString();
      // Placeholders {0} to {3} take arg1 to arg4. For example, "cannot convert {0}" with "x"
      // gives "cannot convert x". MessageFormat treats single quotes in the pattern as quoting.
      return MessageFormat.format(translateKey(errorKey), new Object[]{arg1,arg2,arg3,arg4});
  }


}
