package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.javax.swing.GeneratedSource;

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
}
