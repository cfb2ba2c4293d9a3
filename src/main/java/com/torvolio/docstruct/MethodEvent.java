package com.torvolio.docstruct;

import java.util.EventObject;

public class MethodEvent extends EventObject {
	
	static final long serialVersionUID = 6707436319817840395L;
		
    //
    // These constants distinguish between types of MethodEvent.
    //

    public static final int METHOD_FIRST = 1000;
	/**
		Sent by the MethodInfo after a change was made to it.
	*/
	public static final int METHOD_CHANGED = 1000;				

	/**
		Sent by the MethodInfo just before the method's class deletes it.
	*/
	public static final int METHOD_DYING = 1001;				
	/**
	 * These ids share the 1000-based range with ClassEvent, so events are told apart by class, not
	 * by id alone.
	 */
	public static final int METHOD_LAST = 1001;				

	private int id;

		
	public MethodEvent(Object source, int id) {
		super(source);
		this.id = id;
	}
		
	/** Returns what kind this event is */
	public int getID() { return id; }
}
