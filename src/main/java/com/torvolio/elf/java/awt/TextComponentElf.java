package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableText;

/**
 * Elf for a java.awt.TextField or TextArea: its columns, rows and editable flag are carried when
 * the design is translated.
 */
public class TextComponentElf extends ComponentElf implements TranslatableText {

    static final long serialVersionUID = -2218746318950772403L;
}
