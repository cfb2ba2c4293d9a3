/*
 * Copies a component's size, position and margins to another component and writes them through a
 * StructuredWriter; the three values are tested and handled independently, so any subset may be
 * set.
 */
package com.torvolio.translate;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * A component with a size, a position and margins.
 */
public interface TranslatableDimensions extends Translatable {

	boolean hasTRDimensionsSet();
	void setTRDimensions(Dimension d);
	Dimension getTRDimensions();

	boolean hasTRXYSet();
	void setTRXY(Point p);
	Point getTRXY();

	boolean hasTRMarginsSet();
	void setTRMargins(Insets i);
	Insets getTRMargins();

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableDimensions ftd=(TranslatableDimensions) fromT;
				// Casting both objects first means a source or target lacking this facet raises
				// the caught exception before any value is changed.
				TranslatableDimensions ttd=(TranslatableDimensions) toT;
				if (ftd.hasTRDimensionsSet()) ttd.setTRDimensions(ftd.getTRDimensions());
				if (ftd.hasTRXYSet()) ttd.setTRXY(ftd.getTRXY());
				if (ftd.hasTRMarginsSet()) ttd.setTRMargins(ftd.getTRMargins());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableDimensions td=(TranslatableDimensions) t;
				// Writer calls follow a fixed order, size, then position, then margins, skipping
				// any value not set.
				if (td.hasTRDimensionsSet()) sw.writeDimensions(t,td.getTRDimensions());
				if (td.hasTRXYSet()) sw.writeXY(t,td.getTRXY());
				if (td.hasTRMarginsSet()) sw.writeMargins(t,td.getTRMargins());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
