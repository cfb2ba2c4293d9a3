/*
 * Rewrites the generated sections of one Java file from its FileInfo model and passes every other
 * input line through unchanged. writeTo pulls lines through the inherited readLine until input
 * runs out. expand is called with a section's opening key and builds fresh text: the header
 * (package, imports, class declaration) or the members (instance variables, each method with its
 * beans and listener registrations, and an optional main). It then reads the old section up to its
 * end line straight from the shared input reader, so the old text is dropped. Only the first class
 * of the FileInfo is written.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.FileInfo;
import com.torvolio.docstruct.ImportInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.PackageInfo;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.AssignEventDestination;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.RealBindingAdapterMethod;

import java.beans.EventSetDescriptor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes one Java file from the template, or in update mode from the file written before. The
 * lines between <code>&lt;VJ-Header&gt;</code> and <code>&lt;VJ-EndHeader&gt;</code> (package,
 * imports, class declaration) and between <code>&lt;VJ-Members&gt;</code> and
 * <code>&lt;VJ-EndMembers&gt;</code> (instance variables, the methods with their beans and event
 * bindings) are written anew; every other line is copied, so the user's own code stays.
 */
public class FileGenerator extends TemplateExpander {
	/**
	 * Each start key pairs with an end key that skipTo searches for with getKey(line), so an input
	 * that lacks the end marker fails with a TEException instead of silently swallowing the rest
	 * of the file.
	 */
	static final String HEADER = "<VJ-Header>";
	static final String END_HEADER = "<VJ-EndHeader>";
	static final String MEMBERS = "<VJ-Members>";
	static final String END_MEMBERS = "<VJ-EndMembers>";
	/**
	 * The body of a method that holds beans, expanded by an AWTGenerator.
	 */
	static final String AWT_TEMPLATE = "\t\t// <VJ-DefineAWTMembers>\n\t\t// <VJ-EndAWT>\n";

	/**
	 * The model being written; getMainClass takes its first class, so the classes array must not
	 * be empty.
	 */
	private FileInfo fileInfo;
	private GenerateParams params;

	public FileGenerator(Reader in, FileInfo fileInfo) {
		setInput(in);
		this.fileInfo = fileInfo;
	}

	public void setParams(GenerateParams params) {
		this.params = params;
	}

	public void writeTo(BufferedWriter out) throws IOException, TEException {
		String s;
		// The writer is flushed but not closed here.
		while ((s = readLine()) != null) {
			out.write(s);
			out.newLine();
		}
		out.flush();
	}

	/**
	 * The new section, up to and with its end line; the old section is read past.
	 */
	public BufferedReader expand(String key) throws IOException, TEException {
		StringWriter sw = new StringWriter();
		String endKey;
		// Any other key is an error, so the template may carry only these two section keys.
		if (HEADER.equals(key)) {
			writeHeader(sw);
			endKey = END_HEADER;
		} else if (MEMBERS.equals(key)) {
			writeMembers(sw);
			endKey = END_MEMBERS;
		} else {
			throw new TEException("Invalid key - FileGenerator: " + key);
		}
		// The end marker line is appended after the new text, so the markers survive and the next
		// update can find the section again.
		sw.write(skipTo(endKey));
		return new BufferedReader(new StringReader(sw.toString()));
	}

	/**
	 * Reads input up to the line holding endKey and returns that line.
	 */
	String skipTo(String endKey) throws IOException, TEException {
		String line;
		// This reads the reader directly rather than through readLine, so the old section's lines
		// are neither copied nor expanded, and the stale generated code disappears.
		while ((line = input.readLine()) != null) {
			if (endKey.equals(getKey(line)))
				return line;
		}
		throw new TEException("No " + endKey);
	}

	ClassInfo getMainClass() {
		return fileInfo.getClasses()[0];
	}

	void writeHeader(StringWriter sw) {
		PackageInfo pi = fileInfo.getPackage();
		// A package line is written only for a non-empty name, so a class in the default package
		// gets none.
		if (pi != null && pi.getPackageName() != null && pi.getPackageName().length() > 0) {
			line(sw, 0, "package " + pi.getPackageName() + ";");
			line(sw, 0, "");
		}
		// Imports keep first-seen order: the file's own imports come first, then those each bean
		// needs. addImport drops empty names and duplicates, so two beans that both need the same
		// package yield one import line.
		Vector imports = new Vector();
		ImportInfo[] ii = fileInfo.getImports();
		for (int i = 0; i < ii.length; i++)
			addImport(imports, ii[i].getPackageName());
		Enumeration elves = getAllElves(getMainClass()).elements();
		while (elves.hasMoreElements()) {
			Enumeration e = ((ObjectElf) elves.nextElement()).getNecessaryImports().elements();
			while (e.hasMoreElements())
				addImport(imports, (String) e.nextElement());
		}
		for (int i = 0; i < imports.size(); i++)
			line(sw, 0, "import " + imports.elementAt(i) + ";");
		if (imports.size() > 0)
			line(sw, 0, "");
		ClassInfo ci = getMainClass();
		// Only the PUBLIC bit of the class access is kept, so for example PUBLIC|FINAL gives
		// "public class" and any other access gives a package-access class.
		StringBuffer decl = new StringBuffer(Modifier.toString(ci.getAccessType() & Modifier.PUBLIC));
		if (decl.length() > 0)
			decl.append(' ');
		if (ci.isAbstract())
			decl.append("abstract ");
		decl.append("class ").append(ci.getName()).append(" extends ").append(ci.getSuperclass());
		Enumeration e = ci.getInterfacesAsStrings();
		// The counter makes only the first interface get " implements " and the rest ", ".
		for (int i = 0; e.hasMoreElements(); i++)
			decl.append(i == 0 ? " implements " : ", ").append(e.nextElement());
		line(sw, 0, decl.append(" {").toString());
	}

	void addImport(Vector imports, String name) {
		if (name != null && name.length() > 0 && !imports.contains(name))
			imports.addElement(name);
	}

	/**
	 * The beans of all methods of the class.
	 */
	Vector getAllElves(ClassInfo ci) {
		// Beans are collected as one flat list in method order; writeHeader uses it for imports
		// and writeMembers uses it for field declarations.
		Vector all = new Vector();
		MethodInfo[] mis = ci.getMethods();
		for (int i = 0; i < mis.length; i++) {
			ElfCollection c = getBeans(mis[i]);
			if (c != null) {
				Vector v = c.getAllElves();
				for (int j = 0; j < v.size(); j++)
					all.addElement(v.elementAt(j));
			}
		}
		return all;
	}

	ElfCollection getBeans(MethodInfo mi) {
		Object d = mi.getData();
		// A method owns beans only when its data is an ElfCollection; any other data counts as
		// none.
		return (d instanceof ElfCollection) ? (ElfCollection) d : null;
	}

	void writeMembers(StringWriter sw) throws TEException {
		ClassInfo ci = getMainClass();
		Enumeration elves = getAllElves(ci).elements();
		while (elves.hasMoreElements()) {
			ObjectElf elf = (ObjectElf) elves.nextElement();
			// A field is declared for each bean that is an instance variable, except the one
			// standing for the class itself.
			if (!elf.isThis() && elf.isInstanceVar())
				line(sw, 1, modifiers(elf.getAccessType()) + elf.getCodeGenType() + " " + elf.getVarName() + ";");
		}
		MethodInfo[] mis = ci.getMethods();
		for (int i = 0; i < mis.length; i++)
			writeMethod(sw, ci, mis[i]);
		MethodInfo main = ci.getMainMethod();
		// main is generated only for a concrete class whose main method takes no parameters. For
		// class Foo with main method init, the body is "new Foo().init();", and if the method is
		// the constructor it is just "new Foo();". "throws Exception" is added if that method
		// declares or may throw anything.
		if (main != null && !ci.isAbstract() && main.getParamsList().length == 0) {
			line(sw, 0, "");
			line(sw, 1, "public static void main(String[] args)" + (getThrown(main).isEmpty() ? "" : " throws Exception") + " {");
			line(sw, 2, "new " + ci.getName() + "()" + (main.isConstructor() ? "" : "." + main.getMethodName() + "()") + ";");
			line(sw, 1, "}");
		}
	}

	static String modifiers(int access) {
		String s = Modifier.toString(access);
		// A trailing space is added only when there are modifiers, so a package-access declaration
		// does not start with a blank.
		return s.length() > 0 ? s + " " : s;
	}

	void writeMethod(StringWriter sw, ClassInfo ci, MethodInfo mi) throws TEException {
		line(sw, 0, "");
		StringBuffer decl = new StringBuffer(modifiers(mi.getAccessType()));
		if (mi.isAbstract())
			decl.append("abstract ");
		if (mi.isConstructor())
			decl.append(ci.getName());
		else
			decl.append(typeName(mi.getReturnType())).append(' ').append(mi.getMethodName());
		decl.append('(');
		ParamInfo[] ps = mi.getParamsList();
		StringBuffer toSuper = new StringBuffer();
		// Parameters marked passToSuperClass are gathered in order. For (String title, int w) with
		// only title marked, a constructor starts with "super(title);".
		for (int i = 0; i < ps.length; i++) {
			if (i > 0)
				decl.append(", ");
			decl.append(ps[i].getTypeString()).append(' ').append(ps[i].getName());
			if (ps[i].passToSuperClass())
				toSuper.append(toSuper.length() > 0 ? ", " : "").append(ps[i].getName());
		}
		decl.append(')');
		Vector thrown = getThrown(mi);
		for (int i = 0; i < thrown.size(); i++)
			decl.append(i == 0 ? " throws " : ", ").append(thrown.elementAt(i));
		// An abstract method ends with ";" and gets no body, beans, bindings or return.
		if (mi.isAbstract()) {
			line(sw, 1, decl.append(';').toString());
			return;
		}
		line(sw, 1, decl.append(" {").toString());
		if (mi.isConstructor() && toSuper.length() > 0)
			line(sw, 2, "super(" + toSuper + ");");
		ElfCollection beans = getBeans(mi);
		if (beans != null)
			writeBeans(sw, beans);
		// The body order is: super call, bean creation, listener registration, then a default
		// return for non-void methods so the generated method compiles.
		writeBindings(sw, mi);
		if (!mi.isConstructor() && mi.getReturnType() != void.class)
			line(sw, 2, "return " + defaultValue(typeName(mi.getReturnType())) + ";");
		line(sw, 1, "}");
	}

	/**
	 * The exceptions the method declares, then those its beans' creation may throw, e.g. a
	 * customized bean read back from its .ser file.
	 */
	Vector getThrown(MethodInfo mi) {
		Vector thrown = new Vector();
		Class[] ex = mi.getExceptions();
		// A null exceptions array is treated as empty.
		for (int i = 0; ex != null && i < ex.length; i++)
			thrown.addElement(typeName(ex[i]));
		ElfCollection beans = getBeans(mi);
		if (beans != null)
			for (Enumeration e = beans.getAllElves().elements(); e.hasMoreElements(); )
				((ObjectElf) e.nextElement()).getPossibleCreationExceptions(thrown);
		return thrown;
	}

	void writeBeans(StringWriter sw, ElfCollection beans) throws TEException {
		// The generator expands the two keys of AWT_TEMPLATE with these beans at level 2, the
		// depth of a method body. Its lines are then copied at level 0.
		AWTGenerator g = new AWTGenerator();
		g.setData(beans);
		g.setLevel(2);
		g.setInput(new StringReader(AWT_TEMPLATE));
		BufferedReader r = g.generate();
		try {
			String s;
			while ((s = r.readLine()) != null)
				line(sw, 0, s);
		} catch (IOException e) {
			// An IOException from reading the expanded text is turned into a TEException.
			throw new TEException(e.toString());
		}
	}

	/**
	 * Registers a listener for each valid event binding of the method. A binding of a single
	 * event method gets an anonymous listener whose other methods are empty; a binding of a
	 * whole event set registers the destination itself.
	 */
	void writeBindings(StringWriter sw, MethodInfo mi) {
		Enumeration e = mi.getEventBindings();
		while (e.hasMoreElements()) {
			EventBinding eb = (EventBinding) e.nextElement();
			// Bindings that fail checkValidity for this method produce no code.
			if (!eb.checkValidity(mi))
				continue;
			EventSetDescriptor esd = eb.getEventSet();
			// This prefix is "source.addXxxListener(", shared by both kinds of binding.
			String add = eb.getTRSourceObject().getCodeGenName() + "." + esd.getAddListenerMethod().getName() + "(";
			if (eb.isEventSetBinding()) {
				line(sw, 2, add + eb.getTRDestObject().getCodeGenName() + ");");
				continue;
			}
			Method bound = ((RealBindingAdapterMethod) eb.getTRSourceMethod()).getListenerMethod();
			Class listener = esd.getListenerType();
			line(sw, 2, add + "new " + typeName(listener) + "() {");
			Method[] ms = listener.getMethods();
			// Every method of the listener interface is written so that the anonymous class
			// compiles; only the bound method gets the call. Parameters are named e, p1, p2 and so
			// on, for example "public void actionPerformed(java.awt.event.ActionEvent e)".
			for (int i = 0; i < ms.length; i++) {
				Class[] pt = ms[i].getParameterTypes();
				StringBuffer decl = new StringBuffer("public ").append(typeName(ms[i].getReturnType()));
				decl.append(' ').append(ms[i].getName()).append('(');
				for (int j = 0; j < pt.length; j++)
					decl.append(j > 0 ? ", " : "").append(typeName(pt[j])).append(j == 0 ? " e" : " p" + j);
				line(sw, 3, decl.append(") {").toString());
				if (ms[i].equals(bound))
					writeCall(sw, eb);
				if (ms[i].getReturnType() != void.class)
					line(sw, 4, "return " + defaultValue(typeName(ms[i].getReturnType())) + ";");
				line(sw, 3, "}");
			}
			line(sw, 2, "});");
		}
	}

	/**
	 * The call of the destination, or the assignment to it, with the parameters the binding
	 * computes from the event. A destination that declares checked exceptions is called inside
	 * a try.
	 */
	void writeCall(StringWriter sw, EventBinding eb) {
		EventDestination dest = eb.getTRDestMethod();
		DestinationParams dp = eb.getTRDestinationParams();
		// A missing or empty parameter set gives an empty argument list.
		String args = (dp == null || dp.isEmpty()) ? "" : dp.getRunTimeCode();
		String target = eb.getTRDestObject().getCodeGenName();
		if (dest instanceof AssignEventDestination) {
			// An assignment casts the computed value to the destination's short class name.
			line(sw, 4, target + " = (" + eb.getTRDestObject().getElf().getShortClassName() + ") " + args + ";");
			return;
		}
		// A method of the designed class has no reflected method.
		Method m = dest.getMethod();
		String call = target + "." + (m == null ? dest.getName() : m.getName()) + "(" + args + ");";
		Class[] ex = m == null ? dest.getExceptions() : m.getExceptionTypes();
		boolean checked = false;
		// The try is needed as soon as one declared exception is neither a RuntimeException nor an
		// Error. IOException forces it; IllegalArgumentException alone does not.
		for (int i = 0; ex != null && i < ex.length; i++)
			checked |= !RuntimeException.class.isAssignableFrom(ex[i]) && !Error.class.isAssignableFrom(ex[i]);
		if (!checked) {
			line(sw, 4, call);
			return;
		}
		line(sw, 4, "try {");
		line(sw, 5, call);
		line(sw, 4, "} catch (Exception ex) {");
		line(sw, 5, "ex.printStackTrace();");
		line(sw, 4, "}");
	}

	/**
	 * The source name of a type, e.g. "java.awt.event.ActionEvent" or "int[]".
	 */
	static String typeName(Class c) {
		if (c.isArray())
			return typeName(c.getComponentType()) + "[]";
		return c.getName().replace('$', '.');
	}

	static String defaultValue(String type) {
		if ("boolean".equals(type))
			return "false";
		if ("char".equals(type))
			return "'\\0'";
		if ("byte".equals(type) || "short".equals(type) || "int".equals(type) || "long".equals(type)
				|| "float".equals(type) || "double".equals(type))
			return "(" + type + ") 0";
		return "null";
	}

	static void line(StringWriter sw, int level, String text) {
		// indent is inherited and writes the prefix for the given level before the text.
		indent(sw, level);
		sw.write(text);
		sw.write('\n');
	}
} // (FileGenerator)
