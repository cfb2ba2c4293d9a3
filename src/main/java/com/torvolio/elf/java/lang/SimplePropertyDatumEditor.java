/*
 * A Panel that edits a SimplePropertyDatum through the property's PropertyEditor. The constructor
 * seeds the editor with the datum's value, listens to it, and shows its custom editor or else a
 * GenericCustomEditor; with no editor it shows only a label. Each change from the editor replaces
 * the held datum with a new SimplePropertyDatum and re-fires the change, under the property's
 * name, to listeners registered here, so the datum passed in is never modified.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.Serializable;

public class SimplePropertyDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener
  {
  static final long serialVersionUID = -2479838877740271633L;

  private SimplePropertyDatum datum ;
  private PropertyInfo propInfo ;
  private PropertyEditor pe ;

  private PropertyChangeSupport support = new PropertyChangeSupport(this) ;
  /**
   * Parent component for the warning dialogs, taken from the context; the context must be non-null
   * because it is dereferenced at once.
   */
  private Component forErrors;

   public SimplePropertyDatumEditor(PropertyInfo       propInfo,
                                    SimplePropertyDatum datum,
                                    PropertyDatumContext context)
    {
      this.datum = datum ;
      this.propInfo = propInfo ;
      forErrors = context.getDialogParent() ;
      pe = this.propInfo.getPropertyEditor() ;
      if (pe != null)
        {
          // With a null datum the editor keeps whatever value it already had.
          if (datum != null)
            {
              Object value = this.datum.getPropertyValue() ;
              try
              {
                pe.setValue(value);
              }
              catch (Exception e)
              {
                // The editor rejected the stored value: warn and carry on editing.
                ErrorDialog.reportError(forErrors,
                                           "Property editor does not like the current value: {0}. Please try continuing anyway.",
                                           (value == null ? "Null" : value),
                                           ErrorSeverity.WARNING) ;
              }
            }
          // Registered only after setValue, so seeding the editor with the stored value does not
          // reach propertyChange.
          pe.addPropertyChangeListener(this) ;
          Component cp;
          if (pe.supportsCustomEditor())
            {
              cp = pe.getCustomEditor() ;
            }
          else
            {
              cp = new GenericCustomEditor(pe);
            }
          add(cp) ;
        }
      else
        {
          // The label shows Unknown for a null datum, Null for a null value and otherwise the
          // value's toString.
          add(new Label("Sorry, no property editor is available. Value = " +
  	   	       ( (this.datum == null) ? "Unknown" :
  	                (this.datum.getPropertyValue() == null)?
  	  	    	"Null" : this.datum.getPropertyValue().toString())));
        }
    }

    public PropertyDatum getPropertyDatum()
    {
      return datum ;
    }

    /**
     * The held datum changes only in propertyChange; a datum passed here is not kept.
     */
    public void setPropertyDatum(PropertyDatum datum)
    {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      support.addPropertyChangeListener(listener) ;
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      support.removePropertyChangeListener(listener) ;
    }
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Kept so listeners receive both the datum before and the datum after the change.
      SimplePropertyDatum oldDatum = datum ;
      Object value = pe.getValue() ;
      // A null value passes this test, and the cast of null succeeds, giving a datum whose value
      // is null.
      if (value == null || value instanceof Serializable)
      {
        datum = new SimplePropertyDatum((Serializable) value) ;
        // PropertyChangeSupport skips firing when both data are non-null and equal, and datum
        // equality compares values, so a change back to the same value replaces the datum without
        // notifying anyone.
        support.firePropertyChange(propInfo.getName(), oldDatum, datum) ;
      }
      else
      {
        // A non-serializable value leaves the held datum as it was and only shows a warning.
        ErrorDialog.reportError(forErrors,
                                   "Setting value failed for property: {0}. You can only set property values whose Type is Serializable.",
                                   propInfo.getName(),
                                   ErrorSeverity.WARNING) ;
      }
    }
  }
