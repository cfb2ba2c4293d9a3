package com.torvolio.proxies;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * A palette bean for a Box that lays out its children left to right. Unlike Box it has a
 * no-argument constructor, so it can be made by name.
 */
public class HorizBox extends Box
{
  static final long serialVersionUID=-1457315622917434458L;

	public HorizBox()
	{
		super(BoxLayout.X_AXIS);
	}
}
