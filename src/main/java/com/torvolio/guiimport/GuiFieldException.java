/*
 * Checked exception that GuiField throws for Op fields; toString returns its text.
 */
package com.torvolio.guiimport;

class GuiFieldException extends Exception
{
  String info;

  public GuiFieldException (String info)
  {

    this.info = info;
  }

  public String toString()
  {
    return info;
  }


}
