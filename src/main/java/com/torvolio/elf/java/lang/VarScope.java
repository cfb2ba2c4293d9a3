package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

/**
 * Where the variable of an elf lives in the generated class: an instance variable or a local
 * variable of the method that builds it, and the access modifiers of an instance variable as
 * java.lang.reflect.Modifier bits (0 is package access, 1 is public).
 */
public class VarScope implements Serializable
{
    static final long serialVersionUID = 6410383318627404712L;

    private boolean instanceVar;
    private int accessType;

    public VarScope(boolean instanceVar)
    {
	this(instanceVar, 0);
    }

    public VarScope(boolean instanceVar, int accessType)
    {
	this.instanceVar = instanceVar;
	this.accessType = accessType;
    }

    public boolean isInstanceVar()
    {
	return instanceVar;
    }

    public int getAccessType()
    {
	return accessType;
    }

    public boolean equals(Object o)
    {
	if (!(o instanceof VarScope))
	    return false;
	VarScope other = (VarScope) o;
	return other.instanceVar == instanceVar && other.accessType == accessType;
    }

    public int hashCode()
    {
	return (instanceVar ? 1 : 0) + 2 * accessType;
    }

    /**
     * The text the property sheet shows, e.g. "Local Variable" or "Instance Variable (public)";
     * the static bit makes a "Class Instance Variable".
     */
    public String toString()
    {
	ResourceBundle rb = Repository.getLocalBundle();
	if (!instanceVar)
	    return rb.getString("localVariable");
	String access = Modifier.toString(accessType & ~Modifier.STATIC);
	return rb.getString((accessType & Modifier.STATIC) != 0 ? "classVariable" : "instanceVariable")
	    + " (" + rb.getString(access.length() == 0 ? "VarScopeDefault" : access) + ")";
    }
}
