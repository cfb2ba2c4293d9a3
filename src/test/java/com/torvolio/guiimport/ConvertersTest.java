/*
 * Parses one-field GUI files and converts their values. Typed arrays are converted element by
 * element, and font and insets text goes through the vjimport converters. Bad text must become a
 * VisajParseException with a fixed message.
 */
package com.torvolio.guiimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.FontConverter;
import com.torvolio.vjimport.InsetsConverter;

import java.awt.Font;
import java.awt.Insets;

import org.junit.Test;

public class ConvertersTest {

	/**
	 * Wraps the line as the only field of a minimal Root block and returns that field; "c.gui" is
	 * only the file name the parser reports.
	 */
	static GuiField field(String line) throws Exception {
		GuiFileTreeNode root = GuiFileParserTest.parse("GUI DESCRIPTION VERSION 7.0\nEncoding = US-ASCII\nRoot root {\n" + line + "\n}\n", "c.gui");
		return (GuiField) root.getFields().nextElement();
	}

	/** Array fields convert element by element through the Integer, Boolean and Double converters. */
	@Test
	public void arrayFieldsConvertEachElement() throws Exception {
		// "[I; a 1, -2" is an int array field named a whose comma-separated values become {1, -2}.
		// In the same way Z gives booleans and accepts FALSE, and D gives doubles, reading 2 as
		// 2.0.
		GuiField ints = field("[I; a 1, -2");
		int[] i = (int[]) ints.convertToWhatever(int[].class, ints);
		assertEquals(-2, i[1]);
		GuiField flags = field("[Z; b true, FALSE");
		boolean[] b = (boolean[]) flags.convertToWhatever(boolean[].class, flags);
		assertTrue(b[0] && !b[1]);
		GuiField weights = field("[D; w 0.5, 2");
		double[] d = (double[]) weights.convertToWhatever(double[].class, weights);
		assertEquals(0.5, d[0], 0);
	}

	/** Both written forms of a property: Key(value),... and Name[a,b,...]. */
	@Test
	public void fontAndInsetsTextConvert() throws Exception {
		// Any field will do here; it is only passed to the converters with the text.
		GuiField f = field("java.lang.String x y");
		// Style ORs the two named constants and Size sets 14.
		assertEquals(new Font("Serif", Font.BOLD | Font.ITALIC, 14),
			FontConverter.convert("Family(Serif),Style(Font.BOLD|Font.ITALIC),Size(14)", f));
		// The non-numeric third inset x becomes 0, giving Insets(1, 2, 0, 4).
		assertEquals(new Insets(1, 2, 0, 4), InsetsConverter.convert("Insets[1,2,x,4]", f));
	}

	/** Text that is not of the type is refused with the bundle's message. */
	@Test
	public void badValuesAreRefusedWithAMessage() throws Exception {
		// The second element x is not an integer, so the conversion of the whole array fails.
		GuiField ints = field("[I; a 1, x");
		try {
			ints.convertToWhatever(int[].class, ints);
			fail();
		} catch (VisajParseException e) {
			assertEquals("Cannot convert x to an integer", e.toString());
		}
		try {
			// "plain" is in neither written form, Key(value) or Name[...], so it is refused.
			FontConverter.convert("plain", ints);
			fail();
		} catch (VisajParseException e) {
			assertEquals("Cannot convert plain to a font", e.toString());
		}
	}
}
