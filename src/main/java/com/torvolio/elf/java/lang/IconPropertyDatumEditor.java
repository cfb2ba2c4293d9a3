/*
 * An editor panel seeded from an icon datum's design-time file and runtime resource, holding a
 * blank datum when given null. onSet builds a new datum from the two text fields and installs it
 * through setPropertyDatum, which notifies listeners under the property's name.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class is the editor for icon property data
 */

public class IconPropertyDatumEditor extends ImagePropertyDatumEditorUI implements PropertyDatumEditor
{
    private IconPropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Component forErrors;

    public IconPropertyDatumEditor(PropertyInfo propInfo, IconPropertyDatum datum, PropertyDatumContext context)
    {
	super();
	if (datum != null)
	{
	    designTimeFileTF.setText(datum.getDesignTimeFile());
	    runtimeResourceTF.setText(datum.getRuntimeResource());
	    this.datum = datum;
	}
	else
	{
	    this.datum = new IconPropertyDatum("", "");
	}
	this.propInfo = propInfo;
	this.forErrors = context.getDialogParent();
    }

    protected IconPropertyDatum extractData()
    {
	return new IconPropertyDatum(designTimeFileTF.getText(), runtimeResourceTF.getText());
    }

    protected void onSet()
    {
	setPropertyDatum(extractData());
    }

    public PropertyDatum getPropertyDatum()
    {
	return datum;
    }

    public void setPropertyDatum(PropertyDatum newDatum)
    {
	// Only identity is checked here. A distinct datum replaces the old one even if it is equal,
	// though PropertyChangeSupport drops the event when the two are equal by equals.
	if (newDatum == datum)
	{
	    return;
	}
	PropertyDatum old = datum;
	// Any datum that is not an IconPropertyDatum throws ClassCastException here.
	datum = (IconPropertyDatum) newDatum;
	support.firePropertyChange(propInfo.getName(), old, newDatum);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
	support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	support.removePropertyChangeListener(listener);
    }
}
