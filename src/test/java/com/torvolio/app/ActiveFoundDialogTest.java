package com.torvolio.app;

import static org.junit.Assert.assertEquals;

import com.torvolio.editor.SearchFacility;

import java.awt.Frame;
import java.util.Hashtable;

import org.junit.Test;

public class ActiveFoundDialogTest {

	@Test
	public void aChangedDesignRunsAPropertyValueSearchAgain() {
		final String[] redone = new String[1];
		SearchFacility search = new SearchFacility() {
			public void redoSearch() { redone[0] = "text"; }
			public void redoAdvancedSearch() { redone[0] = "value"; }
		};
		Frame frame = new Frame();
		ActiveFoundDialog dialog = new ActiveFoundDialog(frame, new Hashtable(), new Hashtable(), search, true);
		try {
			dialog.elfCollectionChanged(null);
			assertEquals("value", redone[0]);
		} finally {
			dialog.dispose();
			frame.dispose();
		}
	}
}
