/*
 * Copies a component's enabled, sensitive and visible flags to another component and writes them
 * out through a StructuredWriter, using one shared stateless converter.
 */
package com.torvolio.translate;

/**
 * A component that can be enabled, sensitive and visible.
 */
public interface TranslatableAccess extends Translatable {

	boolean getTREnabled();
	void setTREnabled(boolean enabled);

	boolean getTRSensitive();
	void setTRSensitive(boolean sensitive);

	boolean getTRVisible();
	void setTRVisible(boolean visible);

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				// Both casts run before any setter, so if either object lacks this facet the
				// ClassCastException is swallowed and the target is left untouched.
				TranslatableAccess fta=(TranslatableAccess) fromT;
				TranslatableAccess tta=(TranslatableAccess) toT;
				// Flags have no set test, so all three are always copied, even when the source
				// holds its defaults.
				tta.setTREnabled(fta.getTREnabled());
				tta.setTRSensitive(fta.getTRSensitive());
				tta.setTRVisible(fta.getTRVisible());
			} catch (ClassCastException cce) {
			}
		}

		/**
		 * Only enabled and visible are written; sensitivity has no writer call.
		 */
		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableAccess ta=(TranslatableAccess) t;
				sw.writeEnabled(t,ta.getTREnabled());
				sw.writeVisible(t,ta.getTRVisible());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
