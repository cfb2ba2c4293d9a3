/*
 * Stand-in for com.sun.java.swing.JTextField, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JTextField.
 */
package com.sun.java.swing;

public class JTextField extends javax.swing.JTextField {
}
