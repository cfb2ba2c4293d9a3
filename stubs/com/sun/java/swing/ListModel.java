/*
 * Stand-in for com.sun.java.swing.ListModel, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.ListModel.
 */
package com.sun.java.swing;

public interface ListModel extends javax.swing.ListModel {
}
