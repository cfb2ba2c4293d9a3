package com.torvolio.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line's refusal of arguments that name no readable design, and its -p option (its
 * licence refusal is visaj/ClassAppLoaderTest's).
 */
public class CmdLineGenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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

	/**
	 * "-p -d dir": the design's package directories are made under dir, and the directory the
	 * command then generates into (its steps behind the licence check) is that one.
	 */
	@Test
	public void packageDirectoriesAreMadeUnderTheDestination() throws Exception {
		File out = tmp.newFolder("out");
		CmdLineGen gen = new CmdLineGen();
		gen.setOptions(new String[] {"-p", "-d", out.getPath(), "Design.vcl"});
		assertTrue(gen.generatePackageDirs);
		File dir = new File(gen.destinationDir + gen.generatePackageDirs("demo.x", gen.destinationDir));
		assertEquals(new File(out, "demo/x").getCanonicalFile(), dir.getCanonicalFile());
		assertTrue(dir.isDirectory());
	}
}
