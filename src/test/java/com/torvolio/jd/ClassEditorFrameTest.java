/*
 * For each test, registers a master plug-in that records events and opens a new class window. The
 * test then drives the window and its AWTEditor through the palette, commands, pages and dialogs,
 * checking the document model, the live components and the dialogs that appear. Modal dialogs are
 * opened on helper threads and found by polling Window.getWindows, and button presses are made by
 * calling listeners directly. After each test every dialog is disposed, Visaj exits, and the
 * earlier master plug-in is put back.
 */
package com.torvolio.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.AWTEditorSelection;
import com.torvolio.editor.PropertySheet;
import com.torvolio.editor.SearchFacility;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.javax.swing.GeneratedSource;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinding;
import com.torvolio.events.RealBindingAdapterMethod;
import com.torvolio.events.RealEventDestination;
import com.torvolio.events.SerializableEventSet;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.palette.PaletteFile;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.EventSetDescriptor;
import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The class window's jobs: design a class from the palette, edit beans, class and methods, search,
 * the Window menu, saving and closing.
 */
public class ClassEditorFrameTest {

	/**
	 * A new folder for each test, used for save, generate and Save As output.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A master plug-in that records the events it is told of (and keeps the program running). */
	static class Recorder extends VisajMasterPlugin {
		/**
		 * Event type names in the order received; tests check which names are there and in what
		 * order.
		 */
		Vector events = new Vector();
		public void eventDispatched(VisajEvent e) {
			events.addElement(e.getType().toString());
		}
	}

	/**
	 * A new recorder for each test, registered in the setup.
	 */
	Recorder master = new Recorder();
	/**
	 * The master plug-in that was registered before the test, put back after it; null means none
	 * is restored.
	 */
	VisajMasterPlugin before;
	ClassEditorFrame frame;
	AWTEditor editor;

	@Before
	public void openANewClass() {
		// Dialogs are enabled so that prompts such as the close question and error dialogs appear
		// and can be waited for.
		VisajProperties.setNoDialogs(false);
		before = VisajRepository.getPluginRepository().getMasterPlugin();
		VisajRepository.getPluginRepository().register(master);
		// newClass(null) opens a window on a new, unsaved class, named MyClass as the class-page
		// test shows.
		frame = (ClassEditorFrame)DocumentContext.newClass(null).getFrame();
		editor = frame.getClassEditor().getAWTEditor();
	}

	@After
	public void closeWindows() {
		// Every dialog still open, visible or not, is disposed before Visaj exits.
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
			if (w[i] instanceof Dialog) {
				w[i].dispose();
			}
		}
		VisajProperties.setNoDialogs(true);
		DocumentContext.exitVisaj();
		// The recorder is removed before the earlier master is registered again, so the next setup
		// finds the original master.
		VisajRepository.getPluginRepository().unregister(master);
		if (before != null) {
			VisajRepository.getPluginRepository().register(before);
		}
	}

	/** Runs r on another thread (it opens a modal dialog) and returns the dialog of the type. */
	static Dialog modal(Runnable r, Class type) throws Exception {
		// The runnable blocks while its modal dialog is open, so it runs on its own thread while
		// this thread polls for the dialog.
		new Thread(r).start();
		return waitFor(type);
	}

	static Dialog waitFor(Class type) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 s, for a visible window of the type, and fails
		// the test if none appears.
		for (int n = 0; n < 100; n++) {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				if (type.isInstance(w[i]) && w[i].isVisible()) {
					return (Dialog)w[i];
				}
			}
			Thread.sleep(100);
		}
		fail("no " + type.getName());
		return null;
	}

	/** The components of the container's tree that are of the type, in order. */
	static Vector find(Container c, Class type, Vector found) {
		// Pre-order walk: each match is added before anything inside it, and the same vector is
		// returned so calls can be chained.
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (type.isInstance(k)) {
				found.addElement(k);
			}
			if (k instanceof Container) {
				find((Container)k, type, found);
			}
		}
		return found;
	}

	static String text(Container c) {
		// The text of the first TextArea in c's tree, used to read a dialog's message.
		return ((TextArea)find(c, TextArea.class, new Vector()).firstElement()).getText();
	}

	static void press(Button b) {
		// Calls every action listener directly with the button's action command, without going
		// through the event queue.
		ActionListener[] l = b.getActionListeners();
		for (int i = 0; i < l.length; i++) {
			l[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
		}
	}

	/** Chooses the bean's button on the palette. */
	void pick(String bean) {
		pick(editor, bean);
	}

	/** Chooses the bean's button on the palette of the editor. */
	public static void pick(AWTEditor editor, String bean) {
		// Palette buttons are matched by action command, which holds the bean's class name; the
		// first match is pressed and the method returns.
		Vector buttons = find(editor, Button.class, new Vector());
		for (int i = 0; i < buttons.size(); i++) {
			Button b = (Button)buttons.elementAt(i);
			if (bean.equals(b.getActionCommand())) {
				press(b);
				return;
			}
		}
		fail("no palette button for " + bean);
	}

	/**
	 * Linear search over every elf in the editor's data by variable name; null when there is none,
	 * which tests use to check that a bean was removed.
	 */
	ObjectElf elf(String name) {
		Vector all = editor.getData().getAllElves();
		for (int i = 0; i < all.size(); i++) {
			if (((ObjectElf)all.elementAt(i)).getVarName().equals(name)) {
				return (ObjectElf)all.elementAt(i);
			}
		}
		return null;
	}

	void select(String name) {
		editor.setSelected(new AWTEditorSelection(new ObjectElf[] {elf(name)}));
	}

	/**
	 * Makes frame1, panel1, button1 and button2; as the first test checks, the panel goes into the
	 * frame and both buttons into the panel.
	 */
	void design() {
		pick("java.awt.Frame");
		pick("java.awt.Panel");
		pick("java.awt.Button");
		pick("java.awt.Button");
	}

	Menu menu(String label) {
		// Finds a menu by exact label and falls back to the help menu when none matches.
		MenuBar mb = frame.getMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			if (mb.getMenu(i).getLabel().equals(label)) {
				return mb.getMenu(i);
			}
		}
		return mb.getHelpMenu();
	}

	/** Frame, Panel and two Buttons from the palette live in the dynamic display; cut, paste, undo, redo, clear, copy. */
	@Test
	public void designsWithThePaletteAndEditsTheBeans() throws Exception {
		design();
		// getObject gives the live AWT component shown in the dynamic display.
		Frame live = (Frame)elf("frame1").getObject();
		Panel panel = (Panel)elf("panel1").getObject();
		assertTrue(live.isShowing());
		assertSame(panel, live.getComponent(0));
		assertEquals(2, panel.getComponentCount());
		assertTrue(frame.getDocument().isChanged());

		select("button1");
		// Cut removes button1 from both the panel and the model; pasting with panel1 selected puts
		// it back under its old name and selects it.
		editor.cut();
		assertEquals(1, panel.getComponentCount());
		assertNull(elf("button1"));
		select("panel1");
		editor.paste();
		assertEquals(2, panel.getComponentCount());
		assertEquals("button1", editor.getSelectedElves()[0].getVarName());
		// Undo and redo move the panel between one child and two.
		editor.undo();
		assertEquals(1, panel.getComponentCount());
		editor.redo();
		assertEquals(2, panel.getComponentCount());
		select("button2");
		editor.clear();
		assertEquals(1, panel.getComponentCount());
		editor.undo();
		assertEquals(2, panel.getComponentCount());
		select("button2");
		// Copy keeps button2, and pasting it into panel1 makes a third child named button3.
		editor.copy();
		select("panel1");
		editor.paste();
		assertEquals(3, panel.getComponentCount());
		assertNotNull(elf("button3"));
	}

	/** The property sheet opens on the selection, and a change reaches the live component. */
	@Test
	public void propertySheetChangesTheLiveComponent() throws Exception {
		design();
		select("button1");
		editor.propertiesCommand.doCommand();
		PropertySheet sheet = (PropertySheet)showing(PropertySheet.class);
		assertTrue(sheet.isVisible());
		// A change written through the sheet must reach the live Button's label.
		sheet.changeProperty(elf("button1").getPropInfo("label"), new SimplePropertyDatum("OK"));
		assertEquals("OK", ((Button)elf("button1").getObject()).getLabel());
	}

	static Window showing(Class type) {
		// The first visible window of the type, or null; unlike waitFor it does not wait.
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
			if (type.isInstance(w[i]) && w[i].isVisible()) {
				return w[i];
			}
		}
		return null;
	}

	/** The class page renames the class (the title follows) and sets its package, Undo takes it back, and bad names are reported. */
	@Test
	public void classPageEditsTheClass() throws Exception {
		ClassEditor ce = frame.getClassEditor();
		ce.showClassPage();
		Dialog page = (Dialog)showing(Dialog.class);
		final GeneralClassPage gcp = (GeneralClassPage)find(page, GeneralClassPage.class, new Vector()).firstElement();
		final CommandAWTButton apply = (CommandAWTButton)find(gcp, CommandAWTButton.class, new Vector()).firstElement();
		// The package field is the last TextField on the page.
		TextField pkg = (TextField)find(page, TextField.class, new Vector()).lastElement();
		gcp.nameTF.setText("Designed");
		pkg.setText("demo.ui");
		// One apply renames the class and sets its package, so a single undo brings back MyClass.
		apply.doCommand();
		ClassInfo ci = ((VisajClassDocument)frame.getDocument()).getVisajClassData().getMainClass();
		assertEquals("Designed", ci.getName());
		assertEquals("demo.ui", ci.getPackageName());
		assertTrue(frame.getTitle(), frame.getTitle().contains("Designed"));
		editor.undoCommand.doCommand();
		assertEquals("MyClass", ci.getName());
		// Redo leaves the name Designed in place for the bad-name check below.
		editor.redoCommand.doCommand();

		// A name starting with a digit; apply then opens a modal error dialog, so it runs on
		// another thread.
		gcp.nameTF.setText("1Bad");
		Dialog error = modal(new Runnable() {
			public void run() {
				apply.doCommand();
			}
		}, com.torvolio.app.ErrorDialog.class);
		assertTrue(text(error), text(error).contains("starting class names"));
		error.dispose();
		// A short pause lets the apply thread finish after the dialog closes; the name must still
		// be Designed.
		Thread.sleep(300);
		assertEquals("Designed", ci.getName());
	}

	/** Class > Add method adds a method that holds beans; the method page adds its parameters and removes one. */
	@Test
	public void methodsAndTheirParameters() throws Exception {
		ClassInfo ci = ((VisajClassDocument)frame.getDocument()).getVisajClassData().getMainClass();
		((CommandMenuItem)menu("Class").getItem(3)).doCommand();
		// Item 3 of the Class menu adds a method: the class goes from one method to two, and the
		// editor switches to the new one, whose data is an ElfCollection.
		assertEquals(2, ci.getMethods().length);
		assertSame(ci.getMethods()[1], editor.getMethod());
		assertTrue(editor.getData() instanceof ElfCollection);

		frame.getClassEditor().showMethodPage();
		Container params = (Container)find(showing(Dialog.class), MethodParamsEditor.class, new Vector()).firstElement();
		// Field 0 takes the parameter's type and field 1 its name; the first command button adds a
		// parameter and the last removes the one named in the fields.
		Vector fields = find(params, TextField.class, new Vector());
		Vector buttons = find(params, CommandAWTButton.class, new Vector());
		((TextField)fields.elementAt(0)).setText("String");
		((TextField)fields.elementAt(1)).setText("title");
		((CommandAWTButton)buttons.firstElement()).doCommand();
		((TextField)fields.elementAt(0)).setText("int");
		((TextField)fields.elementAt(1)).setText("count");
		((CommandAWTButton)buttons.firstElement()).doCommand();
		// Two adds give two parameters.
		assertEquals(2, editor.getMethod().getParamsList().length);
		((TextField)fields.elementAt(0)).setText("String");
		((TextField)fields.elementAt(1)).setText("title");
		((CommandAWTButton)buttons.lastElement()).doCommand();
		// Removing title leaves only count.
		assertEquals(1, editor.getMethod().getParamsList().length);
		assertEquals("count", editor.getMethod().getParamsList()[0].getName());
	}

	/** The method page names a method and sets its type and access; a bad or clashing name is refused; the source follows. */
	@Test
	public void methodPageNamesTheMethod() throws Exception {
		VisajClassData vcd = ((VisajClassDocument)frame.getDocument()).getVisajClassData();
		((CommandMenuItem)menu("Class").getItem(3)).doCommand();
		((CommandMenuItem)menu("Class").getItem(3)).doCommand();
		// Two methods were added, so the class holds three, and the page edits the editor's
		// current method.
		frame.getClassEditor().showMethodPage();
		final GeneralMethodPage gmp = (GeneralMethodPage)find(showing(Dialog.class), GeneralMethodPage.class, new Vector()).firstElement();
		Runnable apply = new Runnable() {
			public void run() {
				gmp.doApply();
			}
		};
		// A leading digit is refused first.
		gmp.nameTF.setText("2count");
		Dialog error = modal(apply, com.torvolio.app.ErrorDialog.class);
		assertTrue(text(error), text(error).contains("starting method names"));
		error.dispose();
		// Method 1, the first one added, already has this name, so the name clashes.
		gmp.nameTF.setText(vcd.getMainClass().getMethods()[1].getMethodName());
		error = modal(apply, com.torvolio.app.ErrorDialog.class);
		assertTrue(text(error), text(error).contains("in method names"));
		error.dispose();
		Thread.sleep(300);

		// A valid name, type and access; apply runs on this thread because no dialog opens.
		gmp.nameTF.setText("count");
		gmp.typeTF.setText("int");
		gmp.accessChoice.select("Private");
		apply.run();
		assertEquals("count", editor.getMethod().getMethodName());
		// Generating into the temporary folder writes MyClass.java, whose text must declare the
		// private int method.
		vcd.setDirectory(tmp.getRoot().getPath());
		new VisajGenerator(vcd, vcd.getMainClass()).go();
		String source = new String(java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "MyClass.java").toPath()), "UTF-8");
		assertTrue(source, source.contains("private int count() {"));
	}

	/** Search lists the hits and going to one selects it; a search with no hit says so. */
	@Test
	public void searchFindsAndSelectsBeans() throws Exception {
		design();
		// The search dialog opens from its command; a SearchFacility is then used directly, with
		// the same flags as in the other tests.
		frame.getShowSearchDialogCommand().doCommand();
		assertNotNull(showing(com.torvolio.app.PropertySearch.class));
		SearchFacility sf = new SearchFacility((VisajClassDocument)frame.getDocument(),
			frame.getDocumentContext(), false, true, false);
		sf.doSearch("button2");
		assertNotNull(showing(com.torvolio.app.ActiveFoundDialog.class));
		sf.getAllComponents();
		// Selecting a hit through the facility makes it the editor's selection.
		sf.select(elf("button2"));
		assertSame(elf("button2"), editor.getSelectedElves()[0]);
		new SearchFacility((VisajClassDocument)frame.getDocument(), frame.getDocumentContext(),
			false, true, false).doSearch("nothing-like-this");
		// NothingFoundDialog is looked up by class name.
		assertNotNull(showing(Class.forName("com.torvolio.editor.NothingFoundDialog")));
	}

	/** The results of a font search follow the sheet: a bean whose font is set to match is listed. */
	@Test
	public void searchResultsFollowPropertyEdits() throws Exception {
		design();
		// Only button1's font is set to bold Dialog 12 before the search.
		SimplePropertyDatum bold = new SimplePropertyDatum(new Font("Dialog", Font.BOLD, 12));
		elf("button1").writePropertyDatum(elf("button1").getPropInfo("font"), bold);
		// The results dialog must show one TextArea, for the one bean whose font matches "*,1,*".
		new SearchFacility((VisajClassDocument)frame.getDocument(), frame.getDocumentContext(),
			false, true, true).doAdvancedSearch("*,1,*");
		Window found = showing(com.torvolio.app.ActiveFoundDialog.class);
		assertEquals(1, find(found, TextArea.class, new Vector()).size());
		select("button2");
		editor.propertiesCommand.doCommand();
		((PropertySheet)showing(PropertySheet.class)).changeProperty(elf("button2").getPropInfo("font"), bold);
		// Setting button2's font through the sheet adds a second TextArea to the open dialog
		// without a new search.
		assertEquals(2, find(found, TextArea.class, new Vector()).size());
	}

	/** The Window menu lists every class window and the colour and font selectors. */
	@Test
	public void windowMenuListsTheWindows() throws Exception {
		// A second class window, whose title must appear in the Windows menu.
		ClassEditorFrame second = (ClassEditorFrame)DocumentContext.newClass(null).getFrame();
		Menu windows = menu("Windows");
		Vector labels = new Vector();
		for (int i = 0; i < windows.getItemCount(); i++) {
			labels.addElement(windows.getItem(i).getLabel());
		}
		assertTrue(labels.toString(), labels.contains("Color Selector"));
		assertTrue(labels.toString(), labels.contains(second.getTitle()));
		// The item count before closing; closing the second window must remove exactly one item.
		int items = windows.getItemCount();
		((CommandMenuItem)windows.getItem(1)).doCommand();
		// Item 1 must open the Font Selector as a visible frame.
		Frame[] f = Frame.getFrames();
		boolean fontSelector = false;
		for (int i = 0; i < f.length; i++) {
			fontSelector |= f[i].isVisible() && "Font Selector".equals(f[i].getTitle());
		}
		assertTrue(fontSelector);
		second.close();
		assertEquals(items - 1, windows.getItemCount());
	}

	/** With nothing selected, Edit > Translate to Swing opens a new class holding the whole design in Swing. */
	@Test
	public void translatesTheDesignToSwing() throws Exception {
		design();
		// An empty selection makes Translate to Swing take the whole design.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[0]));
		Menu edit = menu("Edit");
		for (int i = 0; i < edit.getItemCount(); i++) {
			if ("Translate to Swing".equals(edit.getItem(i).getLabel())) {
				((CommandMenuItem)edit.getItem(i)).doCommand();
			}
		}
		// The Swing window is found as a context whose frame is not this test's frame.
		java.util.Enumeration e = DocumentContext.getContexts();
		ClassEditorFrame swing = null;
		while (e.hasMoreElements()) {
			Frame f = ((DocumentContext)e.nextElement()).getFrame();
			if (f != frame) {
				swing = (ClassEditorFrame)f;
			}
		}
		assertNotNull(swing);
		Vector all = swing.getClassEditor().getAWTEditor().getData().getAllElves();
		int frames = 0, buttons = 0;
		for (int i = 0; i < all.size(); i++) {
			String c = ((ObjectElf)all.elementAt(i)).getLongClassName();
			frames += c.equals("javax.swing.JFrame") ? 1 : 0;
			buttons += c.equals("javax.swing.JButton") ? 1 : 0;
		}
		// The Frame must become one JFrame and the two Buttons two JButtons.
		assertEquals(1, frames);
		assertEquals(2, buttons);
	}

	/** A horizontal strut and a vertical glue from the Swing palette's Box group go into a box, live and in its source. */
	@Test
	public void fillersFromTheSwingPaletteGoIntoABox() throws Exception {
		// Switches to the Swing palette; the horizontal box is picked first so the fillers go into
		// it.
		editor.setPalette(PaletteFile.getSwingPaletteFileName());
		pick("com.torvolio.proxies.HorizBox");
		// the fillers' image buttons: hGlue, vGlue, hStrut, vStrut
		Vector fillers = find(editor, FlexiButton.class, new Vector());
		// Index 2 is hStrut and index 1 is vGlue; each click is a press followed by a release.
		click((Component)fillers.elementAt(2));
		click((Component)fillers.elementAt(1));
		Container box = (Container)elf("horizBox1").getObject();
		// The strut's maximum width is 5 and the glue's is 0, both with a height of
		// Short.MAX_VALUE.
		assertEquals(new Dimension(5, Short.MAX_VALUE), box.getComponent(0).getMaximumSize());
		assertEquals(new Dimension(0, Short.MAX_VALUE), box.getComponent(1).getMaximumSize());
		String code = GeneratedSource.generate(elf("horizBox1"));
		assertTrue(code, code.indexOf("new Box.Filler(new java.awt.Dimension(5, 0)") > 0);
		// The assertion expects 0 from compiling the generated source, and shows that source as
		// the failure message.
		assertEquals(code, 0, GeneratedSource.compile(code, elf("horizBox1")));
	}

	static void click(Component c) {
		// A press and then a release at (1,1), each with a click count of 1.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
	}

	/** Closing with unsaved changes asks; Cancel keeps the window, Don't Save closes it. Help > About names the product. */
	@Test
	public void closeAsksAboutUnsavedChanges() throws Exception {
		Dialog about = modal(new Runnable() {
			public void run() {
				frame.showAbout();
			}
		}, com.torvolio.app.ErrorDialog.class);
		assertTrue(text(about).contains(Setup.getName()) && text(about).contains(Setup.getCopyrightString()));
		about.dispose();

		// One bean makes the document changed, so closing asks first.
		pick("java.awt.Frame");
		Dialog ask = modal(new Runnable() {
			public void run() {
				frame.close();
			}
		}, Dialog.class);
		// The last button cancels, so the window stays displayable; the button at index 1 below
		// closes without saving, and CLOSE_EDITOR reaches the recorder.
		press((Button)find(ask, Button.class, new Vector()).lastElement());
		Thread.sleep(300);
		assertTrue(frame.isDisplayable());
		ask = modal(new Runnable() {
			public void run() {
				frame.close();
			}
		}, Dialog.class);
		press((Button)find(ask, Button.class, new Vector()).elementAt(1));
		Thread.sleep(300);
		assertFalse(frame.isDisplayable());
		assertTrue(master.events.contains("CLOSE_EDITOR"));
	}

	/** Generate without a licence writes nothing and tells the user so. */
	@Test
	public void generateWithoutLicenceTellsTheUser() throws Exception {
		design();
		((VisajClassDocument)frame.getDocument()).getVisajClassData().setDirectory(tmp.getRoot().getPath());
		// Generate opens a directory chooser modally; its first button confirms, after which an
		// error dialog says nothing was generated and the folder stays empty.
		Dialog chooser = modal(new Runnable() {
			public void run() {
				((CommandMenuItem)menu("Generate").getItem(0)).doCommand();
			}
		}, com.torvolio.app.DirectorySelector.class);
		press((Button)find(chooser, Button.class, new Vector()).firstElement());
		Dialog told = waitFor(com.torvolio.app.ErrorDialog.class);
		assertTrue(text(told).contains("No files were generated."));
		assertEquals(0, tmp.getRoot().list().length);
	}

	/** After Save As, File > Revert is enabled and brings back the saved design. */
	@Test
	public void revertAfterSaveAsBringsBackTheSavedDesign() throws Exception {
		pick("java.awt.Frame");
		// saveAs blocks in its file dialog, so it runs on another thread; disposing the dialog
		// after setting the directory and file hands x.vcl back to it.
		Thread saveAs = new Thread(new Runnable() {
			public void run() {
				frame.saveAs();
			}
		});
		saveAs.start();
		FileDialog fd = (FileDialog)waitFor(FileDialog.class);
		fd.setDirectory(tmp.getRoot().getPath());
		fd.setFile("x.vcl");
		fd.dispose();
		saveAs.join();
		// Item 5 of the File menu is Revert; after it runs, the extra Button is gone and only the
		// Frame is left.
		CommandMenuItem revert = (CommandMenuItem)menu("File").getItem(5);
		assertTrue(revert.isEnabled());
		pick("java.awt.Button");
		revert.doCommand();
		assertEquals(1, editor.getData().getAllElves().size());
	}

	/** A saved design opens in a new window with the same beans, property values and event binding. */
	@Test
	public void savesAndOpensADesign() throws Exception {
		design();
		elf("button1").writePropertyDatum(elf("button1").getPropInfo("label"), new SimplePropertyDatum("OK"));
		// A binding from button1's actionPerformed to frame1's dispose, with no parameters, built
		// by reflection rather than through the wrappers' lookups.
		EventBinding eb = new EventBinding();
		eb.setTRSourceObject(new ElfWrapper(elf("button1")));
		eb.setTRSourceMethod(new RealBindingAdapterMethod(new SerializableEventSet(Button.class,
			new EventSetDescriptor(Button.class, "action", ActionListener.class, "actionPerformed")),
			ActionListener.class.getMethod("actionPerformed", new Class[] {ActionEvent.class})));
		eb.setTRDestObject(new ElfWrapper(elf("frame1")));
		eb.setTRDestMethod(new RealEventDestination(Frame.class.getMethod("dispose", new Class[0])));
		// Adding the binding to the method puts it into the saved design.
		editor.getMethod().addEventBinding(eb);
		File vcl = tmp.newFile("x.vcl");
		frame.getDocument().setFileInfo(vcl);
		assertTrue(frame.save());
		assertFalse(frame.getDocument().isChanged());

		// Opening the same file gives a new window whose editor replaces the field, so elf now
		// searches the opened design.
		ClassEditorFrame opened = (ClassEditorFrame)((VisajClassDocument)frame.getDocument())
			.getApplication().openDocument(vcl).getFrame();
		editor = opened.getClassEditor().getAWTEditor();
		assertEquals(4, editor.getData().getAllElves().size());
		assertEquals("OK", ((Button)elf("button1").getObject()).getLabel());
		eb = (EventBinding)editor.getMethod().getEventBindings().nextElement();
		assertSame(elf("button1"), ((ElfWrapper)eb.getTRSourceObject()).getElf());
		assertSame(elf("frame1"), ((ElfWrapper)eb.getTRDestObject()).getElf());
		assertEquals("dispose", eb.getTRDestMethod().getName());
		assertTrue(opened.getTitle().endsWith("x.vcl"));
		// PRE_SAVE must be recorded before POST_OPEN.
		assertTrue(master.events.toString(), master.events.indexOf("PRE_SAVE") < master.events.indexOf("POST_OPEN"));
	}
}
