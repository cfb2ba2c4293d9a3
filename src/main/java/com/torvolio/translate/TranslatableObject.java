package com.torvolio.translate;

/**
 * An object with a class and a Java variable name.
 */
public interface TranslatableObject extends Translatable {

	String getTRClassName();

	boolean hasTRJavaVarNameSet();
	String getTRJavaVarName();
	void setTRJavaVarName(String name);

	public final static class Converter extends Translator {
		protected Converter() {
		}

		/**
		 * The variable name is copied when it was set; the class is the target's own.
		 */
		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableObject fto=(TranslatableObject) fromT;
				TranslatableObject tto=(TranslatableObject) toT;
				if (fto.hasTRJavaVarNameSet()) tto.setTRJavaVarName(fto.getTRJavaVarName());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				sw.writeObject(t);
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
