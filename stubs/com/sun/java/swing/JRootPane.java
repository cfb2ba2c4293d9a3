/*
 * Stand-in for com.sun.java.swing.JRootPane, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JRootPane. Its layered pane is the old JLayeredPane.
 */
package com.sun.java.swing;

public class JRootPane extends javax.swing.JRootPane {

    protected javax.swing.JLayeredPane createLayeredPane() {
        return new JLayeredPane();
    }

    public JLayeredPane getLayeredPane() {
        return (JLayeredPane) super.getLayeredPane();
    }
}
