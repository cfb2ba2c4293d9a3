/*
 * Stand-in for com.sun.java.swing.JCheckBox, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JCheckBox.
 */
package com.sun.java.swing;

public class JCheckBox extends javax.swing.JCheckBox {
}
