package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.javax.swing.GeneratedSource;
import com.torvolio.palette.PaletteFile;

import org.junit.Test;

/**
 * Java source for a component tree, written through the calls AWTGenerator makes on the elves.
 */
public class ElfCodeTest {

    @Test
    public void generatedSourceDeclaresSetsAddsAndCompiles() throws Exception {
	ClassInfo context = new ClassInfo();
	FrameElf frame = (FrameElf) ElfTreeTest.newElf("java.awt.Frame", context);
	ContainerElf panel = (ContainerElf) ElfTreeTest.newElf("java.awt.Panel", context);
	ComponentElf ok = (ComponentElf) ElfTreeTest.newElf("java.awt.Button", context);
	ChoiceElf choice = (ChoiceElf) ElfTreeTest.newElf("java.awt.Choice", context);
	frame.addChild(panel);
	panel.addChild(ok);
	panel.addChild(choice);
	ok.writePropertyDatum(ok.getPropInfo("label"), new SimplePropertyDatum("OK"));
	choice.addItem("one");
	String body = GeneratedSource.generate(frame);
	assertTrue(body, body.indexOf("Button button1 = new Button();") >= 0);
	assertTrue(body, body.indexOf("button1.setLabel( \"OK\" );") >= 0);
	assertTrue(body, body.indexOf("choice1.addItem( \"one\" );") >= 0);
	assertTrue(body, body.indexOf("panel1.add(button1);") < body.indexOf("frame1.add(panel1);"));
	assertEquals(body, 0, GeneratedSource.compile(body, frame));
    }

    /**
     * Translated to Swing, a frame's labelled button and label keep their texts, and the source
     * sets them.
     */
    @Test
    public void translationKeepsTheTextsOfButtonAndLabel() throws Exception {
	ClassInfo context = new ClassInfo();
	FrameElf frame = (FrameElf) ElfTreeTest.newElf("java.awt.Frame", context);
	ComponentElf button = (ComponentElf) ElfTreeTest.newElf("java.awt.Button", context);
	button.writePropertyDatum(button.getPropInfo("label"), new SimplePropertyDatum("Press me"));
	ComponentElf label = (ComponentElf) ElfTreeTest.newElf("java.awt.Label", context);
	label.writePropertyDatum(label.getPropInfo("text"), new SimplePropertyDatum("Hello"));
	frame.addChild(button);
	frame.addChild(label);
	ObjectElf swing = (ObjectElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate(frame);
	String body = GeneratedSource.generate(swing);
	assertTrue(body, body.indexOf("JButton1.setText( \"Press me\" );") >= 0);
	assertTrue(body, body.indexOf("JLabel1.setText( \"Hello\" );") >= 0);
    }
}
