/*
 * A component's label: text plus horizontal and vertical alignment, each with a flag telling
 * whether it was set, and an icon name with an icon size. Its Converter copies these between two
 * labels and writes the set text and alignments to a StructuredWriter.
 */
package com.torvolio.translate;

import java.awt.Dimension;

public interface TranslatableLabel extends Translatable {
	
	boolean hasTRLabelStringSet();
	void setTRLabelString(String s);
	String getTRLabelString();	
	
	boolean hasTRLabelHorizAlignmentSet();
	void setTRLabelHorizAlignment(int halign);
	int getTRLabelHorizAlignment();	
	
	boolean hasTRLabelVertAlignmentSet();
	void setTRLabelVertAlignment(int valign);
	int getTRLabelVertAlignment();
	
	String getTRIcon();
	void setTRIcon(String s);
	
	Dimension getTRIconDimensions();
	void setTRIconDimensions(Dimension d);
	
	/**
	 * Horizontal and vertical alignment values share one numbering, 0 to 4, so no value stands for
	 * both.
	 */
	public final static int ALIGN_LEFT=0;
	public final static int ALIGN_RIGHT=1;
	public final static int ALIGN_CENTER=2;
	public final static int ALIGN_TOP=3;
	public final static int ALIGN_BOTTOM=4;
	
	public final static class Converter extends Translator {
		protected Converter() {
		}
	
		public void convert(Translatable fromTL,Translatable toTL,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableLabel ftl=(TranslatableLabel) fromTL;
				TranslatableLabel ttl=(TranslatableLabel) toTL;
				String icon=ftl.getTRIcon();
				// An icon takes priority: the target gets the icon, an empty label string and any
				// icon size, and the return skips text and alignment, so a source with both icon
				// and text set copies no text.
				if (icon!=null) {
					ttl.setTRIcon(icon);
					ttl.setTRLabelString("");
					Dimension id=ftl.getTRIconDimensions();
					if (id!=null) ttl.setTRIconDimensions(id);
					return;
				}
				// Without an icon, only properties whose has...Set flag is true are copied,
				// leaving the target's other values untouched.
				if (ftl.hasTRLabelStringSet()) ttl.setTRLabelString(ftl.getTRLabelString());
				if (ftl.hasTRLabelHorizAlignmentSet()) ttl.setTRLabelHorizAlignment(ftl.getTRLabelHorizAlignment());
				if (ftl.hasTRLabelVertAlignmentSet()) ttl.setTRLabelVertAlignment(ftl.getTRLabelVertAlignment());
			} catch (ClassCastException cce) {
			}
		}
		
		/**
		 * Icon and icon size are never written; only text and alignments whose flags are set reach
		 * the writer.
		 */
		public void write(StructuredWriter sw,Translatable tl) throws ClassCastException {
			try {
				TranslatableLabel ttl=(TranslatableLabel) tl;
				if (ttl.hasTRLabelStringSet()) sw.writeLabelString(tl,ttl.getTRLabelString());
				if (ttl.hasTRLabelHorizAlignmentSet()) sw.writeLabelHorizAlignment(tl,ttl.getTRLabelHorizAlignment());
			if (ttl.hasTRLabelVertAlignmentSet()) sw.writeLabelVertAlignment(tl,ttl.getTRLabelVertAlignment());
			} catch (ClassCastException cce) {
			}
		}
	}
	
	public final static Converter converter=new Converter();
}
