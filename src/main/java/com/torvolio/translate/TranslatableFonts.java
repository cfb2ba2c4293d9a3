/*
 * Copies a component's font to another and writes it out; nothing happens when no font was set.
 */
package com.torvolio.translate;

import java.awt.Font;

/**
 * A component with a font.
 */
public interface TranslatableFonts extends Translatable {

	boolean hasTRFontSet();
	void setTRFont(Font f);
	Font getTRFont();

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableFonts ftf=(TranslatableFonts) fromT;
				// The target is cast only after the set test; a target without this facet then
				// throws the exception caught below, and nothing is set.
				if (ftf.hasTRFontSet()) ((TranslatableFonts) toT).setTRFont(ftf.getTRFont());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableFonts tf=(TranslatableFonts) t;
				if (tf.hasTRFontSet()) sw.writeFont(t,tf.getTRFont());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
