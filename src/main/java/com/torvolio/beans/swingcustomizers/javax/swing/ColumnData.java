package com.torvolio.beans.swingcustomizers.javax.swing;

import java.io.Serializable;

/**
 * The description of a table column that a ColumnDataComponent edits: its title, the class of
 * its values and whether it can be resized.
 */
public class ColumnData implements Serializable
{
	static final long serialVersionUID = 5480113952616437026L;

	public String title;
	public Class type;
	public boolean resizable;
}
