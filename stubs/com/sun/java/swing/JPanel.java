/*
 * Stand-in for com.sun.java.swing.JPanel, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JPanel.
 */
package com.sun.java.swing;

public class JPanel extends javax.swing.JPanel {
}
