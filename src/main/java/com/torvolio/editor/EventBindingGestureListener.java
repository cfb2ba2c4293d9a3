package com.torvolio.editor;

import java.util.EventListener;

/** Receives the event binding gestures (Control or Alt drag from one elf to another) of an ElfCollectionView */
public interface EventBindingGestureListener extends EventListener
{
	public void eventBindingGestureMade(EventBindingGestureEvent e);
}
