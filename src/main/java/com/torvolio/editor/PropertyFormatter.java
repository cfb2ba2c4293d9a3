package com.torvolio.editor;

import com.torvolio.diamonds.Formatter;
import com.torvolio.elf.java.lang.PropertyInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

/**
 * Draws the cells of a property sheet. A PropertyValue is drawn as its text; a value whose
 * property editor can paint it (a colour, a font) gets that picture in front of the text.
 */
public class PropertyFormatter extends Formatter
{
	/** Width of the picture of a paintable value */
	static final int PICTURE_WIDTH = 24;
	static final int GAP = 4;

	public Dimension getSize(Object data, Font font, Component c)
	{
		Dimension d = super.getSize(data, font, c);
		if(getPaintableEditor(data) != null)
			d.width += PICTURE_WIDTH + GAP;
		return d;
	}

	public void paint(Object data, Graphics g, Rectangle r, Color fg, Font font, Component c)
	{
		PropertyEditor pe = getPaintableEditor(data);
		if(pe == null)
		{
			super.paint(data, g, r, fg, font, c);
			return;
		}
		int h = c.getFontMetrics(font).getHeight() - 2;
		Rectangle box = new Rectangle(r.x, r.y + (r.height - h) / 2, PICTURE_WIDTH, h);
		Graphics pg = g.create();
		pg.clipRect(box.x, box.y, box.width, box.height);
		pg.setColor(fg);
		pg.setFont(font);
		try
		{
			pe.setValue(((PropertyValue)data).getValue());
			pe.paintValue(pg, box);
		}
		catch(RuntimeException e)
		{
		}
		pg.dispose();
		g.setColor(fg);
		g.drawRect(box.x, box.y, box.width - 1, box.height - 1);
		super.paint(data, g, new Rectangle(r.x + PICTURE_WIDTH + GAP, r.y, r.width - PICTURE_WIDTH - GAP, r.height), fg, font, c);
	}

	/** The editor that can paint the value of data, or null */
	PropertyEditor getPaintableEditor(Object data)
	{
		if(!(data instanceof PropertyValue))
			return null;
		PropertyValue pv = (PropertyValue)data;
		Object value = pv.getValue();
		if(value == null || value == PropertyInfo.UNREADABLE || value == PropertyInfo.MULTIPLE_VALUES)
			return null;
		PropertyEditor pe = pv.getPropertyEditor();
		if(pe == null || !pe.isPaintable())
			return null;
		return pe;
	}
}
