package com.torvolio.translate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;

/**
 * Receives a Translatable tree from the converters, one call per object, child, layout and set
 * facet value, and writes it out (jws.SwingWriter writes Java source). Objects are written before
 * their properties, and a child is written in full before it is added to its container.
 */
public interface StructuredWriter {
	void write(Translatable root);

	void writeObject(Translatable t);
	void writeChild(Translatable container,Translatable child);
	void writeOrChild(TranslatableOrContainer container,TranslatableOrComponent child);
	void writeLayout(TranslatableLayout layout);

	void writeDimensions(Translatable t,Dimension d);
	void writeMargins(Translatable t,Insets i);
	void writeXY(Translatable t,Point p);

	void writeEnabled(Translatable t,boolean b);
	void writeVisible(Translatable t,boolean b);

	void writeLabelString(Translatable t,String s);
	void writeLabelHorizAlignment(Translatable t,int halign);
	void writeLabelVertAlignment(Translatable t,int valign);

	void writeTextNumColumns(Translatable t,int columns);
	void writeTextNumRows(Translatable t,int rows);
	void writeTextEditable(Translatable t,boolean b);

	void writeChoiceItems(Translatable t,String[] items);

	void writeBackgroundColor(Translatable t,Color c);
	void writeForegroundColor(Translatable t,Color c);
	void writeFont(Translatable t,Font f);
}
