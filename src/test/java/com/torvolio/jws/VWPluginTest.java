/*
 * Checks that VWPlugin, installed as the master plugin, drives a fresh class window through its
 * Workshop menu. Setup redirects System.err into a buffer, so refusals and lost settings can be
 * asserted as text, and finds the menu, whose items sit at fixed indexes: 0 imports, 1 generates
 * Swing from a selection, 2 is the shadow-palette checkbox and 3 runs a batch. Generated sources
 * are checked for exact snippets and then compiled with the system Java compiler. Teardown
 * restores stderr, disposes every open frame and puts back whichever master plugin was there
 * before.
 */
package com.torvolio.jws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.ErrorDialog;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.AWTEditorSelection;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.FlowPanelShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.GBPanelShadowElf;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.ClassEditorFrameTest;
import com.torvolio.jd.SelectionContext;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.translate.TranslatableChoice;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajDocumentWindow;
import com.torvolio.visaj.VisajRepository;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Workshop plug-in as the designer's master: its menu on a class window imports a JWS .gui
 * file, generates Swing code, switches to the shadow palette and runs a batch.
 */
public class VWPluginTest {

	/**
	 * A fresh directory per test, deleted afterwards; saved designs, .gui files, batch lists and
	 * generated sources all go here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Saved in setup and put back in close, so the redirect does not outlive the test.
	 */
	PrintStream oldErr;
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty buffer of everything
	 * written to System.err.
	 */
	ByteArrayOutputStream err = new ByteArrayOutputStream();
	/**
	 * The master plugin registered before this test, or null; close registers it again.
	 */
	VisajMasterPlugin before;
	AWTClassApp app = VisajRepository.getVisajRepository(false, null).getAWTClassApp();
	ClassContext context;
	/**
	 * The Workshop menu of the context's window, or null when workshop finds none.
	 */
	Menu menu;

	@Before
	public void openAnEmptyDesign() {
		VisajProperties.setNoDialogs(true);
		oldErr = System.err;
		// Autoflush makes each println reach the buffer at once, so assertions right after a menu
		// action see its message.
		System.setErr(new PrintStream(err, true));
		System.setProperty("vj.BatchMode", "true");
		// Kept before initializeMasterPlugin replaces it.
		before = VisajRepository.getPluginRepository().getMasterPlugin();
		// Installed with no start arguments before newClass, because the window opened next is
		// expected to carry this plugin's Workshop menu.
		VisajRepository.initializeMasterPlugin(VWPlugin.class.getName(), new String[0]);
		context = (ClassContext) app.newClass(null);
		menu = workshop(context);
	}

	@After
	public void close() {
		System.setErr(oldErr);
		System.getProperties().remove("vj.BatchMode");
		// Disposes the frame of every context, including windows a test opened itself; the null
		// check covers getContexts returning none.
		for (Enumeration e = DocumentContext.getContexts(); e != null && e.hasMoreElements(); )
			((DocumentContext) e.nextElement()).getFrame().dispose();
		// The current master is VWPlugin (or what a test installed); it is removed before the
		// saved one returns.
		VisajRepository.getPluginRepository().unregister(VisajRepository.getPluginRepository().getMasterPlugin());
		if (before != null)
			VisajRepository.getPluginRepository().register(before);
	}

	/** The master's menu on the window of the context. */
	static Menu workshop(DocumentContext dc) {
		// Assumes the frame has a menu bar; a window without one throws here rather than returning
		// null.
		MenuBar mb = dc.getFrame().getMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++)
			if ("Workshop".equals(mb.getMenu(i).getLabel()))
				return mb.getMenu(i);
		return null;
	}

	static void fire(MenuItem item) {
		// Calls only the first action listener, synchronously on the caller's thread, instead of
		// posting an event; an item without listeners throws ArrayIndexOutOfBoundsException.
		item.getActionListeners()[0].actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
	}

	boolean importSample() throws Exception {
		return context.doImport(sample(), new GuiImporter());
	}

	File sample() throws Exception {
		// File(URI) accepts only file: URIs, so this needs sample.gui as a plain file on the
		// classpath, not inside a jar.
		return new File(getClass().getResource("/com/torvolio/guiimport/sample.gui").toURI());
	}

	/** The windows offer no projects, and a start that names no design opens the master's startup files. */
	@Test
	public void answersTheDesignerAsItsMaster() throws Exception {
		assertFalse(((VisajDocumentWindow) context.getFrame()).getAllowProjects());
		File vcl = tmp.newFile("start.vcl");
		VisajClassDocument doc = new VisajClassDocument(app);
		doc.getVisajClassData().getMainClass().setName("Started");
		doc.save(vcl);
		// The saved .vcl becomes the master's start argument.
		VisajRepository.initializeMasterPlugin(VWPlugin.class.getName(), new String[] {vcl.getPath()});
		// run(null) names no design, so the start file given above is what opens.
		app.run(null);
		boolean opened = false;
		for (Enumeration e = DocumentContext.getContexts(); e.hasMoreElements(); )
			opened |= "Started".equals(((DocumentContext) e.nextElement()).getClassName());
		assertTrue(opened);
	}

	/** The import makes class SampleRoot with one root, lists what it lost, and is refused a second time. */
	@Test
	public void importsIntoAnEmptyDesignOnly() throws Exception {
		assertTrue(importSample());
		assertEquals("SampleRoot", context.getClassName());
		assertEquals(1, context.getRootComponents().getSelectionCount());
		// The whole stderr text is the failure message, so a missing line shows what was printed
		// instead.
		assertTrue(err.toString(), err.toString().contains("root: Root setting not imported generateMain"));

		// The design now holds the sample, so the menu's import is refused and reported on stderr.
		fire(menu.getItem(0));
		assertTrue(err.toString().contains("Cannot import into an existing design"));
	}

	/**
	 * Imported from the menu, the design keeps the shadow palette and the menu says so; a shadow
	 * button from it goes into a panel.
	 */
	@Test
	public void importedDesignTakesABeanFromTheShadowPalette() throws Exception {
		final File gui = sample();
		// Overriding getImportFile skips choosing a file; getMenu builds a menu of this instance
		// bound to context.
		Menu m = new VWPlugin() {
			File getImportFile(DocumentContext dc) {
				return gui;
			}
		}.getMenu(context);
		fire(m.getItem(0));
		// Importing through the menu leaves the shadow-palette checkbox on.
		assertTrue(((CheckboxMenuItem) m.getItem(2)).getState());
		AWTEditor editor = ((ClassEditorFrame) context.getFrame()).getClassEditor().getAWTEditor();
		AWTParent panel = null;
		// If no elf has the name panel1, panel stays null and the selection below fails.
		for (Enumeration e = editor.getData().getAllElves().elements(); e.hasMoreElements(); ) {
			ObjectElf elf = (ObjectElf) e.nextElement();
			if ("panel1".equals(elf.getVarName()))
				panel = (AWTParent) elf;
		}
		editor.setSelected(new AWTEditorSelection(new ObjectElf[] {(ObjectElf) panel}));
		ClassEditorFrameTest.pick(editor, "sunsoft.jws.visual.rt.shadow.java.awt.ButtonShadow");
		// The count includes the children panel1 already had, plus the picked button.
		assertEquals(3, panel.getChildren().size());
	}

	/**
	 * Two selected components are refused; the imported design's root becomes a Swing class in
	 * its package, which compiles.
	 */
	@Test
	public void generatesSwingCodeThatCompiles() throws Exception {
		importSample();
		AWTEditor editor = ((ClassEditorFrame) context.getFrame()).getClassEditor().getAWTEditor();
		Vector all = editor.getData().getAllElves();
		// Elves 2 and 3 make a two-component selection, which item 1 must refuse.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[] {(ObjectElf) all.elementAt(2), (ObjectElf) all.elementAt(3)}));
		fire(menu.getItem(1));
		assertTrue(err.toString(), err.toString().contains("Only one selection allowed"));

		File dir = tmp.newFolder("swing");
		new VWPlugin().translateToSwing(context, context.getRootComponents(), dir.getPath());
		// The output path follows the design's package: SampleRoot lands in demo under dir.
		File java = new File(dir, "demo" + File.separator + "SampleRoot.java");
		assertTrue(err.toString(), java.exists());
		// Zero means javac compiled the source; -proc:none skips annotation processing and classes
		// go into the same directory.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.getPath(), java.getPath()));
	}

	/** A grid-bag child without constraints is added all the same, and a choice keeps its items, quote and backslash escaped. */
	@Test
	public void swingCodeKeepsGridBagChildrenAndChoiceItems() throws Exception {
		ClassInfo ci = new ClassInfo();
		// An in-memory design: a grid-bag Panel whose Choice child is added with no constraints.
		ContainerElf panel = (ContainerElf) ObjectElf.newElf("java.awt.Panel", ci);
		panel.setLayoutElf(ObjectElf.newElf("java.awt.GridBagLayout", ci));
		ObjectElf choice = ObjectElf.newElf("java.awt.Choice", ci);
		((TranslatableChoice) choice).setTRChoiceItems(new String[] {"red", "\"green\\"});
		((AWTParent) panel).addChild((UIComponentInterface) choice);
		// Names are allocated before translating; the Swing code then refers to them as JPanel1
		// and JComboBox1.
		panel.allocateVariableNames();
		File dir = tmp.newFolder("grid");
		new VWPlugin().translateToSwing(context, new SelectionContext(new ObjectElf[] {panel}, context), dir.getPath());
		// No package here, so the file sits directly in dir under the context's class name.
		File java = new File(dir, context.getClassName() + ".java");
		String source = new String(Files.readAllBytes(java.toPath()), "UTF-8");
		// Even without constraints of its own, the child is added with the shared grid constraints
		// variable.
		assertTrue(source, source.contains("JPanel1.add(JComboBox1, grid );"));
		assertTrue(source, source.contains("JComboBox1.addItem( \"\\\"green\\\\\" );"));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.getPath(), java.getPath()));
	}

	/** An imported label's text with quotes, a backslash and a line break becomes a literal that compiles. */
	@Test
	public void swingCodeQuotesALabelsText() throws Exception {
		File gui = tmp.newFile("quoted.gui");
		FileWriter w = new FileWriter(gui);
		// Root holds FrameShadow frame1 holding LabelShadow label1, whose text in the .gui file
		// carries escaped quotes, a backslash and a \n.
		w.write("GUI DESCRIPTION VERSION 7.0\nEncoding = US-ASCII\nRoot root {\n child list {\n"
			+ "  java.awt.FrameShadow frame1 {\n   child list {\n    java.awt.LabelShadow label1 {\n"
			+ "     java.lang.String text \"Say \\\"hi\\\" \\\\ here\\nnow\"\n    }\n   }\n  }\n }\n}\n");
		w.close();
		assertTrue(context.doImport(gui, new GuiImporter()));
		File dir = tmp.newFolder("label");
		new VWPlugin().translateToSwing(context, context.getRootComponents(), dir.getPath());
		File java = new File(dir, context.getClassName() + ".java");
		String source = new String(Files.readAllBytes(java.toPath()), "UTF-8");
		// The generated literal keeps the same escapes character for character.
		assertTrue(source, source.contains(".setText( \"Say \\\"hi\\\" \\\\ here\\nnow\" );"));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.getPath(), java.getPath()));
	}

	/**
	 * A right-aligned flow panel keeps its alignment and gaps, and a grid-bag panel its column
	 * widths and a child put in from the shadow palette, which has no constraints of its own.
	 */
	@Test
	public void swingCodeKeepsAShadowDesignsLayouts() throws Exception {
		ClassInfo ci = new ClassInfo();
		FlowPanelShadowElf flow = (FlowPanelShadowElf) ObjectElf.newElf("sunsoft.jws.visual.rt.shadow.FlowPanelShadow", ci);
		GBPanelShadowElf grid = (GBPanelShadowElf) ObjectElf.newElf("sunsoft.jws.visual.rt.shadow.GBPanelShadow", ci);
		// Alignment 1 comes out as FlowLayout.RIGHT and hgap 7 as 7; vgap is never set, so the
		// expected call reads FlowLayout( FlowLayout.RIGHT, 7, 5 ).
		flow.setTRFlowAlignment(1);
		flow.setTRFlowHGap(7);
		// One column of width 40 becomes gbl.columnWidths = new int[]{ 40 }.
		grid.setTRGridBagColumnWidths(new int[] {40});
		flow.addChild(grid);
		// The flow panel is JPanel1 and the grid-bag panel JPanel2; this button, with no
		// constraints, must be added to JPanel2 as JButton1.
		grid.addChild((UIComponentInterface) ObjectElf.newElf("sunsoft.jws.visual.rt.shadow.java.awt.ButtonShadow", ci));
		flow.allocateVariableNames();
		File dir = tmp.newFolder("shadow");
		new VWPlugin().translateToSwing(context, new SelectionContext(new ObjectElf[] {flow}, context), dir.getPath());
		File java = new File(dir, context.getClassName() + ".java");
		String source = new String(Files.readAllBytes(java.toPath()), "UTF-8");
		assertTrue(source, source.contains("JPanel1.setLayout( new FlowLayout( FlowLayout.RIGHT, 7, 5 ) );"));
		assertTrue(source, source.contains("gbl.columnWidths = new int[]{ 40 };"));
		assertTrue(source, source.contains("JPanel2.add(JButton1, grid );"));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.getPath(), java.getPath()));
	}

	/** The shadow palette is taken on an empty design only; on a full one the checkbox goes back. */
	@Test
	public void shadowPaletteOnlyOnAnEmptyDesign() throws Exception {
		CheckboxMenuItem shadow = (CheckboxMenuItem) menu.getItem(2);
		shadow.setState(true);
		// AWT's setState does not fire item events, so the listener is called by hand with the new
		// state.
		shadow.getItemListeners()[0].itemStateChanged(new ItemEvent(shadow, ItemEvent.ITEM_STATE_CHANGED, shadow, ItemEvent.SELECTED));
		// On the empty design, turning the palette on gives the context a .gui name.
		assertTrue(context.getName(), context.getName().endsWith(".gui"));

		importSample();
		// After the import the design is full, so turning the palette off is refused and the
		// checkbox is set back on.
		shadow.setState(false);
		shadow.getItemListeners()[0].itemStateChanged(new ItemEvent(shadow, ItemEvent.ITEM_STATE_CHANGED, shadow, ItemEvent.DESELECTED));
		assertTrue(err.toString().contains("Shadow palette changes are only available on empty designs"));
		assertTrue(shadow.getState());
	}

	/**
	 * Batch processing reads a list of paths and writes each .gui file's Swing source under
	 * batch/<name>/; a missing .gui file is reported and skipped.
	 */
	@Test
	public void batchWritesOneSwingSourcePerGuiFile() throws Exception {
		final File list = tmp.newFile("list.txt");
		FileWriter w = new FileWriter(list);
		// One real .gui path, one .gui file that does not exist and one file that is not .gui.
		w.write(sample().getPath() + "\nmissing.gui\nnotes.txt\n");
		w.close();
		VWPlugin batch = new VWPlugin() {
			File getBatchFile(DocumentContext dc) {
				return list;
			}
			// Puts the plugin's own output directory under the temp root, so the sample lands in
			// tmp/batch/sample.
			String getBatchDirFor(String path) {
				return new File(tmp.getRoot(), super.getBatchDirFor(path)).getPath();
			}
		};
		final Menu m = batch.getMenu(context);
		assertEquals("Batch Processing", m.getItem(3).getLabel());
		// Fired on another thread, which is expected to block until the report dialog closes; join
		// comes only after dispose.
		Thread run = new Thread() {
			public void run() {
				fire(m.getItem(3));
			}
		};
		run.start();
		Window report = null;
		// Polls up to 300 times at 100 ms, about 30 seconds; if no visible ErrorDialog appears,
		// report stays null and dispose fails the test.
		for (int n = 0; report == null && n < 300; n++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof ErrorDialog && windows[i].isVisible())
					report = windows[i];
		}
		report.dispose();
		run.join();
		assertTrue(new File(tmp.getRoot(), "batch/sample/demo/SampleRoot.java").exists());
		// Exactly one entry under batch: neither missing.gui nor notes.txt produced an output
		// directory.
		assertEquals(1, new File(tmp.getRoot(), "batch").list().length);
	}
}
