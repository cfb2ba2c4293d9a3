package com.torvolio.translate;

/**
 * The layout of a container's children: which kind of layout manager lays them out.
 */
public interface TranslatableLayout extends Translatable {
	boolean isBorderLayout();
	boolean isFlowLayout();
	boolean isGridLayout();
	boolean isGridBagLayout();
	boolean isCardLayout();
	boolean isNullLayout();
	boolean isSuperGridLayout();
}
