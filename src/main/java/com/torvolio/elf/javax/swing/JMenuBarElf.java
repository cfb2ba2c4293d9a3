package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * Elf for a JMenuBar. Root pane containers route it into their layered pane; there it is made
 * the root pane's menu bar, which is also what the generated setJMenuBar call does.
 */
public class JMenuBarElf extends JComponentElf {

    static final long serialVersionUID = 3981706238459206173L;

    protected void addToParent() {
        JRootPane rootPane = getRootPane();
        if ( rootPane == null ) {
            super.addToParent();
            return;
        }
        try {
            rootPane.setJMenuBar( (JMenuBar) getObject() );
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
        }
    }

    protected void removeFromParent( boolean addAComponent ) {
        JRootPane rootPane = getRootPane();
        try {
            if ( ( rootPane != null ) && ( rootPane.getJMenuBar() == getObject() ) ) {
                rootPane.setJMenuBar( null );
                return;
            }
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
        }
        super.removeFromParent( addAComponent );
    }

    /**
     * The root pane of the layered pane this elf is a child of, or null for any other parent.
     */
    private JRootPane getRootPane() {
        if ( !( getParent() instanceof JLayeredPaneElf ) ) {
            return null;
        }
        try {
            return ( (JComponent) ( (ObjectElf) getParent() ).getObject() ).getRootPane();
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
            return null;
        }
    }
}
