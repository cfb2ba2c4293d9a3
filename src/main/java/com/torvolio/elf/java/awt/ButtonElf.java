package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableLabel;

/**
 * Elf for a java.awt.Button: its label is the text carried when the design is translated.
 */
public class ButtonElf extends ComponentElf implements TranslatableLabel {

    static final long serialVersionUID = -7354218830671852906L;

    public String getTRLabelStringPropertyName() {
	return "label";
    }
}
