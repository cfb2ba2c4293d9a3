/*
 * An editor panel for an image datum, seeded from its design-time file and runtime resource, or
 * holding an empty datum when given null. onSet reads both text fields into a new datum and passes
 * it to setPropertyDatum, which stores it and fires a change named after the property.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class is the editor for image property data
 */

public class ImagePropertyDatumEditor extends ImagePropertyDatumEditorUI implements PropertyDatumEditor
{
    private ImagePropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Component forErrors;

    public ImagePropertyDatumEditor(PropertyInfo propInfo, ImagePropertyDatum datum, PropertyDatumContext context)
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
	    this.datum = new ImagePropertyDatum("", "");
	}
	this.propInfo = propInfo;
	this.forErrors = context.getDialogParent();
    }

    protected ImagePropertyDatum extractData()
    {
	return new ImagePropertyDatum(designTimeFileTF.getText(), runtimeResourceTF.getText());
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
	// Passing the datum already held does nothing. Any other instance replaces it, and the event
	// is still suppressed when old and new are equal by equals.
	if (newDatum == datum)
	{
	    return;
	}
	PropertyDatum old = datum;
	// Any datum that is not an ImagePropertyDatum throws ClassCastException here.
	datum = (ImagePropertyDatum) newDatum;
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
