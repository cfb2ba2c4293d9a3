package com.torvolio.translate;

/**
 * A layout that can be made a border layout.
 */
public interface TranslatableBorderLayout extends TranslatableLayout {
	void setTRBorderLayout();
}
