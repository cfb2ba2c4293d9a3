package com.torvolio.editor;

import java.util.EventListener;

/** Receives the popup gestures of an ElfCollectionView */
public interface PopupGestureListener extends EventListener
{
	public void popupGestureMade(PopupGestureEvent e);
}
