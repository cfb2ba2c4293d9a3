package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.codegen.AWTGenerator;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.java.lang.VarScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.tools.ToolProvider;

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
	ObjectElf[] elves = { frame, panel, ok, choice };
	for (int i = 0; i < elves.length; i++)
	    elves[i].setVarScope(new VarScope(false));

	ElfCollection data = new ElfCollection();
	data.addElfHierarchy(frame);
	AWTGenerator generator = new AWTGenerator();
	generator.setData(data);
	generator.setLevel(2);
	BufferedReader in = generator.generateDefineMembers();
	StringBuffer code = new StringBuffer();
	for (String line; (line = in.readLine()) != null; )
	    code.append(line).append('\n');
	String body = code.toString();
	assertTrue(body, body.indexOf("Button button1 = new Button();") >= 0);
	assertTrue(body, body.indexOf("button1.setLabel( \"OK\" );") >= 0);
	assertTrue(body, body.indexOf("choice1.addItem( \"one\" );") >= 0);
	assertTrue(body, body.indexOf("panel1.add(button1);") < body.indexOf("frame1.add(panel1);"));

	Vector imports = new Vector();
	for (int i = 0; i < elves.length; i++)
	    for (Enumeration e = elves[i].getNecessaryImports().elements(); e.hasMoreElements(); ) {
		Object o = e.nextElement();
		if (!imports.contains(o))
		    imports.addElement(o);
	    }
	StringBuffer src = new StringBuffer();
	for (int i = 0; i < imports.size(); i++)
	    src.append("import ").append(imports.elementAt(i)).append(";\n");
	src.append("public class Generated {\n\tpublic Generated() {\n").append(body).append("\t}\n}\n");
	File dir = new File(System.getProperty("java.io.tmpdir"), "elfcode" + System.nanoTime());
	dir.mkdirs();
	File file = new File(dir, "Generated.java");
	FileWriter w = new FileWriter(file);
	w.write(src.toString());
	w.close();
	assertEquals(src.toString(), 0,
	    ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", dir.getPath(), file.getPath()));
    }
}
