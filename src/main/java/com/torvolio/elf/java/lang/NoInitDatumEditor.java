/*
 * Shows a no-initialization datum as a read-only label and listens for property changes from a
 * PropertyEditor. On each change it swaps in a fresh NoInitDatum and fires a change under the
 * property's name to its listeners.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class NoInitDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener {
    static final long serialVersionUID = 34661795305778359L;

    private NoInitDatum datum;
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

    public NoInitDatumEditor(PropertyInfo propInfo, NoInitDatum datum, PropertyDatumContext target) {
        this.datum = datum;
        this.propInfo = propInfo;
        this.forErrors = target.getDialogParent();
        String newValue;
	// The label shows None from the datum, or Unknown when the datum is null.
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
     * The value of the property editor that sent the event is read but not used; a fresh datum
     * replaces the old one.
     */
    public void propertyChange(PropertyChangeEvent pce) {
	NoInitDatum newDatum;
        NoInitDatum oldDatum = datum;
	pe = (PropertyEditor) pce.getSource();
	pe.getValue();
	newDatum = new NoInitDatum();
	datum = newDatum;
	// Old and new datums are equal by NoInitDatum.equals, so PropertyChangeSupport fires nothing
	// when an old datum exists; an event goes out only if the editor started with a null datum.
	support.firePropertyChange(propInfo.getName(), oldDatum, newDatum);
    }
}
