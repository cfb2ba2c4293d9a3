package com.torvolio.beans.editors;

import java.util.StringTokenizer;

/**
 * The editor for string properties.
 *@see com.torvolio.beans.editors.StringEditor
 *@see com.torvolio.beans.editors.PropertyEditorBase
 *@see com.torvolio.beans.editors.StringCustomEditor
 *@see com.torvolio.beans.editors.CustomEditorBase
 */
public class StringEditor extends PropertyEditorBase{
    
    public String getJavaInitializationString() {
        return new StringBuffer("\"").append(backslashifyValue(convertFromUnicodeToChars(getAsText()))).append("\"")
            .toString();
    }

    private String convertFromUnicodeToChars(String s){
	StringBuffer buf = new StringBuffer();
	int len = s.length();
	String hex;
	for(int i = 0; i < len; i++){
	    char c = s.charAt(i);
	    if(c == '\\' || c == '\n' || c == '\r')
		buf.append(c == '\\' ? "\\\\" : c == '\n' ? "\\n" : "\\r");
	    else if(c >= 32 && c <= 126)
		buf.append(c);
	    else{
		hex = Integer.toHexString(c);
		// Pads to four hex digits: 0xE9 gives "e9", then "00e9". A char never exceeds 0xFFFF, so
		// four digits always suffice.
		hex = new StringBuffer("0000".substring(hex.length())).append(hex).toString();
		hex = new StringBuffer("\\u").append(hex).toString();
		buf.append(hex);
	    }
	}
	return buf.toString();
    }

    /**
     * Escapes double quotes with a backslash; all other characters are
     * left unchanged.
     */
    private String backslashifyValue(String text){
	String escaped = "";
	    // first tokenise the string using quotes
	StringTokenizer quoteTokens = new StringTokenizer(text, "\"", true);
	String tok;
	while(quoteTokens.hasMoreTokens()){
	    tok = quoteTokens.nextToken();
	    if("\"".equals(tok))  // if the token is a double-quote then we must replace with backslash quote
		escaped = new StringBuffer(escaped).append("\\\"").toString();
	    else  // otherwise leave the token unchanged
		escaped = new StringBuffer(escaped).append(tok).toString();
	}
	return escaped;
    }

    /** 
     * Stores the new value and notifies listeners of the change.
     */
    public void changeValue(String newValue) {
        // The old value is read before storing so that listeners receive both the old and the new
        // value.
        String oldValue = (String)getMyValue();
        setMyValue(newValue);
        firePropertyChange("", oldValue, value);
    }
    
    public String getAsText(){
        return (String)getMyValue();
    }
    
    public String[] getTags() {
        return null;
    }
    
    public CustomEditorBase newEditorInstance(){
        return new StringCustomEditor();
    }
}
