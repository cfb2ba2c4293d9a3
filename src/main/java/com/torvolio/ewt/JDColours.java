package com.torvolio.ewt;

import java.awt.Color;
import java.awt.SystemColor;

/** The colours of the designer's own windows. */
public class JDColours
{
	/** Background of dialogs and windows. */
	public static Color getWindowBG() {
		return SystemColor.control;
	}

	/** Ordinary text. */
	public static Color getNormalText() {
		return Color.black;
	}

	/** Background of selected and current cells; light, so coloured text stays readable. */
	public static Color getSelection() {
		return new Color(204, 204, 255);
	}

	/** Background of lists, tables and trees. */
	public static Color getWorkArea() {
		return Color.white;
	}
}
