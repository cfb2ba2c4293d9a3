package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.EventObject;

/**
 * Event for a popup gesture made on an elf. It carries the elf and the x and y where the gesture
 * was made, stored exactly as given.
 */
public class PopupGestureEvent extends EventObject
{
	static final long serialVersionUID = 4435708373196114789L;
	
    private ObjectElf primaryElf;
    private int X;
    private int Y;

    /**
     * Construct a PopupGestureEvent.
     *
     * @param source - the object that fired the event
     * @param newPrimaryElf - the elf that had the popup gesture made on it
     * @param x - the x position of the gesture
     * @param y - the y position of the gesture
     */
    public PopupGestureEvent(Object source, ObjectElf newPrimaryElf, int x, int y)
    {
        super(source);

        primaryElf = newPrimaryElf;
        X=x;
        Y=y;
    }

    /**
     *
     * @return the elf that had the popup gesture made on it
     */
    public ObjectElf getPrimaryElf()
    {
        return (primaryElf);
    }

	public int getX() {
		return X;
	}
	public int getY() {
		return Y;
	}
}
