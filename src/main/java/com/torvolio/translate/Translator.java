package com.torvolio.translate;

/**
 * Base of the facet converters. Each facet interface holds one as its static converter, which
 * copies that facet from one Translatable to another and writes it to a StructuredWriter.
 */
public abstract class Translator {
	/**
	 * Copies this facet from fromT to toT. ClassCastException means one of them lacks the facet.
	 */
	public abstract void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException;

	/**
	 * Writes this facet of t.
	 */
	public abstract void write(StructuredWriter sw,Translatable t) throws ClassCastException;
}
