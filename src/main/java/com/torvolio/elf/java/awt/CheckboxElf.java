package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

/**
 * Elf for a java.awt.Checkbox: its label is the text carried when the design is translated.
 */
public class CheckboxElf extends ComponentElf implements TranslatableCheckbox, TranslatableLabel {

    static final long serialVersionUID = 3866021519348021457L;

    public String getTRLabelStringPropertyName() {
	return "label";
    }
}
