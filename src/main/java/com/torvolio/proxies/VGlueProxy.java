package com.torvolio.proxies;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * A palette bean that stands for vertical glue at design time: a filler with no size that can
 * grow vertically. Generated code makes the glue with Box.createVerticalGlue().
 */
public class VGlueProxy extends Box.Filler
{
  static final long serialVersionUID=5166301958386493082L;

	public VGlueProxy()
	{
		super(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
	}
}
