/*
 * Stand-in for com.sun.java.swing.JList, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.JList. Its model is always an old ListModel, so setListData fills an old DefaultListModel.
 */
package com.sun.java.swing;

import java.util.Vector;

public class JList extends javax.swing.JList {

    public JList() {
        super(new DefaultListModel());
    }

    public ListModel getModel() {
        return (ListModel) super.getModel();
    }

    public void setListData(Vector listData) {
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < listData.size(); i++) {
            model.addElement(listData.elementAt(i));
        }
        setModel(model);
    }
}
