/*
 * Stand-in for com.sun.java.swing.JLayeredPane, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JLayeredPane.
 */
package com.sun.java.swing;

public class JLayeredPane extends javax.swing.JLayeredPane {
}
