package com.torvolio.jws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Workshop menu on a class window: import a JWS .gui file, generate Swing code, switch to
 * the shadow palette.
 */
public class VWPluginTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	PrintStream oldErr;
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	ClassContext context;
	Menu menu;

	@Before
	public void openAnEmptyDesign() {
		VisajProperties.setNoDialogs(true);
		oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		context = (ClassContext) VisajRepository.getVisajRepository(false, null).getAWTClassApp().newClass(null);
		menu = new VWPlugin().getMenu(context);
	}

	@After
	public void close() {
		System.setErr(oldErr);
		context.getFrame().dispose();
	}

	boolean importSample() throws Exception {
		return context.doImport(new File(getClass().getResource("/com/torvolio/guiimport/sample.gui").toURI()), new GuiImporter());
	}

	/** The import makes class SampleRoot with one root, lists what it lost, and is refused a second time. */
	@Test
	public void importsIntoAnEmptyDesignOnly() throws Exception {
		assertTrue(importSample());
		assertEquals("SampleRoot", context.getClassName());
		assertEquals(1, context.getRootComponents().getSelectionCount());
		assertTrue(err.toString(), err.toString().contains("root: Root setting not imported generateMain"));

		MenuItem importItem = menu.getItem(0);
		importItem.getActionListeners()[0].actionPerformed(new ActionEvent(importItem, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(err.toString().contains("Cannot import into an existing design"));
	}

	/** The imported design's root becomes a Swing class in its package, which compiles. */
	@Test
	public void generatesSwingCodeThatCompiles() throws Exception {
		importSample();
		File dir = tmp.newFolder("swing");
		new VWPlugin().translateToSwing(context, context.getRootComponents(), dir.getPath());
		File java = new File(dir, "demo" + File.separator + "SampleRoot.java");
		assertTrue(err.toString(), java.exists());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.getPath(), java.getPath()));
	}

	/** The shadow palette is taken on an empty design only; on a full one the checkbox goes back. */
	@Test
	public void shadowPaletteOnlyOnAnEmptyDesign() throws Exception {
		CheckboxMenuItem shadow = (CheckboxMenuItem) menu.getItem(2);
		shadow.setState(true);
		shadow.getItemListeners()[0].itemStateChanged(new ItemEvent(shadow, ItemEvent.ITEM_STATE_CHANGED, shadow, ItemEvent.SELECTED));
		assertTrue(context.getName(), context.getName().endsWith(".gui"));

		importSample();
		shadow.setState(false);
		shadow.getItemListeners()[0].itemStateChanged(new ItemEvent(shadow, ItemEvent.ITEM_STATE_CHANGED, shadow, ItemEvent.DESELECTED));
		assertTrue(err.toString().contains("Shadow palette changes are only available on empty designs"));
		assertTrue(shadow.getState());
	}
}
