/*
 * Event naming the elf a binding drag started on and the elf it was released over, with the view
 * as its source.
 */
package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

/** Class which defines the EventBindingGestureEvent object type */

public class EventBindingGestureEvent extends java.util.EventObject { 
	static final long serialVersionUID = -4645764819530814421L;

	private ObjectElf fromElf, toElf;

	public EventBindingGestureEvent( Object source, ObjectElf from, ObjectElf to ) {
        super( source );
		fromElf = from;
		toElf = to;
    }

    public ObjectElf getFromElf() {
        return( fromElf );
    }

    public ObjectElf getToElf() {
		return( toElf );
	}
}
