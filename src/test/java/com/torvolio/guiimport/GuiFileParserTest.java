/*
 * Runs GuiFileParser on a string or on a bundled sample file and checks the resulting tree of
 * GuiFileTreeNode children and GuiField values. Syntax errors must be thrown as
 * VisajParseException with a message that starts with the file name and line. Input cut short must
 * also end in such an error. ConvertersTest reuses parse.
 */
package com.torvolio.guiimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.Enumeration;

import org.junit.Test;

public class GuiFileParserTest {

	/**
	 * Uses a new DataLossDisplayer for each parse; the text comes from the string, and the file
	 * name only appears in messages.
	 */
	static GuiFileTreeNode parse(String text, String fileName) throws Exception {
		return (GuiFileTreeNode) new GuiFileParser(new StringReader(text), new DataLossDisplayer(), new File(fileName)).parseFile();
	}

	/**
	 * Returns the first field with the property name; it throws AssertionError rather than
	 * returning null, so a missing field fails the test at the lookup.
	 */
	static GuiField field(GuiFileTreeNode node, String name) {
		for (Enumeration e = node.getFields(); e.hasMoreElements(); ) {
			GuiField f = (GuiField) e.nextElement();
			if (name.equals(f.getPropertyName()))
				return f;
		}
		throw new AssertionError("no field " + name);
	}

	/** The sample parses into Root > frame1 > panel1 > button1, label1, with its fields. */
	@Test
	public void parsesTheSampleIntoATree() throws Exception {
		// sample.gui is loaded from the test class's package on the class path.
		File f = new File(getClass().getResource("sample.gui").toURI());
		GuiFileTreeNode root = (GuiFileTreeNode) new GuiFileParser(new FileReader(f), new DataLossDisplayer(), f).parseFile();
		assertTrue(root instanceof GuiRootNode);
		assertEquals("Sample", field(root, "generateClass").getPropertyValue());
		GuiFileTreeNode frame = root.getNthChild(0);
		assertEquals("java.awt.FrameShadow", frame.getType());
		assertEquals("Sample frame", field(frame, "title").getPropertyValue());
		GuiFileTreeNode panel = frame.getNthChild(0);
		// The insets field converts to a four-element int array whose index 3 holds 5.
		int[] insets = (int[]) field(panel, "insets").convertToWhatever(int[].class, field(panel, "insets"));
		assertEquals(4, insets.length);
		assertEquals(5, insets[3]);
		assertEquals("button1", panel.getNthChild(0).getName());
		assertEquals("Hello there", field(panel.getNthChild(1), "text").getPropertyValue());
	}

	/** A syntax error names the file and the line, and the import reports just that. */
	@Test
	public void aParseErrorNamesFileAndLine() throws Exception {
		try {
			parse("GUI DESCRIPTION VERSION 7.0\nEncoding = US-ASCII\nRoot root {\n child list\n  java.awt.PanelShadow p1 {\n  }\n }\n}\n", "broken.gui");
			fail();
		} catch (VisajParseException e) {
			assertEquals("broken.gui:5:open Brace expected/2", e.getMessage());
			assertEquals(e.getMessage(), new GuiImportException(e).toString());
		}
	}

	/** A file cut short in a field, with no line end or no closing brace, is a parse error. */
	@Test(timeout = 20000)
	public void aFileCutShortIsAParseError() throws Exception {
		String head = "GUI DESCRIPTION VERSION 7.0\nEncoding = US-ASCII\nRoot root {\n    java.lang.String generateClass ";
		String[] cut = {head + "Sample", head + "{Sample"};
		for (int i = 0; i < cut.length; i++) {
			try {
				parse(cut[i], "cut.gui");
				fail();
			} catch (VisajParseException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("cut.gui:4:"));
			}
		}
	}
}
