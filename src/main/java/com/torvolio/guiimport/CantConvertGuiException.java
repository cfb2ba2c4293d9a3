/*
 * Import-conversion error whose message keys are resolved against the GUI import resource bundle;
 * every constructor passes its key and parameters on to the parent exception.
 */
package com.torvolio.guiimport;

import com.torvolio.vjimport.CantConvertImportException;

import java.util.ResourceBundle;

public class CantConvertGuiException extends CantConvertImportException
{
  static final long serialVersionUID = 9074912581927540846L;

  public CantConvertGuiException (String key)
  {
    super(key);
  }

  public CantConvertGuiException (String key, String param1)
  {
    super(key, param1);
  }

  public CantConvertGuiException (String key, String param1, String param2)
  {
    // The two missing parameters are filled with the literal text "null", not null references,
    // before going through the five-argument constructor.
    this (key, param1, param2, "null", "null");
  }

  public CantConvertGuiException (String key, String param1, String param2,
                                  String param3)
  {
    super(key, param1, param2, param3);
  }
  public CantConvertGuiException (String key, String param1, String param2,
                                  String param3, String param4)
  {
    super(key, param1, param2, param3, param4);
  }
  /**
   * Supplies the GUI import's local bundle as the resource bundle for this exception's message
   * keys.
   */
  public ResourceBundle getResourceBundle ()
  {
    return GuiResourceBundle.getLocalBundle();
  }
}
