/*
 * Stand-in for com.sun.java.swing.JLabel, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JLabel.
 */
package com.sun.java.swing;

public class JLabel extends javax.swing.JLabel {
}
