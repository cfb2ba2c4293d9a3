package com.torvolio.elf.javax.swing.text;

import com.torvolio.elf.javax.swing.JComponentElf;
import com.torvolio.translate.TranslatableText;

/**
 * Elf for a javax.swing.JTextField or JTextArea: its columns, rows and editable flag are carried
 * when the design is translated.
 */
public class JTextComponentElf extends JComponentElf implements TranslatableText {

    static final long serialVersionUID = 6021384732615099218L;
}
