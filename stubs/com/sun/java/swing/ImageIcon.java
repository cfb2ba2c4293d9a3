/*
 * Stand-in for com.sun.java.swing.ImageIcon, the pre-1.2 package name of Swing, which no registry serves.
 * It hands on to the JDK's javax.swing.ImageIcon.
 */
package com.sun.java.swing;

public class ImageIcon extends javax.swing.ImageIcon {

    public ImageIcon(String filename) {
        super(filename);
    }
}
