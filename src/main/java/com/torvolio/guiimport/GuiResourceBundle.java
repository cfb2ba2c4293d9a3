package com.torvolio.guiimport;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * The messages of the GUI file import, in English. The arguments {0} to {3} are those
 * of the CantConvertGuiException that names the key.
 */
public class GuiResourceBundle extends ListResourceBundle {

  private static ResourceBundle localBundle;
  private static final String BUNDLE_NAME = "com.torvolio.guiimport.GuiResourceBundle";

  /**
   * Returns the bundle for the default locale, loaded on the first call.
   */
  public static ResourceBundle getLocalBundle() {
    if (localBundle == null)
      localBundle = ResourceBundle.getBundle(BUNDLE_NAME);
    return localBundle;
  }

  public Object[][] getContents() { return contents;}

  static final Object[][] contents = {
    //parse tree
    {"unknown_node_type", "Unknown node type {0}"},
    {"bad_child_type", "A {0} cannot be a child of a {1}"},
    //conversion
    {"bad_converted_doctype", "The file does not describe a class"},
    {"cant_add_child", "Cannot add a {0} to a {1}"},
    {"cant_add_child_to_method", "Cannot add {0} to {1}"},
    {"unknown_property", "Unknown property {0} of {1}"},
    {"cant_set_property", "Cannot set property {0} of {1} to {2}: {3}"},
    {"bad_property_type", "Unknown kind of property: {0}"},
    {"bad_prop_type", "Cannot convert a value of type {0}"},
    //values
    {"cant_convert_to_font", "Cannot convert {0} to a font"},
    {"cant_convert_to_insets", "Cannot convert {0} to insets"},
    {"cant_convert_to_int", "Cannot convert {0} to an integer"},
    {"cant_convert_to_double", "Cannot convert {0} to a number"},
    {"cant_convert_to_boolean", "Cannot convert {0} to true or false"},
    //data loss
    {"root_field_dropped", "Root setting not imported"}
  };
}
