/*
 * Stand-in for com.sun.java.swing.JComboBox, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JComboBox. Its model is always the old DefaultComboBoxModel, so getModel() answers the old ListModel.
 */
package com.sun.java.swing;

public class JComboBox extends javax.swing.JComboBox {

    public JComboBox() {
        super(new DefaultComboBoxModel());
    }

    public JComboBox(Object[] items) {
        super(new DefaultComboBoxModel(items));
    }

    public DefaultComboBoxModel getModel() {
        return (DefaultComboBoxModel) super.getModel();
    }
}
