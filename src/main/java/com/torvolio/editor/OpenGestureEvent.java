package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

/**
 * Event for an open gesture made on an elf. The constructor records only the source and the elf,
 * not a position.
 */
public class OpenGestureEvent extends EventObject
{
	static final long serialVersionUID = -4248908401979327332L;
	
    private ObjectElf primaryElf;
    private int X;
    private int Y;

    /**
     * Construct an OpenGestureEvent.
     *
     * @param source - the object that fired the event
     * @param newPrimaryElf - the elf that had the open gesture made on it
     */
    public OpenGestureEvent(Object source, ObjectElf newPrimaryElf)
    {
        super(source);

        primaryElf = newPrimaryElf;
    }

    /**
     *
     * @return the elf that had the open gesture made on it
     */
    public ObjectElf getPrimaryElf()
    {
        return (primaryElf);
    }
}
