package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ContainerElf;

/**
 * Elf for a JComponent that has no elf of its own, and the base of the Swing component elves.
 * Every JComponent is a Container, so it can hold child elves; the label parts of translation
 * come from the "text", "horizontalAlignment" and "verticalAlignment" properties.
 */
public class JComponentElf extends ContainerElf {

    static final long serialVersionUID = 6437128850473120146L;

}
