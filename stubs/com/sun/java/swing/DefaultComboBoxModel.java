/*
 * Stand-in for com.sun.java.swing.DefaultComboBoxModel, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.DefaultComboBoxModel, and is also the old ListModel.
 */
package com.sun.java.swing;

import java.util.Vector;

public class DefaultComboBoxModel extends javax.swing.DefaultComboBoxModel implements ListModel {

    public DefaultComboBoxModel() {
    }

    public DefaultComboBoxModel(Object[] items) {
        super(items);
    }

    public DefaultComboBoxModel(Vector items) {
        super(items);
    }
}
