package com.torvolio.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The command line's refusal of arguments that name no readable design (its licence refusal is
 * visaj/ClassAppLoaderTest's).
 */
public class CmdLineGenTest {

	@Test
	public void noReadableFileGivesStatus2() {
		PrintStream oldErr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			CmdLineGen gen = new CmdLineGen();
			assertNull(gen.getFilesToLoad(new String[] {"missing.vcl"}));
			assertEquals(2, gen.ERRORLEVEL);
		} finally {
			System.setErr(oldErr);
		}
		assertTrue(err.toString(), err.toString().contains("No valid files specified."));
	}
}
