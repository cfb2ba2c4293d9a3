package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ContainerElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Elf for the layered pane of a root pane. Its children are the content pane elf and, when there
 * is one, the JMenuBar elf.
 */
public class JLayeredPaneElf extends JComponentElf {

    static final long serialVersionUID = -2164703937283811357L;

    /**
     * The content pane elf: the first child that is not a menu bar, or null if there is none yet.
     */
    public ContainerElf getContentPaneElf() {
        Vector children = getChildren();
        for ( int i = 0; i < children.size(); i++ ) {
            if ( !( children.elementAt( i ) instanceof JMenuBarElf ) ) {
                return (ContainerElf) children.elementAt( i );
            }
        }
        return null;
    }

    /**
     * Generated code reaches the content pane through the root pane's getter, and the root pane
     * container sets the menu bar, so no add statements are written.
     */
    public void generateAddChildren( StringWriter stringWriter, BufferedWriter bufferedWriter, int indentLevel ) {
    }
}
