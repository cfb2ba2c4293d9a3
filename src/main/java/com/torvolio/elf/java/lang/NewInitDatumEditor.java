/*
 * Shows a new-initialization datum as a read-only label and listens for property changes from a
 * PropertyEditor. Each change replaces the datum with one wrapping that editor's current value.
 * Listeners then get a change event under the property's name carrying the old and new datum.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class NewInitDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener {
    static final long serialVersionUID = 5426954344524368675L;

    private NewInitDatum datum;

    private PropertyEditor pe;

    private PropertyInfo propInfo;
    private Component forErrors; // Parent component for error dialogs
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public PropertyDatum getPropertyDatum() {
	return datum;
    }

    public void setPropertyDatum(PropertyDatum data) {
	// Not supported
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
	 support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public NewInitDatumEditor(PropertyInfo propInfo, NewInitDatum datum, PropertyDatumContext target) {
        this.datum = datum;
        this.propInfo  = propInfo;
        // The context is read only for the dialog parent and must not be null.
        this.forErrors = target.getDialogParent();
        String newValue;
	// The label shows the wrapped object's toString, or Unknown when there is no datum or no
	// wrapped object.
	if(datum==null)
            newValue = "Unknown";
        else {
            Object propVal = datum.getPropertyValue();
            if(propVal==null)
                newValue = "Unknown";
            else
                newValue = propVal.toString();
        }
        add(new Label(newValue));
    }

    /**
     * Replaces the datum with one wrapping the value of the property editor that sent the event,
     * which must be a NewInitObject, then notifies listeners.
     */
    public void propertyChange(PropertyChangeEvent pce) {
	NewInitDatum newDatum;
        NewInitDatum oldDatum = datum;
	// The event source must be a PropertyEditor, or the cast throws ClassCastException; it is kept
	// in pe.
	pe = (PropertyEditor) pce.getSource();
	newDatum = new NewInitDatum((NewInitObject)pe.getValue());
	datum = newDatum;
	support.firePropertyChange(propInfo.getName(), oldDatum, newDatum);
    }
}
