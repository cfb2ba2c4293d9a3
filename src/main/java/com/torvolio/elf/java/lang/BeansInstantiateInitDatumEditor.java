/*
 * Shows a datum's display text as a single label and gives no way to change it. The datum field is
 * only assigned in the constructor, so getPropertyDatum returns the datum passed in. Listeners can
 * be added and removed, but nothing here fires an event to them.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BeansInstantiateInitDatumEditor extends Panel implements PropertyDatumEditor
{
    private BeansInstantiateInitDatum datum;
    private PropertyInfo propInfo;
    private Component forErrors;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public BeansInstantiateInitDatumEditor(PropertyInfo propInfo, BeansInstantiateInitDatum datum, PropertyDatumContext context)
    {
	super();
	this.datum = datum;
	this.propInfo = propInfo;
	this.forErrors = context.getDialogParent();
	// A null datum shows the localised "unknown" text in place of the Beans.instantiate
	// expression.
	add(new Label(this.datum == null ? localise("unknown") : (String) this.datum.getDisplayValue()));
    }

    public PropertyDatum getPropertyDatum()
    {
	return datum;
    }

    /**
     * The datum is read-only here; changes are ignored.
     */
    public void setPropertyDatum(PropertyDatum newDatum)
    {
	return;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
	support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	support.removePropertyChangeListener(listener);
    }

    public String localise(String s)
    {
	return Repository.getLocalBundle().getString(s);
    }
}
