package com.torvolio.mwt;

import java.awt.LayoutManager;

/**
 * A layout manager that keeps a margin between the edges of its container and the components.
 */
public abstract class MarginLayoutManager implements LayoutManager
{
	protected int marginWidth = 10;
	protected int marginHeight = 10;

	/** The space left and right of the components. */
	public void setMarginWidth(int w) {
		marginWidth = w;
	}

	/** The space above and below the components. */
	public void setMarginHeight(int h) {
		marginHeight = h;
	}

	public void addLayoutComponent(String name, java.awt.Component comp) {
	}

	public void removeLayoutComponent(java.awt.Component comp) {
	}
}
