package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableLabel;

/**
 * Elf for a java.awt.Label: its text is carried when the design is translated.
 */
public class LabelElf extends ComponentElf implements TranslatableLabel {

    static final long serialVersionUID = 5118349025587642230L;
}
