package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Font;

/**
	Contains the default context (e.g. colors, fonts) for a Table.
*/
public class TableContext {
	/**
	 * Fields are public and assigned directly, as Tree.createTableContext does.
	 */
	public Color background;
	public Color foreground;
	public Color selectBackground;
	public Color selectForeground;
	public Color focusColor;
	public Font font;
	
	/** Indicates which borders should be drawn */
	public int borders;
}
