/*
 * AWT panel that lets the user pick a source property for a PropertyPropertyDatum. A
 * PropertyValueEditor is wired to the context's EventBinder and to an apply command. When that
 * command runs, the chosen binding becomes a new datum, and listeners receive a property change
 * named after the edited property. If the chosen binding is not a property binding, the change is
 * rejected with a warning dialog.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.editor.PropertyValueEditor;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventBinder;
import com.torvolio.events.PropertyParamBinding;
import com.torvolio.ewt.Command;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Editor GUI for data that sets a property from another property.
 */

public class PropertyPropertyDatumEditor extends Panel implements PropertyDatumEditor {

	static final long serialVersionUID = -8238780583525380930L;

	/**
	 * Handed to the PropertyValueEditor; it is always enabled and only forwards to apply.
	 */
	private class ApplyCommand extends Command {
		public void doCommand () {
			apply ();
		}
		public boolean canDo () {
			return true;
		}
	}

	private PropertyChangeSupport support = new PropertyChangeSupport (this);
	private PropertyPropertyDatum datum;
	private PropertyInfo propInfo;
	private PropertyValueEditor pve;
	private Component forErrors;
	private Command applyCommand = new ApplyCommand ();
	private EventBinder eventBinder;

	public PropertyPropertyDatumEditor (PropertyInfo	propInfo, 
										PropertyPropertyDatum 	propertyPropertyDatum,
										PropertyDatumContext context) {
		this.datum = propertyPropertyDatum;
		this.propInfo = propInfo;
		forErrors = context.getDialogParent();
		setLayout (new BorderLayout());
		pve = new PropertyValueEditor (null, applyCommand);
		eventBinder = context.getMethodInfo();
		pve.setBinder (eventBinder);
		Class propertyClass = propInfo.getPropertyType();
		// The initial binding comes from the datum when one is given. The property type must be
		// non-null, because its name is passed on.
		pve.initialise ( (propertyPropertyDatum == null) ? null : propertyPropertyDatum.getPropertyParamBinding(),
												propertyClass,
												propertyClass.getName());
		add (pve, BorderLayout.CENTER);
	}

	public PropertyDatum getPropertyDatum () {
		return datum;
	}

	/**
	 * Ignores its argument; the datum changes only through apply.
	 */
	public void setPropertyDatum (PropertyDatum datum) {
	}

	public void addPropertyChangeListener (PropertyChangeListener plistener) {
		support.addPropertyChangeListener (plistener);
	}

	public void removePropertyChangeListener (PropertyChangeListener plistener) {
		support.removePropertyChangeListener (plistener);
	}

	/**
	 * Builds a fresh datum each time. PropertyChangeSupport drops the event when the old and new
	 * datums are equal and non-null, so reapplying an unchanged binding notifies no one.
	 */
	private void apply () {
		PropertyPropertyDatum oldDatum = datum;
		DestinationParamBinding pPB = pve.getValue();
		if (pPB instanceof PropertyParamBinding) {
			datum = new PropertyPropertyDatum ((PropertyParamBinding) pPB, eventBinder);
			support.firePropertyChange ( propInfo.getName(), oldDatum, datum );
		} else {
			// Any other binding type, or none at all, leaves the datum unchanged and shows a
			// warning naming the property.
			ErrorDialog.reportError(forErrors, "Setting from another property failed for property: {0}.", propInfo.getName(), ErrorSeverity.WARNING);
		}
	}

}
