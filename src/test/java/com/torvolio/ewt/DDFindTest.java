/*
 * Opens a new class window, places a Frame and two Buttons, and searches for the second button's
 * variable name, which opens a found-results dialog. It then turns on find in the dynamic display,
 * presses the first button's live component, and checks that this bean is selected. Finally it
 * presses the results dialog's drawn button and checks that the searched button is selected again.
 * The window is closed in a finally block so no document stays open.
 */
package com.torvolio.ewt;

import static org.junit.Assert.assertSame;

import com.torvolio.app.ActiveFoundDialog;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.diamonds.DrawnButton;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.SearchFacility;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

public class DDFindTest {

	/**
	 * Depth-first search returning the first component of the type in c's tree, testing each child
	 * before its descendants; returns null when there is none. A match found below a child is
	 * searched for twice, once to test for it and once to return it.
	 */
	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (type.isInstance(k)) return k;
			if (k instanceof Container && find((Container)k, type) != null) return find((Container)k, type);
		}
		return null;
	}

	/** A press on a live component selects its bean; a results dialog still open goes to its own hit after that. */
	@Test
	public void pickInTheDynamicDisplayLeavesTheSearchResults() throws Exception {
		ClassEditorFrame frame = (ClassEditorFrame)DocumentContext.newClass(null).getFrame();
		try {
			AWTEditor editor = frame.getClassEditor().getAWTEditor();
			editor.addBean("java.awt.Frame");
			editor.addBean("java.awt.Button");
			editor.addBean("java.awt.Button");
			Vector all = editor.getData().getAllElves();
			// Elves come in the order they were added: the frame at index 0, then the two buttons.
			ObjectElf button1 = (ObjectElf)all.elementAt(1), button2 = (ObjectElf)all.elementAt(2);
			VisajClassDocument doc = (VisajClassDocument)frame.getDocument();
			new SearchFacility(doc, frame.getDocumentContext(), false, true, false).doSearch(button2.getVarName());
			// The newest results dialog, the last of the active ones, is the one this search
			// opened.
			ActiveFoundDialog found = ActiveFoundDialog.getActiveFoundDialogs()[ActiveFoundDialog.getActiveFoundDialogs().length - 1];

			// After ddFindCommand, a press on a live component selects that component's bean.
			editor.ddFindCommand.doCommand();
			Component live = (Component)button1.getObject();
			// A press at (1,1) on the first button's live component.
			live.dispatchEvent(new MouseEvent(live, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
			assertSame(button1, editor.getSelectedElves()[0]);

			// The action comes from the dialog's first DrawnButton and takes the selection back to
			// the searched button.
			found.actionPerformed(new ActionEvent(find(found, DrawnButton.class), ActionEvent.ACTION_PERFORMED, ""));
			assertSame(button2, editor.getSelectedElves()[0]);
			found.dispose();
		} finally {
			((DocumentWindow)frame).onClose();
		}
	}
}
