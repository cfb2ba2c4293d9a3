package com.torvolio.visaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;

import java.awt.MenuBar;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start: a class window on a new class, or on each design named; -cmd starts the
 * command-line generator.
 */
public class ClassAppLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Keeps the program running when the test closes the windows. */
	VisajMasterPlugin master = new VisajMasterPlugin() {
	};

	@After
	public void closeWindows() {
		VisajProperties.setNoDialogs(true);
		VisajMasterPlugin before = VisajRepository.getPluginRepository().getMasterPlugin();
		VisajRepository.getPluginRepository().register(master);
		DocumentContext.exitVisaj();
		VisajRepository.getPluginRepository().unregister(master);
		if (before != null) {
			VisajRepository.getPluginRepository().register(before);
		}
	}

	/** The newest window on the file (null: on an untitled design). */
	static ClassEditorFrame windowOn(File f) throws Exception {
		ClassEditorFrame found = null;
		for (Enumeration e = DocumentContext.getContexts(); e.hasMoreElements();) {
			DocumentContext dc = (DocumentContext)e.nextElement();
			if (f == null ? dc.getFileInfo() == null : f.getCanonicalFile().equals(dc.getFileInfo())) {
				found = (ClassEditorFrame)dc.getFrame();
			}
		}
		return found;
	}

	/**
	 * Without a file the start opens a new class with its menus, toolbar, status bar, class view
	 * and palette; with a design file it opens that design.
	 */
	@Test
	public void opensANewClassOrTheDesignNamed() throws Exception {
		ClassAppLoader.main(new String[0]);
		ClassEditorFrame frame = windowOn(null);
		assertTrue(frame.isShowing());
		MenuBar mb = frame.getMenuBar();
		StringBuffer menus = new StringBuffer();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			menus.append(mb.getMenu(i).getLabel()).append(' ');
		}
		assertEquals("File Edit Class Object Generate Windows Help ", menus.toString());
		assertEquals(3, frame.getComponentCount());
		assertTrue(frame.getTitle().contains("MyClass"));
		assertTrue(frame.getClassEditor().getAWTEditor().getData().getRootElves().isEmpty());

		ClassAppLoader.main(new String[] {named().getPath()});
		assertTrue(windowOn(named()).getTitle().contains("Named"));
	}

	/** A design file that does not exist is reported, then a new empty class opens that will be saved in it. */
	@Test
	public void startsOnAMissingFileWithANewClass() throws Exception {
		VisajProperties.setNoDialogs(true);
		File missing = new File(tmp.getRoot(), "NoSuch.vcl");
		PrintStream err = System.err;
		ByteArrayOutputStream told = new ByteArrayOutputStream();
		System.setErr(new PrintStream(told, true));
		try {
			ClassAppLoader.main(new String[] {missing.getPath()});
		} finally {
			System.setErr(err);
		}
		assertTrue(told.toString(), told.toString().contains("NoSuch.vcl does not exist."));
		ClassEditorFrame frame = windowOn(missing);
		assertTrue(frame.isShowing());
		assertTrue(frame.getClassEditor().getAWTEditor().getData().getRootElves().isEmpty());
	}

	/** A saved design of class Named. */
	File named() throws Exception {
		File vcl = new File(tmp.getRoot(), "named.vcl");
		if (!vcl.exists()) {
			AWTClassApp app = VisajRepository.getVisajRepository(false, null).getAWTClassApp();
			VisajClassDocument doc = new VisajClassDocument(app);
			doc.getVisajClassData().getMainClass().setName("Named");
			doc.save(vcl);
		}
		return vcl;
	}

	/** "-cmd" hands the arguments to the command-line generator, which refuses without a licence. */
	@Test
	public void cmdGenerationIsRefusedWithoutALicence() throws Exception {
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
			"com.torvolio.visaj.ClassAppLoader", "-cmd", named().getPath())
			.redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;) {
			out.write(c);
		}
		assertEquals(out.toString(), -10 & 0xff, p.waitFor());
		assertTrue(out.toString(), out.toString().contains("Please check license or component limitations!"));
		assertEquals(1, tmp.getRoot().list().length);
	}
}
