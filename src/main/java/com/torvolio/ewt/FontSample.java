/*
 * Draws its text centred in the current font and sizes itself to fit that text. A drag offers the
 * font as a FontSelection. A drop of font data sets the font, repaints and calls processAction.
 */
package com.torvolio.ewt;

import com.torvolio.datatransfer.FontSelection;
import com.torvolio.util.Repository;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.datatransfer.Transferable;

/**
 * Shows a sample text in its font. A drag from it carries the font; a font dropped on it
 * becomes its font and is announced to its action listeners.
 */
public class FontSample extends SampleCanvas {

    static final long serialVersionUID = -2224961364807096393L;
    String text = Repository.getLocalBundle().getString("fontSampleText");

    public Dimension getPreferredSize() {
        // The size is at least 100 by 50, widened to the text plus an 8-pixel margin; for example,
        // a string 130 pixels wide gives a width of 138.
        Dimension d = new Dimension(100, 50);
        Font f = getFont();
        if (f != null) {
            FontMetrics fm = getFontMetrics(f);
            d.width = Math.max(d.width, fm.stringWidth(text) + 8);
            d.height = Math.max(d.height, fm.getHeight() + 8);
        }
        return d;
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        Dimension d = getSize();
        g.setColor(getForeground());
        // The baseline lies one ascent below the top of the vertically centred line box.
        g.drawString(text, (d.width - fm.stringWidth(text)) / 2,
                     (d.height - fm.getHeight()) / 2 + fm.getAscent());
    }

    public DragContext dragBegin(int x, int y) {
        return new DragContext(new FontSelection(getFont()), this);
    }

    public boolean drop(DropContext dc) {
        Transferable t = dc.getData();
        // Other data is refused, and the font stays as it is.
        if (!t.isDataFlavorSupported(FontSelection.fontFlavor))
            return false;
        try {
            setFont((Font) t.getTransferData(FontSelection.fontFlavor));
        } catch (Exception e) {
            return false;
        }
        repaint();
        processAction();
        return true;
    }
}
