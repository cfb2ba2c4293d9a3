/*
 * Builds trees of AWT elves, writes their properties as data, and checks the Java source that
 * GeneratedSource.generate writes from them and that it compiles. The first tree is a Frame
 * holding a Panel, which holds a Button and a Choice. The checks cover a declaration, a setter, an
 * addItem line, and that the panel's add comes before the frame's add. The second tree is
 * translated to Swing through the Swing palette's component factory. The translated live objects
 * must keep alignment, font, text and columns, and the source must set each of them.
 */
package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.javax.swing.GeneratedSource;
import com.torvolio.palette.PaletteFile;

import java.awt.Font;
import java.awt.Label;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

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
	// The label is written as a property datum, so the source sets it with setLabel.
	ok.writePropertyDatum(ok.getPropInfo("label"), new SimplePropertyDatum("OK"));
	choice.addItem("one");
	String body = GeneratedSource.generate(frame);
	assertTrue(body, body.indexOf("Button button1 = new Button();") >= 0);
	assertTrue(body, body.indexOf("button1.setLabel( \"OK\" );") >= 0);
	assertTrue(body, body.indexOf("choice1.addItem( \"one\" );") >= 0);
	// The child is added to the panel in the source before the panel is added to the frame.
	assertTrue(body, body.indexOf("panel1.add(button1);") < body.indexOf("frame1.add(panel1);"));
	// The source is the failure message, and a result of 0 means it compiled.
	assertEquals(body, 0, GeneratedSource.compile(body, frame));
    }

    /**
     * Translated to Swing, a frame's button, label, check box and text field keep their texts,
     * the label its alignment and font, the text field its columns; the source sets each and
     * compiles.
     */
    @Test
    public void translationKeepsTheTextsOfButtonAndLabel() throws Exception {
	ClassInfo context = new ClassInfo();
	FrameElf frame = (FrameElf) ElfTreeTest.newElf("java.awt.Frame", context);
	ComponentElf button = (ComponentElf) ElfTreeTest.newElf("java.awt.Button", context);
	button.writePropertyDatum(button.getPropInfo("label"), new SimplePropertyDatum("Press me"));
	ComponentElf label = (ComponentElf) ElfTreeTest.newElf("java.awt.Label", context);
	label.writePropertyDatum(label.getPropInfo("text"), new SimplePropertyDatum("Hello"));
	// The AWT Label.RIGHT is expected to become SwingConstants.RIGHT on the translated JLabel.
	label.writePropertyDatum(label.getPropInfo("alignment"), new SimplePropertyDatum(new Integer(Label.RIGHT)));
	Font font = new Font("Serif", Font.ITALIC, 14);
	label.writePropertyDatum(label.getPropInfo("font"), new SimplePropertyDatum(font));
	ComponentElf box = (ComponentElf) ElfTreeTest.newElf("java.awt.Checkbox", context);
	box.writePropertyDatum(box.getPropInfo("label"), new SimplePropertyDatum("Agree"));
	ComponentElf field = (ComponentElf) ElfTreeTest.newElf("java.awt.TextField", context);
	field.writePropertyDatum(field.getPropInfo("columns"), new SimplePropertyDatum(new Integer(25)));
	frame.addChild(button);
	frame.addChild(label);
	frame.addChild(box);
	frame.addChild(field);
	// translate returns a separate Swing tree, whose elves are collected below and checked through
	// their live objects.
	ObjectElf swing = (ObjectElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate(frame);
	Vector elves = new Vector();
	GeneratedSource.collect(swing, elves);
	// Each of the three Swing classes is expected once. The button is not counted here; its text
	// is checked only in the source.
	int found = 0;
	for (int i = 0; i < elves.size(); i++) {
	    Object o = ((ObjectElf) elves.elementAt(i)).getObject();
	    if (o instanceof JLabel) {
		assertEquals(SwingConstants.RIGHT, ((JLabel) o).getHorizontalAlignment());
		assertEquals(font, ((JLabel) o).getFont());
		found++;
	    } else if (o instanceof JCheckBox) {
		assertEquals("Agree", ((JCheckBox) o).getText());
		found++;
	    } else if (o instanceof JTextField) {
		assertEquals(25, ((JTextField) o).getColumns());
		found++;
	    }
	}
	assertEquals(3, found);
	String body = GeneratedSource.generate(swing);
	// Translated elves are named after their Swing classes, such as JButton1, and the button's AWT
	// label becomes setText.
	assertTrue(body, body.indexOf("JButton1.setText( \"Press me\" );") >= 0);
	assertTrue(body, body.indexOf("JLabel1.setText( \"Hello\" );") >= 0);
	assertTrue(body, body.indexOf("JLabel1.setHorizontalAlignment(") >= 0);
	assertTrue(body, body.indexOf("JLabel1.setFont(") >= 0);
	assertTrue(body, body.indexOf("JCheckBox1.setText( \"Agree\" );") >= 0);
	assertTrue(body, body.indexOf("JTextField1.setColumns( 25 );") >= 0);
	assertEquals(body, 0, GeneratedSource.compile(body, swing));
    }
}
