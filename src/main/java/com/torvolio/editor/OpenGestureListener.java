package com.torvolio.editor;

import java.util.EventListener;

/** Receives the open gestures (double clicks) of an ElfCollectionView */
public interface OpenGestureListener extends EventListener
{
	public void openGestureMade(OpenGestureEvent e);
}
