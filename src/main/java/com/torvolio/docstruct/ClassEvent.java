package com.torvolio.docstruct;

import java.util.EventObject;

public class ClassEvent extends EventObject {
	
	static final long serialVersionUID = 3203014671944684830L;
	
    //
    // These constants distinguish between types of ClassEvent.
    //

    public static final int CLASS_FIRST = 1000;
	/**
		Sent by ClassInfo after adding a method.
	*/
	public static final int METHOD_ADDED = 1000;				

	/**
		Sent by ClassInfo after deleting a method.
	*/
	public static final int METHOD_DELETED = 1001;				

	/**
		Sent by ClassInfo if any of its properties change.
	*/
	public static final int CLASS_CHANGED = 1002;				

	/**
		Sent by ClassInfo after the name of the class changed.
	*/
	public static final int CLASS_NAME_CHANGED = 1003;				

	/**
		Sent by ClassInfo when the user selects a method
	*/
	public static final int METHOD_SELECTED = 1004;				

	/**
		Sent by ClassInfo after the user declares or changes a method's properties
	*/
	public static final int METHOD_CHANGED = 1005;				

	/**
		Sent when the selection changes.
	*/
	public static final int SELECTION_CHANGED = 1006;				

	/**
		Sent by ClassInfo when the superclass changes
	*/
	public static final int SUPERCLASS_CHANGED = 1007;				

	/**
		Sent by ClassInfo if the class now contains one or more Swing components
		(if it didn't already).
	*/
	public static final int NEEDS_SWING_PALETTE = 1008;				

	/**
		Sent by ClassInfo if the class now contains one or more special ElfBase components
		(if it didn't already).
	*/
	public static final int NEEDS_PALETTE_EXTRAS = 1009;				
			

	/**
		Sent by ClassInfo if the class now contains AWT components
		that are not allowed (if it didn't already).
	*/
	public static final int NEEDS_AWT_PALETTE = 1010;				

    /**
     * Must equal the highest id above; a new event kind must raise it to stay within range.
     */
    public static final int CLASS_LAST = 1010;

	/**
	 * Default qualifier for events created without setQualifier.
	 */
	public static final int NO_QUALIFIER = -1;

	private int id;
	private int qualifier;
	private Object extradata;
	
	private MethodInfo	methodInfo;					// The method in question (if any)
	private com.torvolio.elf.java.lang.ObjectElf[] 	selection;					// The selected objects (if any)
	

	public ClassEvent(Object source, int id) {
		// The cast picks this constructor over the array overload, which a bare null would make
		// ambiguous.
		this(source, id, (MethodInfo)null);
	}

    /**
     * Leaves selection null.
     */
    public ClassEvent(Object source, int id, MethodInfo methodInfo) {
		super(source);
		this.id = id;
		qualifier = NO_QUALIFIER;		// No event qualifier
		extradata = null;				// No extra data
		this.methodInfo = methodInfo;	// The method in question
	}
		
    /**
     * Leaves methodInfo null.
     */
    public ClassEvent(Object source, int id, com.torvolio.elf.java.lang.ObjectElf[] selection) {
		super(source);
		this.id = id;
		qualifier = NO_QUALIFIER;		// No event qualifier
		extradata = null;				// No extra data
		this.methodInfo = null;			// No method context
		this.selection = selection;		// The selection
	}
		
	/** Specifies an event qualifier */
    public void setQualifier(int qualifier) { this.qualifier = qualifier; }
    public int getQualifier() { return qualifier; }

	/** Specifies any extra data associated with the event */
 	public void setData(Object data) { extradata = data; }
 	public Object getData() { return extradata; }

	/** Returns what kind this event is */
 	public int getID() { return id; }
	/** Returns the method info structure if this event applies to a method */
    public MethodInfo getMethodInfo() { return methodInfo; }
	/** Returns the current selection if this event applies to the selection */
    public com.torvolio.elf.java.lang.ObjectElf[] getSelection() { return selection; }
}
