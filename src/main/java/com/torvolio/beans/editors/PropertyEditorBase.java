package com.torvolio.beans.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * Base of the property editors whose custom editor is a separate panel, a CustomEditorBase made
 * by newEditorInstance(). The editor keeps the value; the panel shows it and hands an edited
 * text back through changeValue.
 *@see com.torvolio.beans.editors.CustomEditorBase
 */
public abstract class PropertyEditorBase implements PropertyEditor{

    protected Object value;

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    private CustomEditorBase customEditor;

    /**
     * Makes the panel that edits the value.
     */
    public abstract CustomEditorBase newEditorInstance();

    /**
     * Takes a value edited as text, and notifies listeners.
     */
    public abstract void changeValue(String newValue);

    protected Object getMyValue(){
        return value;
    }

    protected void setMyValue(Object newValue){
        value = newValue;
    }

    public Object getValue(){
        return getMyValue();
    }

    /**
     * Stores the value without notifying listeners; a panel already made shows it.
     */
    public void setValue(Object newValue){
        setMyValue(newValue);
        if(customEditor != null)
            customEditor.update(newValue, getAsText());
    }

    public void setAsText(String text) throws IllegalArgumentException{
        changeValue(text);
    }

    public boolean isPaintable(){
        return false;
    }

    public void paintValue(Graphics g, Rectangle bounds){
    }

    /**
     * The panel is made once and shows the current value.
     */
    public Component getCustomEditor(){
        if(customEditor == null){
            customEditor = newEditorInstance();
            customEditor.setPropertyEditor(this);
            customEditor.update(getValue(), getAsText());
        }
        return customEditor;
    }

    public boolean supportsCustomEditor(){
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl){
        support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl){
        support.removePropertyChangeListener(pcl);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue){
        support.firePropertyChange(propertyName, oldValue, newValue);
    }
}
