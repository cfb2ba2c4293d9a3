/*
 * Tests the window that lists found elves with the method each was found in. Each test builds the
 * dialog on a throwaway Frame and disposes both in a finally block, so a failing assertion leaves
 * no window open. The first test checks which search is rerun when the design changes. The second
 * checks how a constructor hit is named in the output text. The third checks that a dialog made
 * without a search still has the same output components after another elf joins the hit's method.
 */
package com.torvolio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.editor.SearchFacility;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;

import java.awt.Frame;
import java.awt.TextArea;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class ActiveFoundDialogTest {

	@Test
	public void aChangedDesignRunsAPropertyValueSearchAgain() {
		// A one-element array lets the anonymous search write back which redo it received: "text"
		// for redoSearch, "value" for redoAdvancedSearch.
		final String[] redone = new String[1];
		SearchFacility search = new SearchFacility() {
			public void redoSearch() { redone[0] = "text"; }
			public void redoAdvancedSearch() { redone[0] = "value"; }
		};
		Frame frame = new Frame();
		// With this search and true as the last argument, the test expects a change to call
		// redoAdvancedSearch and not redoSearch.
		ActiveFoundDialog dialog = new ActiveFoundDialog(frame, new Hashtable(), new Hashtable(), search, true);
		try {
			// A null event is enough here, because the test asserts that the redo happens on this
			// call alone.
			dialog.elfCollectionChanged(null);
			assertEquals("value", redone[0]);
		} finally {
			dialog.dispose();
			frame.dispose();
		}
	}

	/** A hit in the constructor names the method as the class window does: after the class. */
	@Test
	public void aHitInTheConstructorShowsTheClassName() throws Exception {
		ClassInfo ci = new ClassInfo();
		ci.setName("MyClass");
		// The method is flagged as a constructor, so the expected text shows the class name
		// "MyClass" in place of a method name.
		AWTGranuleMethod constructor = new AWTGranuleMethod();
		constructor.setConstructor(true);
		ci.addMethod(constructor);
		ObjectElf button = ObjectElf.newElf("java.awt.Button", ci);
		Hashtable found = new Hashtable(), properties = new Hashtable();
		// found maps each elf to the method it was found in. properties maps the same elf to its
		// list of matched properties, which is empty here.
		found.put(button, constructor);
		properties.put(button, new Vector());
		Frame frame = new Frame();
		ActiveFoundDialog dialog = new ActiveFoundDialog(frame, found, properties, null, false);
		try {
			// The output panel's second component is cast to a TextArea. The test looks for the
			// tab-aligned line "Method\t\t: MyClass".
			assertTrue(((TextArea)dialog.outputPanel.getComponent(1)).getText().indexOf("Method\t\t: MyClass\n") >= 0);
		} finally {
			dialog.dispose();
			frame.dispose();
		}
	}

	/** A dialog built without a search keeps its hits when the design changes under it. */
	@Test
	public void aDialogWithoutASearchLetsTheDesignChange() throws Exception {
		ClassInfo ci = new ClassInfo();
		AWTGranuleMethod method = new AWTGranuleMethod();
		ci.addMethod(method);
		ObjectElf button = ObjectElf.newElf("java.awt.Button", ci);
		// The button joins the method's hierarchy before the dialog is built, so the dialog starts
		// with one hit.
		method.addElfHierarchy(button);
		Hashtable found = new Hashtable(), properties = new Hashtable();
		found.put(button, method);
		properties.put(button, new Vector());
		Frame frame = new Frame();
		// This four-argument form takes a title and no search object.
		ActiveFoundDialog dialog = new ActiveFoundDialog(frame, "Found", found, properties);
		try {
			// A second elf joins the method after the dialog exists. The panel must still hold
			// exactly two components.
			method.addElfHierarchy(ObjectElf.newElf("java.awt.Label", ci));
			assertEquals(2, dialog.outputPanel.getComponentCount());
		} finally {
			dialog.dispose();
			frame.dispose();
		}
	}
}
