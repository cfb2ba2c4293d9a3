/*
 * Stand-in for com.sun.java.swing.Box, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.Box; Box.Filler likewise.
 */
package com.sun.java.swing;

import java.awt.Dimension;

public class Box extends javax.swing.Box {

    public Box(int axis) {
        super(axis);
    }

    public static class Filler extends javax.swing.Box.Filler {

        public Filler(Dimension min, Dimension pref, Dimension max) {
            super(min, pref, max);
        }
    }
}
