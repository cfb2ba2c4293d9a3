/*
 * Feeds the AWT generator a small template and checks that key lines pass through, an unknown key
 * is followed by an error line, and reading stops at the end key.
 */
package com.torvolio.codegen;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

public class TemplateExpanderTest {

	/** Key lines stay, their expansion follows them, and the end key stops the reading. */
	@Test
	public void expandsKeysUpToTheEndOfTheSection() throws Exception {
		AWTGenerator g = new AWTGenerator();
		g.setInput(new StringReader("a\n// <VJ-DefineAWTMembers>\n// <VJ-Bogus>\n// <VJ-EndAWT>\nafter\n"));
		BufferedReader r = g.generate();
		StringBuffer out = new StringBuffer();
		String s;
		while ((s = r.readLine()) != null)
			out.append(s).append('|');
		// Output lines are joined with '|'. The line "after", which follows the end key, is
		// absent.
		assertEquals("a|// <VJ-DefineAWTMembers>|// <VJ-Bogus>|Invalid key - AWTGenerator: <VJ-Bogus>|// <VJ-EndAWT>|", out.toString());
	}
}
