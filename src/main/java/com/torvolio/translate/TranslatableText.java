/*
 * Copies a text component's column count, row count and editable flag to another and writes them
 * through a StructuredWriter, each value only when the source reports it set.
 */
package com.torvolio.translate;

/**
 * A text component with columns, rows and an editable flag.
 */
public interface TranslatableText extends Translatable {

	boolean hasTRTextNumColumnsSet();
	void setTRTextNumColumns(int columns);
	int getTRTextNumColumns();

	boolean hasTRTextNumRowsSet();
	void setTRTextNumRows(int rows);
	int getTRTextNumRows();

	boolean hasTRTextEditableSet();
	void setTRTextEditable(boolean b);
	boolean getTRTextEditable();

	public final static class Converter extends Translator {
		protected Converter() {
		}

		public void convert(Translatable fromT,Translatable toT,ComponentFactory cf) throws ClassCastException {
			try {
				TranslatableText ftt=(TranslatableText) fromT;
				// Both casts precede any setter, so a non-text source or target is left unchanged
				// by the caught exception.
				TranslatableText ttt=(TranslatableText) toT;
				// The set tests keep defaults apart from chosen values: a source with only rows
				// set, say 3, gives the target setTRTextNumRows(3) and nothing else.
				if (ftt.hasTRTextNumColumnsSet()) ttt.setTRTextNumColumns(ftt.getTRTextNumColumns());
				if (ftt.hasTRTextNumRowsSet()) ttt.setTRTextNumRows(ftt.getTRTextNumRows());
				if (ftt.hasTRTextEditableSet()) ttt.setTRTextEditable(ftt.getTRTextEditable());
			} catch (ClassCastException cce) {
			}
		}

		public void write(StructuredWriter sw,Translatable t) throws ClassCastException {
			try {
				TranslatableText tt=(TranslatableText) t;
				if (tt.hasTRTextNumColumnsSet()) sw.writeTextNumColumns(t,tt.getTRTextNumColumns());
				if (tt.hasTRTextNumRowsSet()) sw.writeTextNumRows(t,tt.getTRTextNumRows());
				if (tt.hasTRTextEditableSet()) sw.writeTextEditable(t,tt.getTRTextEditable());
			} catch (ClassCastException cce) {
			}
		}
	}

	public final static Converter converter=new Converter();
}
