/*
 * Fills a tree model with five rows at levels 0, 1, 2, 0, 1 and shows it in a packed frame.
 * Synthetic presses on the fold buttons of the top-level rows are then checked against row
 * visibility, the mapping of y to row, the preferred height and the current cell.
 */
package com.torvolio.diamonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class TreeTest {

	private void press(Tree tree, int x, int y) {
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false));
	}

	@Test
	public void foldButtonHidesAndShowsChildren() {
		Frame frame = new Frame();
		try {
			Tree tree = new Tree();
			TreeModel model = new TreeModel(0, 1);
			model.addRow(0, null, "root");
			model.addRow(1, null, "child");
			model.addRow(2, null, "grandchild");
			model.addRow(0, null, "other");
			model.addRow(1, null, "last");
			tree.setModel(model);
			frame.add(tree);
			frame.pack();

			int rowHeight = model.getRowHeight(0);
			int height = tree.getPreferredSize().height;
			// While every row shows, a y just below the first row falls on row 1.
			assertEquals(1, tree.yToRow(rowHeight + 1));

			// the fold button of a root is centred 8 pixels from the left of its row
			press(tree, 8, rowHeight / 2);
			assertFalse(model.isExpanded(0));
			assertFalse(model.rowIsVisible(1));
			assertFalse(model.rowIsVisible(2));
			// With rows 1 and 2 folded away, the same y maps to row 3, the next visible row.
			assertEquals(3, tree.yToRow(rowHeight + 1));
			assertTrue(tree.getPreferredSize().height < height);
			// Folding leaves no current cell, shown by a y of -1.
			assertEquals(-1, model.getCurrent().y);

			press(tree, 8, rowHeight / 2);
			assertTrue(model.rowIsVisible(1));
			assertTrue(model.rowIsVisible(2));
			assertEquals(1, tree.yToRow(rowHeight + 1));
			assertEquals(height, tree.getPreferredSize().height);

			// the last row, a child, folds with its parent
			press(tree, 8, 3 * rowHeight + rowHeight / 2);
			assertFalse(model.rowIsVisible(4));
			assertTrue(model.rowIsVisible(3));
		}
		finally {
			frame.dispose();
		}
	}
}
