/*
 * Panel that edits the variable name of a ReferenceDatum through the String PropertyEditor. It
 * places either the editor's custom component or a GenericCustomEditor wrapper in the panel, and
 * listens to the editor. Each change in the editor replaces the datum with a new ReferenceDatum
 * and fires a property change named after the property. If no String editor exists, only a label
 * showing the current name is added.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Editor GUI for reference property data.
 */

public class ReferenceDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener {

	static final long serialVersionUID = -6198797235122272717L;

	private ReferenceDatum datum;
	private PropertyInfo propInfo;
	private PropertyEditor pe;
	private PropertyChangeSupport support = new PropertyChangeSupport (this);
	private Component forErrors;

	public ReferenceDatumEditor(PropertyInfo propInfo, ReferenceDatum datum, PropertyDatumContext context) {
		this.datum = datum;
		this.propInfo = propInfo;
		forErrors = context.getDialogParent();

		// Edits the variable name as text.
		pe = PropertyEditorManager.findEditor( String.class );
		// A null datum or a null name both start the editor with empty text.
		if (pe != null) {
			String editorVal = "";
			if (this.datum == null) {
				editorVal = "";
			} else {
				String varName = datum.getVarName();
				if (varName == null) {
					editorVal = "";
				} else {
					editorVal = varName;
				}
			}
			pe.setValue(editorVal);
			pe.addPropertyChangeListener(this);
			Component c;
			// Editors without their own component are wrapped in GenericCustomEditor.
			if (pe.supportsCustomEditor()) {
				c = pe.getCustomEditor();
			} else {
				c = new GenericCustomEditor (pe);
			}
			add (c);
		} else {
			// Shows "Unknown" for a missing datum and "Null" for a missing name.
			add (new Label ("Sorry, no property editor is available. Value = " + 
				(datum == null ? "Unknown" :
					(datum.getVarName() == null ? "Null" : datum.getVarName()))));
		}
	}

	public PropertyDatum getPropertyDatum() {
		return datum;
	}

	/**
	 * Ignores its argument; the datum changes only through editor events.
	 */
	public void setPropertyDatum(PropertyDatum datum) {
	}

	public void addPropertyChangeListener(PropertyChangeListener plistener) {
		support.addPropertyChangeListener(plistener);
	}

	public void removePropertyChangeListener(PropertyChangeListener plistener) {
		support.removePropertyChangeListener(plistener);
	}

	/**
	 * The event is not inspected; the editor's current value is read directly. Since
	 * ReferenceDatum.equals compares names, a change that leaves the same text fires nothing to
	 * listeners.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		ReferenceDatum oldDatum = datum;
		datum = new ReferenceDatum((String) pe.getValue());
		support.firePropertyChange (propInfo.getName(), oldDatum, datum);
	}

}
