/*
 * Stand-in for com.sun.java.swing.JFrame, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JFrame.
 */
package com.sun.java.swing;

public class JFrame extends javax.swing.JFrame {

    public JFrame() {
    }

    public JFrame(String title) {
        super(title);
    }
}
