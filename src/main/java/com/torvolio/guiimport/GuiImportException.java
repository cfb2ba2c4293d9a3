/*
 * Carries a VisajParseException out of the importer as an ImporterException, and its toString
 * returns the wrapped exception's text.
 */
package com.torvolio.guiimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ImporterException;

/*
	A wrapper for VisajParseException.
*/

public class GuiImportException extends com.torvolio.vjimport.ImporterException {

	static final long serialVersionUID = 148031468603129359L;

	private VisajParseException wrapped;
	public GuiImportException (VisajParseException e){
		wrapped = e;
	}

	public String toString(){
		return wrapped.toString();
	}
}
