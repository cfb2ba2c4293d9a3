package com.torvolio.beans.editors;

import java.awt.Panel;

/**
 * The panel a PropertyEditorBase shows as its custom editor.
 *@see com.torvolio.beans.editors.PropertyEditorBase
 */
public abstract class CustomEditorBase extends Panel{

    private PropertyEditorBase editor;

    void setPropertyEditor(PropertyEditorBase editor){
        this.editor = editor;
    }

    /**
     * Shows a value: targetBean is the value itself and the second argument its text.
     */
    public abstract void update(Object targetBean, String propertyName);

    /**
     * The value as edited, as text.
     */
    public abstract String getValue();

    /**
     * Hands the edited value to the property editor.
     */
    public void takeValue(){
        if(editor != null)
            editor.changeValue(getValue());
    }
}
