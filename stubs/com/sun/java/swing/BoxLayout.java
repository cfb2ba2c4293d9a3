/*
 * Stand-in for com.sun.java.swing.BoxLayout, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.BoxLayout.
 */
package com.sun.java.swing;

import java.awt.Container;

public class BoxLayout extends javax.swing.BoxLayout {

    public BoxLayout(Container target, int axis) {
        super(target, axis);
    }
}
