/*
 * Stand-in for com.sun.java.swing.DefaultListModel, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.DefaultListModel, and is also the old ListModel.
 */
package com.sun.java.swing;

public class DefaultListModel extends javax.swing.DefaultListModel implements ListModel {
}
