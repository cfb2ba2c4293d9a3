package com.torvolio.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the command line does before it exits, with the exit caught: the licence check refuses,
 * and no readable file gives status 2.
 */
public class CmdLineGenTest {

	static class Exit extends RuntimeException {
		int level;
		Exit(int level) { this.level = level; }
	}

	static class NoExitCmdLineGen extends CmdLineGen {
		void doExit(int level) {
			throw new Exit(level);
		}
	}

	PrintStream oldErr;
	ByteArrayOutputStream err = new ByteArrayOutputStream();

	@Before
	public void catchErr() {
		oldErr = System.err;
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restoreErr() {
		System.setErr(oldErr);
	}

	@Test
	public void withoutALicenceGenerationIsRefused() throws Throwable {
		try {
			new NoExitCmdLineGen().loadVCLandGenerate(new String[] {"Design.vcl"});
			fail();
		} catch (Exit e) {
			assertEquals(-10, e.level);
		}
		assertTrue(err.toString(), err.toString().contains("Please check license or component limitations!"));
	}

	@Test
	public void noReadableFileGivesStatus2() {
		CmdLineGen gen = new NoExitCmdLineGen();
		assertNull(gen.getFilesToLoad(new String[] {"missing.vcl"}));
		assertEquals(2, gen.ERRORLEVEL);
		assertTrue(err.toString(), err.toString().contains("No valid files specified."));
	}
}
