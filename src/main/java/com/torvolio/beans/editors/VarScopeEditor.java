package com.torvolio.beans.editors;

import com.torvolio.elf.java.lang.VarScope;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Modifier;

/**
 * The editor of an elf's "Variable Scope": a local variable, or an instance or class (static)
 * variable with its access, chosen from tags.
 */
public class VarScopeEditor extends PropertyEditorSupport{

    private static final int[] ACCESS = { 0, Modifier.PUBLIC, Modifier.PRIVATE, Modifier.PROTECTED };

    private static VarScope[] scopes(){
	VarScope[] s = new VarScope[1 + 2 * ACCESS.length];
	s[0] = new VarScope(false);
	for(int i = 0; i < ACCESS.length; i++){
	    s[1 + i] = new VarScope(true, ACCESS[i]);
	    s[1 + ACCESS.length + i] = new VarScope(true, ACCESS[i] | Modifier.STATIC);
	}
	return s;
    }

    public String[] getTags(){
	VarScope[] s = scopes();
	String[] tags = new String[s.length];
	for(int i = 0; i < s.length; i++)
	    tags[i] = s[i].toString();
	return tags;
    }

    public void setAsText(String text) throws IllegalArgumentException{
	VarScope[] s = scopes();
	for(int i = 0; i < s.length; i++)
	    if(s[i].toString().equals(text)){
		setValue(s[i]);
		return;
	    }
	throw new IllegalArgumentException(text);
    }
}
