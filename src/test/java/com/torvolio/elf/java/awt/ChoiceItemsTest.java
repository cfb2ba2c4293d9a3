package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;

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
}
