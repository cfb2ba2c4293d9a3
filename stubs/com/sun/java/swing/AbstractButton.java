/*
 * Stand-in for com.sun.java.swing.AbstractButton, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.AbstractButton.
 */
package com.sun.java.swing;

public abstract class AbstractButton extends javax.swing.AbstractButton {
}
