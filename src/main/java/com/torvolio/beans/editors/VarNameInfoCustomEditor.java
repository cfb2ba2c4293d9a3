/*
 * Narrows the string custom editor so that text is committed only on Enter and only when it forms
 * a valid identifier; losing focus commits nothing.
 */
package com.torvolio.beans.editors;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.util.Repository;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

public class VarNameInfoCustomEditor extends StringCustomEditor{

    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){
    }

    /**
     * Character problems are checked before emptiness; the message depends on whether the bad
     * character is the first one.
     */
    private boolean isValidIdentifier(String s){
	JavaTokenChecker jtc = new JavaTokenChecker(s, false);
	if(!jtc.isOK()){
	    if(jtc.problemAtStart())
		ErrorDialog.reportErrorText(this, new StringBuffer(localise("ParamInfoNameBadFirst")).append(" '").append(jtc.getBadChar()).append("'.").toString(), ErrorSeverity.ERROR);
	    else
		ErrorDialog.reportErrorText(this, new StringBuffer(localise("ParamInfoNameBadChar")).append(" '").append(jtc.getBadChar()).append("'.").toString(), ErrorSeverity.ERROR);
	    return false;
	}
	if(jtc.isEmpty()){
	    ErrorDialog.reportErrorText(this, localise("ParamInfoEmptyName"), ErrorSeverity.ERROR);
	    return false;
	}
	return true;
    }

    public void actionPerformed(ActionEvent e){
	String s = text.getText();
	// Blank input is ignored silently, with no error dialog.
	if(s.trim().equals(""))
	    return;
	if(!isValidIdentifier(s))
	    return;
	// Reached only for valid, non-blank text.
	takeValue();
    }



    /**
     * @param propertyName The message key to be localised
     * @return The localised string.
     */
    public String localise(String propertyName)
    {
	return Repository.getLocalBundle().getString(propertyName);
    }
}
