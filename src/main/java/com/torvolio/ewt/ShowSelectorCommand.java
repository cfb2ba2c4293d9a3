package com.torvolio.ewt;

import com.torvolio.beans.editors.FontEditor;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens one of the two selector windows: 0 the colour selector, a set of colour samples, and 1
 * the font selector, a font sample with choosers for family, style and size. Colours and fonts
 * are dragged from the samples onto property sheets. Each window is made once and brought to
 * the front again later.
 */
public class ShowSelectorCommand extends Command
{
	public static final int COLOUR = 0, FONT = 1;

	static final Color[] colours = {
		Color.white, Color.lightGray, Color.gray, Color.darkGray, Color.black,
		Color.red, Color.pink, Color.orange, Color.yellow, Color.green,
		Color.magenta, Color.cyan, Color.blue };

	static Frame colourSelector;
	static Frame fontSelector;

	int which;

	public ShowSelectorCommand(int which) {
		this.which = which;
	}

	public void doCommand() {
		if (which == COLOUR)
			showColourDialog();
		else
			showFontDialog();
	}

	public boolean canDo() {
		return true;
	}

	public static void showColourDialog() {
		if (colourSelector == null) {
			colourSelector = newSelector("colorMenuItem");
			colourSelector.setLayout(new GridLayout(0, 5, 2, 2));
			for (int i = 0; i < colours.length; i++) {
				SampleCanvas c = new SampleCanvas();
				c.setBackground(colours[i]);
				colourSelector.add(c);
			}
			colourSelector.setSize(220, 150);
		}
		colourSelector.show();
	}

	public static void showFontDialog() {
		if (fontSelector == null) {
			fontSelector = newSelector("fontMenuItem");
			FontEditor fe = new FontEditor();
			fontSelector.add(BorderLayout.CENTER, fe.getCustomEditor());
			fe.setValue(new Font("Dialog", Font.PLAIN, 12));
			fontSelector.pack();
		}
		fontSelector.show();
	}

	/** A window that closing only hides. */
	static Frame newSelector(String titleKey) {
		final Frame f = new Frame(Repository.getLocalBundle().getString(titleKey));
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				f.setVisible(false);
			}
		});
		return f;
	}
}
