/*
 * Edits a code datum through the String property editor that PropertyEditorManager finds. The
 * constructor seeds that editor with the expression, listens to it, and adds its custom component
 * or a GenericCustomEditor wrapping it. Each change replaces the datum and fires the change to
 * this panel's listeners under the property name. Without a String editor, a read-only label is
 * shown instead.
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

public class CodePropertyDatumEditor extends Panel implements PropertyDatumEditor, PropertyChangeListener
{
    static final long serialVersionUID = -6991253648923179291L;
    private CodePropertyDatum datum;
    private PropertyInfo propInfo;
    private PropertyEditor pe;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private Component forErrors;

    public CodePropertyDatumEditor(PropertyInfo propInfo, CodePropertyDatum datum, PropertyDatumContext context)
    {
	super();
	this.datum = datum;
	this.propInfo = propInfo;
	this.forErrors = context.getDialogParent();
	pe = PropertyEditorManager.findEditor( String.class );

	String str ;
	if (pe != null)
	{
	    if (this.datum == null)
	    {
		str = "";
	    }
	    else
	    {
		str = this.datum.getExpression();
		// A null expression is replaced by "" before it is handed to the editor.
		if (str == null)
		    str = "";
	    }
	    pe.setValue( str );
	    // The listener is added after setValue, so seeding the initial value never calls
	    // propertyChange.
	    pe.addPropertyChangeListener(this);
	    Component comp;
	    if (pe.supportsCustomEditor())
	    {
		comp = pe.getCustomEditor();
	    }
	    else
	    {
		comp = new GenericCustomEditor(pe);
	    }
	    add(comp);
	}
	else
	{
	    // In this branch a null datum shows "Unknown" and a null expression shows "Null".
	    str = this.datum == null ? "Unknown" : ( this.datum.getExpression() == null ? "Null" : this.datum.getExpression() );
	    add(new Label( "Sorry, no property editor is available. Value = " + str ));
	}
    }

    public PropertyDatum getPropertyDatum()
    {
	return datum;
    }

    /**
     * The datum is only changed through the string editor; this is ignored.
     */
    public void setPropertyDatum(PropertyDatum datum)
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

    /**
     * Rebuilds the datum from the string editor's value and notifies listeners.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
	CodePropertyDatum oldDatum = datum;
	// A new datum is built on each change. PropertyChangeSupport skips the event when old and new
	// are equal by equals, so text that is unchanged produces no notification.
	datum = new CodePropertyDatum((String) pe.getValue());
	support.firePropertyChange(propInfo.getName(), oldDatum, datum);
    }
}
