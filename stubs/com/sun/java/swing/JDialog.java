/*
 * Stand-in for com.sun.java.swing.JDialog, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JDialog. Its root pane is the old JRootPane.
 */
package com.sun.java.swing;

import java.awt.Frame;

public class JDialog extends javax.swing.JDialog {

    public JDialog() {
    }

    public JDialog(Frame owner) {
        super(owner);
    }

    public JDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    protected javax.swing.JRootPane createRootPane() {
        return new JRootPane();
    }

    public JRootPane getRootPane() {
        return (JRootPane) super.getRootPane();
    }
}
