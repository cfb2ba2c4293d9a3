package com.torvolio.proxies;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * A palette bean for a Box that lays out its children top to bottom. Unlike Box it has a
 * no-argument constructor, so it can be made by name.
 */
public class VertBox extends Box
{
  static final long serialVersionUID=-6650271349946575338L;

	public VertBox()
	{
		super(BoxLayout.Y_AXIS);
	}
}
