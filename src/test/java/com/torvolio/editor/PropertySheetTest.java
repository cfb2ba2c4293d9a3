/*
 * Drives a PropertySheet that is opened over a fresh Frame before each test and disposed after it.
 * Each test builds beans with newElf and passes them to initialise, which has to come before
 * select can find any row. select makes a row current on the event thread, and the test then calls
 * the sheet's editor, undo, key and change methods directly. find walks a component tree to reach
 * the editors nested inside the sheet's PropEd. One test runs a change on a second thread, so that
 * the error box which stops the change can be found and closed from the test thread.
 */
package com.torvolio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.beans.editors.CharacterEditor;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.CodePropertyDatumEditor;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.java.lang.VarNameInfo;
import com.torvolio.elf.javax.swing.GeneratedSource;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The property sheet over selected beans: editing, the forms of a value, reset, undo and redo,
 * and copying a value to another bean.
 */
public class PropertySheetTest {

	private Frame frame;
	private PropertySheet sheet;
	/**
	 * Every elf that newElf makes in a test is created in this one ClassInfo, so their variable
	 * names are allocated in the same context.
	 */
	private ClassInfo context = new ClassInfo();

	@Before
	public void open() {
		frame = new Frame();
		// The frame is the sheet's owner. Both are disposed in close so that no sheet stays
		// showing into the next test.
		sheet = new PropertySheet(frame);
		sheet.setVisible(true);
	}

	@After
	public void close() {
		// The sheet is disposed before its owner frame.
		sheet.dispose();
		frame.dispose();
	}

	/**
	 * allocateVariableNames gives the elf a name such as textField1 or button1. Generated source
	 * and getVarName use that name, so the source checks below depend on this call.
	 */
	ObjectElf newElf(String className) throws Exception {
		ObjectElf elf = ObjectElf.newElf(className, context);
		elf.allocateVariableNames();
		return elf;
	}

	/** Selects rows of a sheet's property tree as a click does, on the event thread. */
	static class Selector {
		private PropertySheet sheet;

		Selector(PropertySheet sheet) {
			this.sheet = sheet;
		}

		/**
		 * Scans the model's rows and compares column 0 with name; the first match wins, compared
		 * case-sensitively. It makes that row current in column 1, then returns the column 1 cell.
		 * If no row matches it throws AssertionError, so a misspelt property fails the test here.
		 */
		PropertyValue select(String name) throws Exception {
			PropertyTreeModel model = (PropertyTreeModel) sheet.propertyTree.getModel();
			for (int row = 0; row < model.getRows(); row++) {
				if (name.equals(model.getCellData(row, 0))) {
					final int r = row;
					// invokeAndWait holds the caller until setCurrent has run on the event thread,
					// so whatever the selection changes in the sheet, such as propertyEd, is in
					// place when this returns. It must be called from a thread other than the
					// event thread.
					EventQueue.invokeAndWait(new Runnable() {
						public void run() {
							sheet.propertyTree.setCurrent(r, 1, true);
						}
					});
					return (PropertyValue) model.getCellData(row, 1);
				}
			}
			throw new AssertionError("no row " + name);
		}
	}

	PropertyValue select(String name) throws Exception {
		return new Selector(sheet).select(name);
	}

	/**
	 * Depth-first search that tests each child before descending into it, and returns the first
	 * component of the given type, or null if there is none. For example, a Choice nested in a
	 * panel is found only after the subtrees of all earlier siblings have been searched.
	 */
	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void editsResetsUndoesAndRedoesAButtonsLabel() throws Exception {
		ObjectElf elf = newElf("java.awt.Button");
		// With one bean selected, the title is that bean's class name.
		sheet.initialise(new ObjectElf[] {elf});
		assertEquals("java.awt.Button", sheet.getTitle());

		PropertyValue label = select("label");
		PropertySheet.PropEd ed = sheet.propertyEd;
		// The event's new value is a datum rather than a bare String. It reaches both the live
		// Button and the row's PropertyValue, and marks the property as set.
		ed.propertyChange(new PropertyChangeEvent(this, "label", null, new SimplePropertyDatum("OK")));
		assertEquals("OK", ((Button) elf.getObject()).getLabel());
		assertEquals("OK", label.getValue());
		assertTrue(label.isSet());

		// another form of value: code
		Choice forms = (Choice) find(ed, Choice.class);
		// Choice.select made from code fires no ItemEvent, so itemStateChanged is called by hand
		// to switch the editor to form 1, the code form.
		forms.select(1);
		ed.itemStateChanged(null);
		assertTrue(find(ed, CodePropertyDatumEditor.class) != null);

		// Resets the property to its default, so the label is no longer marked as set.
		ed.actionPerformed(null);	// reset to default value
		assertFalse(elf.isPropSet("label"));
		sheet.doUndo();
		assertEquals("OK", ((Button) elf.getObject()).getLabel());
		assertTrue(elf.isPropSet("label"));
		// A second doUndo right after the first undoes that undo, putting the label back to its
		// default, so it works as redo.
		sheet.doUndo();	// redo
		assertFalse(elf.isPropSet("label"));

		ObjectElf other = newElf("java.awt.Label");
		// Two beans of different classes give no common property set, which the title reports.
		sheet.initialise(new ObjectElf[] {elf, other});
		assertEquals("Incompatible multiple selection", sheet.getTitle());
	}

	/** A char property (a TextField's echo character) is edited as a Character; the live field and the source take it. */
	@Test
	public void setsATextFieldsEchoCharacter() throws Exception {
		ObjectElf elf = newElf("java.awt.TextField");
		sheet.initialise(new ObjectElf[] {elf});
		select("echoChar");
		((CharacterEditor) find(sheet.propertyEd, CharacterEditor.class)).setAsText("*");
		assertEquals('*', ((TextField) elf.getObject()).getEchoChar());
		String body = GeneratedSource.generate(elf);
		// The generated setter writes the char as a quoted literal.
		assertTrue(body, body.indexOf("textField1.setEchoChar( '*' );") >= 0);
	}

	@Test
	public void copiesAValueAndPastesItOnAnotherBean() throws Exception {
		ObjectElf from = newElf("java.awt.Button");
		ObjectElf to = newElf("java.awt.Button");
		sheet.initialise(new ObjectElf[] {from});
		PropertyValue background = select("background");
		// The value is set through the sheet, as an edit would set it, before it is copied.
		sheet.changeProperty(background.getPropInfo(), new SimplePropertyDatum(Color.red));
		PropertyTree tree = (PropertyTree) sheet.propertyTree;
		// The key event goes straight to processKeyEvent, with the control character that Ctrl+C
		// types, so the copy works without keyboard focus.
		tree.processKeyEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_MASK, KeyEvent.VK_C, (char) 3));

		// Re-initialising over another bean keeps the copied value available for the paste below.
		sheet.initialise(new ObjectElf[] {to});
		select("background");
		tree.processKeyEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_MASK, KeyEvent.VK_V, (char) 22));
		assertEquals(Color.red, ((Component) to.getObject()).getBackground());
		// A pasted value counts as a set property, not only as a live change.
		assertTrue(to.isPropSet("background"));
	}

	/**
	 * One name for three beans fails at the second as a duplicate; undo gives each bean its own
	 * name back, the third's too, which the change never reached.
	 */
	@Test
	public void undoOfAChangeThatFailedPartwayKeepsTheUntouchedBeans() throws Exception {
		ObjectElf[] buttons = {newElf("java.awt.Button"), newElf("java.awt.Button"), newElf("java.awt.Button")};
		// The third bean gets its own name before the selection, so the undo below has a distinct
		// value to restore.
		buttons[2].writePropertyDatum(VarNameInfo.VAR_NAME_INFO, new SimplePropertyDatum("okButton"));
		String first = buttons[0].getVarName(), second = buttons[1].getVarName();
		sheet.initialise(buttons);
		// The failed change shows an ErrorDialog and does not return until that dialog closes, so
		// the change runs on its own thread while this one looks for the dialog.
		Thread change = new Thread(new Runnable() {
			public void run() {
				sheet.changeProperty(VarNameInfo.VAR_NAME_INFO, new SimplePropertyDatum("same"));
			}
		});
		change.start();
		Window dialog = null;
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing ErrorDialog.
		for (int i = 0; i < 200 && dialog == null; i++) {
			Window[] ws = Window.getWindows();
			for (int j = 0; j < ws.length; j++)
				if (ws[j] instanceof ErrorDialog && ws[j].isShowing())
					dialog = ws[j];
			Thread.sleep(50);
		}
		assertTrue("no error box", dialog != null);
		// Closing the dialog lets the change thread go on; the join waits up to ten seconds for it
		// to end.
		dialog.dispose();
		change.join(10000);
		assertEquals("same", buttons[1].getVarName());

		// Undo runs once the change has ended. Each bean is compared with the name it held before
		// the change.
		sheet.doUndo();
		assertEquals(first, buttons[0].getVarName());
		assertEquals(second, buttons[1].getVarName());
		assertEquals("okButton", buttons[2].getVarName());
	}

	/** A bean whose check fails (its text is empty) is passed over; the search goes on to the beans after it. */
	@Test
	public void searchByValueGoesOnPastABeanItCannotCheck() throws Exception {
		// Opens a full document window. The finally block closes it even when an assertion fails.
		ClassEditorFrame frame = (ClassEditorFrame) DocumentContext.newClass(null).getFrame();
		try {
			AWTEditor editor = frame.getClassEditor().getAWTEditor();
			editor.addBean("java.awt.Frame");
			editor.addBean("java.awt.Label");
			editor.addBean("java.awt.Button");
			Vector all = editor.getData().getAllElves();
			// Indexes 1 and 2 are taken to be the label and the button, following the order of the
			// addBean calls after the Frame.
			ObjectElf label = (ObjectElf) all.elementAt(1), button = (ObjectElf) all.elementAt(2);
			// A null text is what makes the label's check fail during the search.
			label.writePropertyDatum(label.getPropInfo("text"), new SimplePropertyDatum(null));
			button.writePropertyDatum(button.getPropInfo("background"), new SimplePropertyDatum(Color.red));
			SearchFacility search = new SearchFacility((VisajClassDocument) frame.getDocument(),
				frame.getDocumentContext(), false, false, true);
			search.doAdvancedSearch(Color.red);
			// Finding the button shows that the search went on past the label it could not check.
			assertTrue(search.propertiesTable.containsKey(button));
		} finally {
			((DocumentWindow) frame).onClose();
		}
	}
}
