/*
 * Describes a translatable component with layout constraints and a child layout, plus a shared
 * Converter that copies or writes one component's properties. The Converter handles the
 * TranslatableObject part first, then each further facet interface the source implements, in the
 * same fixed order for convert and write.
 */
package com.torvolio.translate;

import java.io.Serializable;

public interface TranslatableComponent extends TranslatableObject {

	Serializable getTRLayoutConstraints(); 
	void setTRLayoutConstraints(Serializable l);
	TranslatableLayout getChildrenLayout();
	
	public final static class Converter extends Translator {
		protected Converter() {
		}
		
		/**
		 * Creating the target is left entirely to the ComponentFactory; no properties are copied
		 * here, convert does that separately.
		 */
		public TranslatableComponent translateTo(TranslatableComponent tc,ComponentFactory cf) {
			return cf.newInstance(tc);
		}
	
		/**
		 * Only fromTC is tested with instanceof, so a toTC lacking a facet relies on that facet's
		 * converter to deal with the failing cast, as TranslatableLabel's does by skipping the
		 * copy.
		 */
		public void convert(Translatable fromTC,Translatable toTC,ComponentFactory cf) throws ClassCastException {
			TranslatableObject.converter.convert(fromTC,toTC,cf);
			if (fromTC instanceof TranslatableDimensions) TranslatableDimensions.converter.convert(fromTC,toTC,cf);
			if (fromTC instanceof TranslatableAccess) TranslatableAccess.converter.convert(fromTC,toTC,cf); 
			if (fromTC instanceof TranslatableLabel) TranslatableLabel.converter.convert(fromTC,toTC,cf); 
			if (fromTC instanceof TranslatableText) TranslatableText.converter.convert(fromTC,toTC,cf); 
			if (fromTC instanceof TranslatableChoice) TranslatableChoice.converter.convert(fromTC,toTC,cf); 
			if (fromTC instanceof TranslatableColors) TranslatableColors.converter.convert(fromTC,toTC,cf); 
			if (fromTC instanceof TranslatableFonts) TranslatableFonts.converter.convert(fromTC,toTC,cf); 
		}
		
		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			TranslatableObject.converter.write(sw,t);
			if (t instanceof TranslatableDimensions) TranslatableDimensions.converter.write(sw,t);
			if (t instanceof TranslatableAccess) TranslatableAccess.converter.write(sw,t);
			if (t instanceof TranslatableLabel) TranslatableLabel.converter.write(sw,t);
			if (t instanceof TranslatableText) TranslatableText.converter.write(sw,t);
			if (t instanceof TranslatableChoice) TranslatableChoice.converter.write(sw,t);
			if (t instanceof TranslatableColors) TranslatableColors.converter.write(sw,t);
			if (t instanceof TranslatableFonts) TranslatableFonts.converter.write(sw,t);
		}
	}
	
	/**
	 * The single shared Converter; the class is final and its constructor protected, so only code
	 * in this package can create another.
	 */
	public final static Converter converter=new Converter();
}
