package com.torvolio.elf.com.sun.java.swing;

/**
 * Elf for a JMenuBar of the old Swing package. It is also a menu bar elf of the new package, so
 * a JFrame of the old package, which is designed by the new package's JFrameElf, routes it into
 * its layered pane as well.
 */
public class JMenuBarElf extends com.torvolio.elf.javax.swing.JMenuBarElf {

    static final long serialVersionUID = -7326017845716419038L;

}
