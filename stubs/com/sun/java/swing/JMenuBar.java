/*
 * Stand-in for com.sun.java.swing.JMenuBar, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JMenuBar.
 */
package com.sun.java.swing;

public class JMenuBar extends javax.swing.JMenuBar {
}
