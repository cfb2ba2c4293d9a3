/*
 * An event that carries its source object together with old and new values, each stored exactly as
 * passed.
 */
package com.torvolio.elf.java.lang;

import java.util.EventObject;

public class ElfObjectEvent extends EventObject 
{
    static final long serialVersionUID = -6031963563289159269L;
    private Object oldObject;
    private Object newObject;

    public ElfObjectEvent(Object anObject, Object oldObject, Object newObject ) 
    {
	super( anObject );
	this.oldObject = oldObject;
	this.newObject = newObject;
    }

    public Object getOldObject() { return oldObject; }
    public Object getNewObject() { return newObject; }
}
