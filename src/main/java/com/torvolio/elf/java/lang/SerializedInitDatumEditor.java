/*
 * Panel with a labelled text field for the run-time resource path of a SerializedInitDatum.
 * Pressing Enter in the field builds a new datum from the typed path, keeping the current datum's
 * class name. That datum replaces the old one, and listeners receive a property change named after
 * the property. When no datum is given, the field starts empty and the datum defaults to an empty
 * path with class "Component".
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Property Editor for getting resource path for a serialized object.
 */

public class SerializedInitDatumEditor extends Panel implements PropertyDatumEditor {

	/**
	 * Routes the text field's action event, fired on Enter, to onSet.
	 */
	private class DoSetAdapter implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			onSet();
		}
	}

	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	
	private SerializedInitDatum datum;
	private Component forErrors;
	private PropertyInfo propInfo;
	private TextField resourcePathTF;

	public SerializedInitDatumEditor(PropertyInfo propInfo, SerializedInitDatum datum, PropertyDatumContext context) {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		Label l = new Label(localise("runtime-resource-path"));
		gbc.anchor = gbc.EAST;
		add(l, gbc, -1);
		gbc.anchor = gbc.CENTER;
		gbc.fill = gbc.BOTH;
		gbc.weightx = 1.0;
		resourcePathTF = new TextField();
		add(resourcePathTF, gbc, -1);
		// doSetAdapter is declared further down, but field initializers run before the constructor
		// body, so it is already set here.
		resourcePathTF.addActionListener(doSetAdapter);
		// Without a datum, the field starts empty and a placeholder datum is used instead.
		if (datum != null) {
			resourcePathTF.setText(datum.getRuntimeResource());
			this.datum = datum;
		} else {
			this.datum = new SerializedInitDatum("", "Component");
		}
		this.propInfo = propInfo;
		forErrors = context.getDialogParent();
	}

	/**
	 * Only the path is editable; the class name always carries over from the current datum.
	 */
	protected SerializedInitDatum extractData() {
		return new SerializedInitDatum(resourcePathTF.getText(), datum.getClassName());
	}

	protected void onSet () {
		setPropertyDatum(extractData());
	}

	public PropertyDatum getPropertyDatum () {
		return datum;
	}

	/**
	 * Returns early only when the very same object is passed. PropertyChangeSupport still drops
	 * the event when old and new are equal and non-null.
	 */
	public void setPropertyDatum(PropertyDatum datum) {
		SerializedInitDatum oldDatum = this.datum;
		if (oldDatum == datum) return;
		this.datum = (SerializedInitDatum) datum;
		support.firePropertyChange(propInfo.getName(), oldDatum, datum);
	}

	public void addPropertyChangeListener(PropertyChangeListener plistener) {
		support.addPropertyChangeListener(plistener);
	}

	public void removePropertyChangeListener(PropertyChangeListener plistener) {
		support.removePropertyChangeListener(plistener);
	}

	private DoSetAdapter doSetAdapter = new DoSetAdapter();

	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

}
