package com.torvolio.beans.editors;

/**
 * The editor object for the VarNameInfo object.
 *
 */
public class VarNameInfoEditor extends StringEditor{

    /**
     * Keeps StringEditor's handling but edits through VarNameInfoCustomEditor's validated field.
     */
    public CustomEditorBase newEditorInstance(){
        return new VarNameInfoCustomEditor();
    }
}
