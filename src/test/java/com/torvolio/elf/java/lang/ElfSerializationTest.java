/*
 * A frame holding a panel with a button and a Choice is named, given a label, realised, and given
 * Choice items while shown. It is then written with ObjectOutputStream to a byte array and
 * unrealised before the copy is read back. The copy is realised on its own, and the test checks
 * that names, the label datum, child order and the Choice items came through.
 */
package com.torvolio.elf.java.lang;

import static org.junit.Assert.assertEquals;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.awt.ChoiceElf;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.awt.FrameElf;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * A realised elf tree saved with Java serialization and read back, with the items of its Choice.
 */
public class ElfSerializationTest {

    @Test
    public void savedTreeKeepsNamesPropertiesAndChildren() throws Exception {
	ClassInfo context = new ClassInfo();
	FrameElf frame = (FrameElf) ObjectElf.newElf("java.awt.Frame", context);
	ContainerElf panel = (ContainerElf) ObjectElf.newElf("java.awt.Panel", context);
	ObjectElf button = ObjectElf.newElf("java.awt.Button", context);
	frame.addChild(panel);
	ChoiceElf choice = (ChoiceElf) ObjectElf.newElf("java.awt.Choice", context);
	panel.addChild((ComponentElf) button);
	panel.addChild(choice);
	// Naming from the root names every elf below it as well, which is how the button comes to be
	// button1.
	frame.allocateVariableNames();
	button.writePropertyDatum(button.getPropInfo("label"), new SimplePropertyDatum("Save"));
	frame.realise();
	// Items are set after realise, so they must be kept by the elf and not only by the live
	// Choice.
	choice.setTRChoiceItems(new String[] { "a", "b" });

	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	out.writeObject(frame);
	out.close();
	// The original is taken down before reading, so the copy cannot rely on its live components.
	frame.unrealise();
	ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	FrameElf copy = (FrameElf) in.readObject();

	ContainerElf panelCopy = (ContainerElf) copy.getChildren().elementAt(0);
	ObjectElf buttonCopy = (ObjectElf) panelCopy.getChildren().elementAt(0);
	assertEquals("frame1", copy.getVarName());
	assertEquals("button1", buttonCopy.getVarName());
	assertEquals("Save", buttonCopy.readPropertyDatum("label").getPropertyValue());
	// The copy rebuilds its live objects from the saved data; the label and the Choice items must
	// reach the new Button and Choice.
	copy.realise();
	try {
	    assertEquals("Save", ((Button) buttonCopy.getObject()).getLabel());
	    assertEquals(buttonCopy.getObject(), ((Panel) panelCopy.getObject()).getComponent(0));
	    Choice choiceCopy = (Choice) ((ObjectElf) panelCopy.getChildren().elementAt(1)).getObject();
	    assertEquals(2, choiceCopy.getItemCount());
	    assertEquals("b", choiceCopy.getItem(1));
	} finally {
	    copy.unrealise();
	}
    }
}
