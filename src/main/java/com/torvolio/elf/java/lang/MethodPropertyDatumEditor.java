/*
 * Builds a panel for choosing the method that supplies a property's value. The constructor sets up
 * a MethodValueEditor with the context's event binder, the current binding and the property type.
 * When that editor runs the apply command, a chosen MethodParamBinding becomes a new
 * MethodPropertyDatum and a property change named after the property goes to listeners. Any other
 * kind of value brings up a warning dialog instead.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.editor.MethodValueEditor;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventBinder;
import com.torvolio.events.MethodParamBinding;
import com.torvolio.ewt.Command;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Datum editor for a method hierarchy property.
 */
public class MethodPropertyDatumEditor extends Panel implements PropertyDatumEditor {
    static final long serialVersionUID = 2970468321970002416L;

    private MethodPropertyDatum datum;

    private MethodValueEditor mve;

    private PropertyInfo propInfo;
    private Component forErrors; // Parent component for error dialogs
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    private EventBinder eventBinder;

    /**
     * Handed to the MethodValueEditor, which runs it to commit the current choice through apply.
     */
    private Command applyCommand = new ApplyCommand();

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

    public MethodPropertyDatumEditor(PropertyInfo propInfo,
	                             MethodPropertyDatum datum, PropertyDatumContext target) {
        this.datum        = datum;
        this.propInfo     = propInfo;
        // The context supplies the dialog parent for warnings and the event binder that goes to
        // the value editor and into every datum this editor creates.
        this.forErrors    = target.getDialogParent();
	setLayout(new BorderLayout());
	mve = new MethodValueEditor(null, applyCommand);
        eventBinder = target.getMethodInfo();
        mve.setBinder(eventBinder);
	Class propertyClass = propInfo.getPropertyType();
        // A null datum starts the editor with no binding; the class name of the property type is
        // passed along with the class.
        mve.initialise(datum==null?null:this.datum.getMethodParamBinding(), propertyClass, propertyClass.getName());
	add(mve, "Center");
    }

    private void apply() {
        MethodPropertyDatum newDatum;
	MethodPropertyDatum oldDatum = datum;
	DestinationParamBinding val = mve.getValue();
	// Other kinds of destination binding are rejected with a warning and the datum stays as it
	// was.
	if(val instanceof MethodParamBinding) {
            newDatum = new MethodPropertyDatum((MethodParamBinding)val, eventBinder);
            datum = newDatum;
	    // PropertyChangeSupport fires nothing when old and new are equal and non-null, which by
	    // MethodPropertyDatum.equals happens when the same binding and binder are applied again.
	    support.firePropertyChange(propInfo.getName(), oldDatum, newDatum);
        }
	else {
            ErrorDialog.reportError(forErrors,
                "Setting from a method failed for property: {0}.", propInfo.getName(), ErrorSeverity.WARNING);
        }
    }

    private class ApplyCommand extends Command {
        public void doCommand() {
            apply();
        }
        /**
         * Always enabled, so apply can run whatever the value editor holds.
         */
        public boolean canDo() {
	    return true;
        }
    }
}
