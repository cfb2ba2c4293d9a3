package com.torvolio.elf.com.sun.java.swing;

/**
 * Marks the elves of the root pane containers (JFrame, JDialog, JApplet, JInternalFrame): their
 * root pane elf is child 0, and the children they are given go into its layered or content pane.
 */
public interface RootPaneContainerElf {
}
