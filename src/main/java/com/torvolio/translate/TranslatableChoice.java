/*
 * Copies a component's list of choice items to another and writes it out, through one shared
 * stateless converter; items that were never set are neither copied nor written.
 */
package com.torvolio.translate;

/**
 * A component holding a list of string items.
 */
public interface TranslatableChoice extends Translatable {

	boolean hasTRChoiceItemsSet();
	String[] getTRChoiceItems();
	void setTRChoiceItems(String[] items);

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableChoice ftc=(TranslatableChoice) fromT;
				// toT is cast only when items were set, so a target lacking this facet is skipped
				// silently through the caught exception.
				if (ftc.hasTRChoiceItemsSet()) ((TranslatableChoice) toT).setTRChoiceItems(ftc.getTRChoiceItems());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableChoice tc=(TranslatableChoice) t;
				if (tc.hasTRChoiceItemsSet()) sw.writeChoiceItems(t,tc.getTRChoiceItems());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
