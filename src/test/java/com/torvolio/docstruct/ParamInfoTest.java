/*
 * Checks ParamInfo.parseString and type resolution. A "type name" descriptor splits into type and
 * name, and the type resolves to a class, including array types and short names reached through
 * the class's imports. Bad descriptors throw BadDescriptorException, carrying the bundle message
 * for the fault and the offending character.
 */
package com.torvolio.docstruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.torvolio.util.Repository;

import java.awt.Color;

import org.junit.Test;

public class ParamInfoTest {

	@Test
	public void parsesTypeAndNameAndResolvesTheType() throws Exception {
		ParamInfo p = ParamInfo.parseString("java.awt.Color c");
		assertEquals("java.awt.Color", p.getTypeString());
		assertEquals("Color", p.getShortTypeString());
		assertEquals("c", p.getName());
		// A fully qualified type resolves with a null method.
		assertSame(Color.class, p.getClassObject(null));
		assertEquals("java.awt.Color c", p.getStringRepresentation());
	}

	/** Array brackets are counted once: the type reads back as written and resolves to the array class. */
	@Test
	public void arrayTypesKeepTheirDimensions() throws Exception {
		ParamInfo p = ParamInfo.parseString("int[][] grid");
		assertEquals("int[][]", p.getTypeString());
		assertEquals("int[][]", p.getShortTypeString());
		// "int[][]" keeps both dimensions in both its long and short forms and resolves to the
		// two-dimensional int array class.
		assertSame(int[][].class, p.getClassObject(null));
	}

	/** A method's class imports let a short type name resolve. */
	@Test
	public void shortTypeResolvesThroughTheClassImports() throws Exception {
		ClassInfo ci = new ClassInfo();
		ci.setImportStrings(new String[] { "java.awt.*" });
		MethodInfo mi = new MethodInfo();
		ci.addMethod(mi);
		// The parameter gets mi as its context. mi belongs to a class importing java.awt.*, so the
		// short name Color resolves.
		assertSame(Color.class, new ParamInfo("Color", "c").getClassObject(mi));
	}

	@Test
	public void badDescriptorsAreRejectedWithTheirMessage() {
		// Each case gives the descriptor, the bundle key of the expected message, and the reported
		// bad character. The cases are: a missing name, a name starting with a digit, a bad
		// character in the name or the type, an empty package segment, and a trailing space with
		// nothing after it.
		assertRejected("Color", "ParamInfo", null);
		assertRejected("Color 1c", "InfoNameBadFirst", "1");
		assertRejected("Color c-d", "InfoNameBadChar", "-");
		assertRejected("java.awt.Col+or c", "InfoTypeBadChar", "+");
		assertRejected("java..Color c", "InfoTypeBadFirst", ".");
		assertRejected("Color ", "InfoNameEmpty", null);
	}

	private void assertRejected(String descriptor, String key, String badChar) {
		try {
			ParamInfo.parseString(descriptor);
			fail(descriptor);
		} catch (BadDescriptorException e) {
			// The expected message is read from the local bundle, so the check matches whatever
			// text that bundle holds for the key.
			assertEquals(descriptor, Repository.getLocalBundle().getString(key), e.getMessage());
			assertEquals(descriptor, badChar, e.getBadChar());
		}
	}
}
