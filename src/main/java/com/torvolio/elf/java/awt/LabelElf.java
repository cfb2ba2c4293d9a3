package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableLabel;

import java.awt.Label;

/**
 * Elf for a java.awt.Label: its text and alignment are carried when the design is translated.
 */
public class LabelElf extends ComponentElf implements TranslatableLabel {

    static final long serialVersionUID = 5118349025587642230L;

    public String getTRHorizAlignmentPropertyName() {
	return "alignment";
    }

    // The translator's codes stand for the Label's LEFT, CENTER and RIGHT; any other code is LEFT.
    public void setTRLabelHorizAlignment(int horizAlignment) {
	int align = Label.LEFT;
	switch (horizAlignment) {
	case ALIGN_CENTER:
	    align = Label.CENTER;
	    break;
	case ALIGN_RIGHT:
	    align = Label.RIGHT;
	    break;
	}
	setTRIntegerProperty(getTRHorizAlignmentPropertyName(), align);
    }

    public int getTRLabelHorizAlignment() {
	switch (getTRIntegerProperty(getTRHorizAlignmentPropertyName())) {
	case Label.CENTER:
	    return ALIGN_CENTER;
	case Label.RIGHT:
	    return ALIGN_RIGHT;
	}
	return ALIGN_LEFT;
    }
}
