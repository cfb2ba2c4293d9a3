/*
 * Sets up one design for each test. A method holds a collection with a Button and a Label whose
 * live text is Hello, and an AWTEditor with the button selected opens the property sheet.
 * labelForm selects the button's label row and switches its form choice. Each test then works the
 * editor for that form, either by picking table rows or through a MethodWizard run on another
 * thread, and checks the type of the label datum and the button's live label.
 */
package com.torvolio.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.diamonds.Table;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.lang.MethodPropertyDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyPropertyDatum;
import com.torvolio.events.EventParamBean;
import com.torvolio.events.EventParamProperty;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Window;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A property takes its value from another bean's property and from a method's result, through
 * the forms of value the property sheet offers.
 */
public class ValueEditorsTest {

	ClassInfo ci = new ClassInfo();
	MethodInfo method = new MethodInfo();
	ElfCollection beans = new ElfCollection();
	ObjectElf button, label;
	AWTEditor editor;
	PropertySheet sheet;

	@Before
	public void design() throws Exception {
		// The collection is attached to the method, and the method to the class, so that the
		// editors can list the beans as sources.
		method.setData(beans);
		ci.addMethod(method);
		button = ObjectElf.newElf("java.awt.Button", ci);
		button.allocateVariableNames();
		label = ObjectElf.newElf("java.awt.Label", ci);
		label.allocateVariableNames();
		beans.addElfHierarchy(button);
		beans.addElfHierarchy(label);
		((Label) label.getObject()).setText("Hello");

		editor = new AWTEditor(null);
		editor.setMethod(method);
		// The selection is set before showProperties, so the sheet opens over the button.
		editor.setSelected(new AWTEditorSelection(new ObjectElf[] {button}));
		editor.showProperties();
		sheet = editor.propertySheet;
	}

	@After
	public void close() {
		sheet.dispose();
	}

	/** The label row's editor switched to the given form of value */
	PropertySheet.PropEd labelForm(int form) throws Exception {
		// Reuses the Selector from PropertySheetTest. Form 2 gives a PropertyValueEditor and form
		// 3 a MethodValueEditor, and itemStateChanged is called by hand because Choice.select from
		// code fires no event.
		new PropertySheetTest.Selector(sheet).select("label");
		PropertySheet.PropEd ed = sheet.propertyEd;
		((Choice) PropertySheetTest.find(ed, Choice.class)).select(form);
		ed.itemStateChanged(null);
		return ed;
	}

	@Test
	public void takesAPropertyFromAnotherBeansProperty() throws Exception {
		PropertySheet.PropEd ed = labelForm(2);
		PropertyValueEditor pve = (PropertyValueEditor) PropertySheetTest.find(ed, PropertyValueEditor.class);
		Vector tables = new Vector();
		// Collects every Table inside the editor. The first lists beans, where the label is
		// picked, and the second lists that bean's properties, where text is picked.
		EventBindingWizardTest.collect(pve, Table.class, tables);
		EventBindingWizardTest.click((Table) tables.elementAt(0), new EventBindingWizardTest.Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventParamBean && ((EventParamBean) o).getElf() == label;
			}
		});
		EventBindingWizardTest.click((Table) tables.elementAt(1), new EventBindingWizardTest.Matcher() {
			public boolean matches(Object o) {
				return o instanceof EventParamProperty && "text".equals(((EventParamProperty) o).getUserName());
			}
		});
		assertTrue(button.readPropertyDatum("label") instanceof PropertyPropertyDatum);
		// The live button takes Hello from the label's text, which was set only on the live
		// object.
		assertEquals("Hello", ((Button) button.getObject()).getLabel());
	}

	@Test
	public void takesAPropertyFromAMethodsResult() throws Exception {
		PropertySheet.PropEd ed = labelForm(3);
		final MethodValueEditor mve = (MethodValueEditor) PropertySheetTest.find(ed, MethodValueEditor.class);
		// runMethodEditor shows the wizard and does not return until the wizard finishes, so it
		// runs on its own thread while this one polls for the MethodWizard for up to about ten
		// seconds.
		Thread t = new Thread(new Runnable() {
			public void run() {
				mve.runMethodEditor();
			}
		});
		t.start();
		MethodWizard wizard = null;
		for (int i = 0; i < 200 && wizard == null; i++) {
			Window[] ws = Window.getWindows();
			for (int j = 0; j < ws.length; j++)
				if (ws[j] instanceof MethodWizard && ws[j].isShowing())
					wizard = (MethodWizard) ws[j];
			Thread.sleep(50);
		}
		MethodPage page = (MethodPage) EventBindingWizardTest.find(wizard, MethodPage.class);
		EventBindingWizardTest.click(page.destTree, EventBindingWizardTest.bindableOf(label));
		EventBindingWizardTest.click(page.destMethodTree, EventBindingWizardTest.method("getText"));
		final MethodWizard w = wizard;
		// finish runs on the event thread. The join then confirms that runMethodEditor has
		// returned.
		EventBindingWizardTest.onEventThread(new Runnable() {
			public void run() {
				w.finish();
			}
		});
		t.join(10000);
		assertFalse(t.isAlive());
		assertTrue(button.readPropertyDatum("label") instanceof MethodPropertyDatum);
		assertEquals("Hello", ((Button) button.getObject()).getLabel());
	}
}
