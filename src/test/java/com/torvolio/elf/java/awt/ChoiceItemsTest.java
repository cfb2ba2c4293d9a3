package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.InitObjectInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SerializedInitDatum;

import java.awt.Choice;
import java.awt.List;
import java.io.BufferedWriter;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Items set on Choice and List elves reach the live objects and the generated addItem lines.
 */
public class ChoiceItemsTest {

    @Test
    public void itemsGoToObjectAndCode() throws Exception {
	ClassInfo context = new ClassInfo();
	ChoiceElf choice = (ChoiceElf) ElfTreeTest.newElf("java.awt.Choice", context);
	ListElf list = (ListElf) ElfTreeTest.newElf("java.awt.List", context);
	String[] items = { "red", "say \"hi\"" };
	choice.setTRChoiceItems(items);
	list.setTRChoiceItems(items);

	Choice c = (Choice) choice.getObject();
	assertEquals(2, c.getItemCount());
	assertEquals("say \"hi\"", c.getItem(1));
	assertEquals(2, ((List) list.getObject()).getItemCount());

	StringWriter sw = new StringWriter();
	choice.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	list.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	String code = sw.toString();
	assertTrue(code, code.indexOf("choice1.addItem( \"red\" );") >= 0);
	assertTrue(code, code.indexOf("choice1.addItem( \"say \\\"hi\\\"\" );") >= 0);
	assertTrue(code, code.indexOf("list1.addItem( \"red\" );") >= 0);
    }

    /**
     * Customizing a Choice or a List makes its elf customized, so its items travel in the
     * serialized object, which is made again with them, and no addItem lines are written.
     */
    @Test
    public void customizedItemsTravelInTheSerializedObject() throws Exception {
	ClassInfo context = new ClassInfo();
	ChoiceElf choice = (ChoiceElf) ElfTreeTest.newElf("java.awt.Choice", context);
	ListElf list = (ListElf) ElfTreeTest.newElf("java.awt.List", context);
	choice.setTRChoiceItems(new String[] { "red", "green" });
	list.setTRChoiceItems(new String[] { "red" });
	choice.setCustomized(true);
	list.setCustomized(true);
	assertTrue(choice.isCustomized());
	assertTrue(list.isCustomized());
	assertEquals(2, ((Choice) choice.getObject(true)).getItemCount());
	assertEquals(1, ((List) list.getObject(true)).getItemCount());

	StringWriter sw = new StringWriter();
	choice.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	list.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	assertFalse(sw.toString(), sw.toString().indexOf("addItem") >= 0);
    }

    /**
     * A Choice or a List whose initialiser is set to its serialized form gets its items from
     * there, and no addItem lines that would add them twice.
     */
    @Test
    public void serializedInitialiserWritesNoAddItemLines() throws Exception {
	ClassInfo context = new ClassInfo();
	ChoiceElf choice = (ChoiceElf) ElfTreeTest.newElf("java.awt.Choice", context);
	ListElf list = (ListElf) ElfTreeTest.newElf("java.awt.List", context);
	choice.setTRChoiceItems(new String[] { "red" });
	list.setTRChoiceItems(new String[] { "red" });
	choice.writePropertyDatum(InitObjectInfo.INIT_OBJECT_INFO,
	    new SerializedInitDatum().getDefaultDatum(new ObjectElf[] { choice }));
	list.writePropertyDatum(InitObjectInfo.INIT_OBJECT_INFO,
	    new SerializedInitDatum().getDefaultDatum(new ObjectElf[] { list }));

	StringWriter sw = new StringWriter();
	choice.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	list.generateDefineProperties(sw, new BufferedWriter(sw), 0);
	assertFalse(sw.toString(), sw.toString().indexOf("addItem") >= 0);
    }
}
