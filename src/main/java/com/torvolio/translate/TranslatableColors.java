/*
 * Copies a component's foreground and background colours to another component and writes them
 * through a StructuredWriter, each colour handled only when the source reports it set.
 */
package com.torvolio.translate;

import java.awt.Color;

/**
 * A component with foreground and background colours.
 */
public interface TranslatableColors extends Translatable {

	boolean hasTRForegroundColorSet();
	void setTRForegroundColor(Color c);
	Color getTRForegroundColor();

	boolean hasTRBackgroundColorSet();
	void setTRBackgroundColor(Color c);
	Color getTRBackgroundColor();

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableColors ftc=(TranslatableColors) fromT;
				// Both casts come before either setter, so a source or target without this facet
				// leaves the target unchanged rather than half-coloured.
				TranslatableColors ttc=(TranslatableColors) toT;
				if (ftc.hasTRForegroundColorSet()) ttc.setTRForegroundColor(ftc.getTRForegroundColor());
				if (ftc.hasTRBackgroundColorSet()) ttc.setTRBackgroundColor(ftc.getTRBackgroundColor());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableColors tc=(TranslatableColors) t;
				// Foreground is written before background; with only background set, just
				// writeBackgroundColor is called.
				if (tc.hasTRForegroundColorSet()) sw.writeForegroundColor(t,tc.getTRForegroundColor());
				if (tc.hasTRBackgroundColorSet()) sw.writeBackgroundColor(t,tc.getTRBackgroundColor());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
