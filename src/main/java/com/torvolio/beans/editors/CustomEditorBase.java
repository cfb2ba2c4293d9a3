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
     * Shows a value: value is the value itself and valueText its text.
     */
    public abstract void update(Object value, String valueText);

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
