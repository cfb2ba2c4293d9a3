package com.torvolio.elf.java.lang;

import java.beans.PropertyChangeListener;

/**
 * The editor component of one kind of PropertyDatum. Implementations are AWT components; each
 * edit is reported as a PropertyChangeEvent named after the property, with the old and the new
 * datum as its values.
 */
public interface PropertyDatumEditor
{
    public PropertyDatum getPropertyDatum();

    public void setPropertyDatum(PropertyDatum datum);

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);
}
