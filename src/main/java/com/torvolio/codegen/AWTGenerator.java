/*
 * Turns the objects of an ElfCollection into Java source text for AWT component members, as the
 * expansion of template keys. expand maps one key to the member definitions and another to an end
 * step that sets mustEnd and yields no text; any other key yields an "Invalid key" line. Root
 * objects that are not UI components get their declaration and property code first. Each UI root
 * tree is then walked twice: once for declarations, and once for properties, adding children,
 * packing and showing. The elements come from setData and the level comes from setLevel; with no
 * data, only empty text is produced.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class AWTGenerator extends TemplateExpander implements com.torvolio.codegen.Generator {
	private ElfCollection data;

	public AWTGenerator() {
	}
	
	public void setData(ElfCollection d) {
		data = d;
	}

	public void setLevel(int l) {
		level = l;
	}

	/**
	 * Copies each line returned by readLine into an in-memory text and adds a line separator after
	 * each one. Any error is printed, and the lines written up to that point are still returned.
	 */
	public BufferedReader generate() {
		// copy the template input through unchanged
		StringWriter theText = new StringWriter();
		BufferedWriter out = new BufferedWriter(theText);
		try {
			String s;
			if (input != null) {
				while ((s = readLine()) != null) {
					out.write(s, 0, s.length());
					out.newLine();
					out.flush();
				}
			} else {
				// With no input the result is a single empty line, not an empty reader.
				theText.write("");
				out.newLine();
				out.flush();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return new BufferedReader(new StringReader(theText.getBuffer().toString()));
	}

	public BufferedReader expand (String s) {
		// Keys are matched exactly, angle brackets included. An unknown key puts error text into
		// the output instead of throwing.
		if(s.equals("<VJ-DefineAWTMembers>")) return generateDefineMembers();
		if(s.equals("<VJ-EndAWT>")) return generateEndAWT();
		return new BufferedReader(new StringReader("Invalid key - AWTGenerator: " + s));
	}

	public BufferedReader generateDefineMembers() {
		//generate Variable Declarations and Instantiations of all AWT components

		StringWriter theCode = new StringWriter();
		BufferedWriter out = new BufferedWriter(theCode);
		// Non-UI root objects are written before any UI component declaration.
		defineInvisibleBeanMembers(theCode, out);
		if (data != null) {
			Enumeration topMost = data.getRootElves().elements();
			while (topMost.hasMoreElements()) {
				ObjectElf p = (ObjectElf) topMost.nextElement();
				if (p instanceof UIComponentInterface)
					defineMembers(theCode, out, p);
			}
			// This second pass starts only after every UI declaration has been written, so
			// property code for any component comes after the declarations of all components.
			Enumeration e = data.getRootElves().elements();
			while (e.hasMoreElements()) {
				ObjectElf p = (ObjectElf) e.nextElement();
				if (p instanceof UIComponentInterface)
					defineMemberProperties(theCode, out, p);
			}
		} else
			theCode.write("");
		return new BufferedReader(new StringReader(theCode.getBuffer().toString()));
	}

	public BufferedReader generateEndAWT() {
		mustEnd = true;
		return new BufferedReader(new StringReader(""));
	}

	/**
	 * Writes the declaration of awt and then, depth first in child order, the declarations of its
	 * descendants; only AWTParent nodes are searched for children. For example, a frame holding a
	 * panel that holds a button gives frame, panel, button.
	 */
	protected void defineMembers(StringWriter theCode, BufferedWriter out, ObjectElf awt) {
		Vector v = null;
		if (awt instanceof com.torvolio.elf.java.awt.AWTParent) {
			v = ((com.torvolio.elf.java.awt.AWTParent) awt).getChildren();
		}
		awt.generateDefineSelf(theCode, out, level);
		if (v == null || v.isEmpty())
			return;
		for (int i = 0; i < v.size(); i++) {
			ObjectElf child = (ObjectElf) v.elementAt(i);
			defineMembers(theCode, out, child);
		}
	}

	/**
	 * Property code of a node comes before that of its children. Add-children, special and pack
	 * code are written only for nodes that have at least one child, after all their descendants
	 * are done; show code is written for every node. For frame, panel and button this gives frame
	 * props, panel props, button props, button show, panel add/special/pack, panel show, frame
	 * add/special/pack, frame show.
	 */
	protected void defineMemberProperties(StringWriter theCode, BufferedWriter out, ObjectElf awt) {
		Vector v = null;
		if (awt instanceof com.torvolio.elf.java.awt.AWTParent) {
			v = ((com.torvolio.elf.java.awt.AWTParent) awt).getChildren();
		}
		awt.generateDefineProperties(theCode, out, level);
		if (v != null && !v.isEmpty()) {
			for (int i = 0; i < v.size(); i++) {
				ObjectElf child = (ObjectElf) v.elementAt(i);
				defineMemberProperties(theCode, out, child);
			}
			awt.generateAddChildren(theCode, out, level);
			awt.generateSpecialCode(theCode,  out, level);
			awt.generatePackCode(theCode,  out, level);
		}
			
		awt.generateShowCode(theCode,out,level);

	}

	/**
	 * Handles only root objects that are not UI components, the ones both loops in
	 * generateDefineMembers skip, so no root is written twice.
	 */
	public void defineInvisibleBeanMembers(StringWriter theCode, BufferedWriter out) {
		if (data == null) {
			return;
		}
		Enumeration topMost = data.getRootElves().elements();
		if (topMost == null) {
			return;
		}
		while (topMost.hasMoreElements()) {
			ObjectElf p = (ObjectElf) topMost.nextElement();
			if (p instanceof UIComponentInterface){
				continue;
			}
			p.generateDefineSelf(theCode, out, level);
			p.generateDefineProperties(theCode, out, level);
		}
	}
} // (AWTGenerator)
