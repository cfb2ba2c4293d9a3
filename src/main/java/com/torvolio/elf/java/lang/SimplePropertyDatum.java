/*
 * Holds one serializable value as a property datum, compares instances by that value, hands out an
 * editor for it and renders it as Java initialisation code. getInitializationString first asks the
 * property's PropertyEditor for an initialisation string, then falls back to a Converter looked up
 * by the value's class name. A non-null text makes writeObject write null in place of the value
 * for one write only, after which text is cleared, so setText must be called again before each
 * such write.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import sunsoft.jws.visual.rt.type.Converter;

/**
 * A property datum holding a simple value, for example a string, int or Color.
 */

public class SimplePropertyDatum extends PropertyDatum
  {



  ///////////////////////////////////////////////////////////////////////////
  // STATIC, CONSTANT, GLOBAL
  ///////////////////////////////////////////////////////////////////////////

  static final long serialVersionUID = 5497581238652145143L;

  ///////////////////////////////////////////////////////////////////////////
  // CLASS & INSTANCE VARIABLES
  ///////////////////////////////////////////////////////////////////////////

  /* The value of the property */

  private Serializable value;
  /**
   * Written with the other default fields, so a datum read back from such a stream carries this
   * text and a null value.
   */
  private String text;


  ///////////////////////////////////////////////////////////////////////////
  // TEXT: when set, the value is left out of serialization
  ///////////////////////////////////////////////////////////////////////////
  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text ;
  }

  /**
   * Compares only the values: two data with null values are equal, a null and a non-null value are
   * not, and otherwise the value class's own equals decides.
   */
  public boolean equals(Object obj)
  {
       if (!(obj instanceof SimplePropertyDatum))
              return false ;

       SimplePropertyDatum spd = (SimplePropertyDatum) obj ;
       if (value == null)
        {
           if (spd.getPropertyValue() == null)
              {
                 return true ;
              }
           else
              {
                 return false ;
              }
        }

      return value.equals(spd.getPropertyValue()) ;
  }



  ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  ///////////////////////////////////////////////////////////////////////////


  public SimplePropertyDatum()
  {
    super() ;
  }

  public SimplePropertyDatum(Serializable value)
  {
    this.value = value;
  }



  /**
   * The editor works on the datum argument, not on this instance; that argument must be a
   * SimplePropertyDatum or the cast throws ClassCastException.
   */
  public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context)
  {
     return new SimplePropertyDatumEditor(propInfo, (SimplePropertyDatum) datum, context) ;
  }

  public PropertyEditor getPropertyEditor(PropertyInfo propInfo)
  {
     return propInfo.getPropertyEditor() ;
  }


  ///////////////////////////////////////////////////////////////////////////
  // Data ACCESS METHODS
  ///////////////////////////////////////////////////////////////////////////

  public Object getPropertyValue()
  {
    return value;
  }

  public void setPropertyValue(Serializable value)
  {
    this.value = value;
  }


  /**
   * A null value yields the text null. If the editor gives no string, the Converter for the
   * value's class is tried; if there is no Converter either, the result is null.
   */
  public String getInitializationString(PropertyInfo propInfo)
  {
    if (getPropertyValue() == null)
       {
          return "null" ;
       }
    PropertyEditor pe = propInfo.getPropertyEditor() ;
    if (pe != null)
       {
          // The property's editor is given this value as its current value before being asked for
          // code, so its state changes as a side effect.
          pe.setValue(getPropertyValue()) ;
          String initString = pe.getJavaInitializationString() ;
          if (initString != null)
             {
                return initString ;
             }
       }

    Class propClass = getPropertyValue().getClass();
    Converter converter = Converter.getConverter(propClass.getName());
    if (converter == null)
      {
         return null ;
      }
    return converter.convertToCode(getPropertyValue());
  }

  public String getDescription()
  {
     return "Value";
  }

  /**
   * Unlike equals, this ignores the value: any two SimplePropertyDatum objects count as
   * equivalent.
   */
  public boolean equivalent(Object datum)
  {
     if (!(datum instanceof SimplePropertyDatum))
        {
           return false ;
        }
     return true ;
  }



  /*
   * When text is set, the value is not serialized and the text is cleared afterwards.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
    {
        if (text != null)
          {
                // The local copy shadows the field so the value can be put back once the write
                // ends; without it the live datum would keep a null value.
                Serializable value = this.value ;
                this.value = null ;
                out.defaultWriteObject();
                this.value = value ;
                text = null ;
          }
        else
          {
                out.defaultWriteObject();
          }
    }
}
