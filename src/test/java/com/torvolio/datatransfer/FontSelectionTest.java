/*
 * Puts a font on the system clipboard through FontSelection, as both contents and owner, and reads
 * the same font back through the font flavor. The default toolkit must provide a system clipboard,
 * which a headless run does not.
 */
package com.torvolio.datatransfer;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

import org.junit.Test;

public class FontSelectionTest {

    @Test
    public void fontGoesThroughTheSystemClipboard() throws Exception {
        Font font = new Font("Serif", Font.BOLD, 14);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        FontSelection selection = new FontSelection(font);
        clipboard.setContents(selection, selection);

        Transferable contents = clipboard.getContents(this);
        assertEquals(font, contents.getTransferData(FontSelection.fontFlavor));
    }
}
