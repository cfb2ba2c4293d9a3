package com.torvolio.docstruct;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.Repository;

import java.io.Serializable;

/**
 * A Java type written as text, such as "int", "Color" or "java.awt.Color[]". The text is checked
 * when the TypeInfo is made and kept without white space.
 */
public class TypeInfo implements Serializable {

	static final long serialVersionUID = 7410218937406585528L;

	/** Prefix of the bundle keys for errors in the type text. */
	public final static String typePREFIX = "InfoType";

	private String typeString;

	public TypeInfo() {
	}

	/**
	 * @exception BadDescriptorException the type is empty or not a dotted Java name, optionally
	 * followed by "[]" pairs
	 */
	public TypeInfo(String typeString) throws BadDescriptorException {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < typeString.length(); i++) {
			char c = typeString.charAt(i);
			if (!Character.isWhitespace(c)) sb.append(c);
		}
		String ts = sb.toString();
		String base = ts;
		while (base.endsWith("[]")) {
			base = base.substring(0, base.length() - 2);
		}
		check(new JavaTokenChecker(base, true), typePREFIX);
		this.typeString = ts;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	/** The last part of a dotted type: "java.awt.Color" gives "Color". */
	public String getShortTypeString() {
		// The field, not getTypeString: subclasses add array brackets there themselves.
		String ts = typeString;
		if (ts == null) return null;
		return ts.substring(ts.lastIndexOf('.') + 1);
	}

	/**
	 * Checks that a name is a Java identifier.
	 * @param keyPrefix the bundle keys reported are keyPrefix + "BadFirst", "BadChar" or "Empty"
	 * @exception BadDescriptorException carrying the message and the offending character
	 */
	public void checkToken(String token, String keyPrefix) throws BadDescriptorException {
		check(new JavaTokenChecker(token), keyPrefix);
	}

	private static void check(JavaTokenChecker checker, String keyPrefix) throws BadDescriptorException {
		if (!checker.isOK()) {
			String key = keyPrefix + (checker.problemAtStart() ? "BadFirst" : "BadChar");
			throw new BadDescriptorException(localise(key), checker.getBadChar());
		}
		if (checker.isEmpty()) {
			throw new BadDescriptorException(localise(keyPrefix + "Empty"));
		}
	}

	/**
	 * Finds the Class of the type (array brackets included). A primitive name gives its class.
	 * Otherwise the name is tried as given, in java.lang, through the imports of the method's
	 * class and in that class's package; classes come from the designer's jar class loader.
	 * @param mi the method the type belongs to, or null
	 */
	public Class getClassObject(MethodInfo mi) throws ClassNotFoundException {
		String ts = typeString;
		int dims = 0;
		while (ts.endsWith("[]")) {
			ts = ts.substring(0, ts.length() - 2);
			dims++;
		}
		Class c = findClass(ts, mi == null ? null : mi.getClassInfo());
		if (dims > 0) {
			c = java.lang.reflect.Array.newInstance(c, new int[dims]).getClass();
		}
		return c;
	}

	static Class findClass(String name, ClassInfo ci) throws ClassNotFoundException {
		Class c = primitiveClass(name);
		if (c != null) return c;
		c = loadClass(name);
		if (c == null) c = loadClass("java.lang." + name);
		if (c == null && ci != null) {
			String[] imports = ci.getImportStrings();
			for (int i = 0; c == null && i < imports.length; i++) {
				String imp = imports[i];
				if (imp.endsWith(".*")) {
					c = loadClass(imp.substring(0, imp.length() - 1) + name);
				} else if (imp.endsWith("." + name)) {
					c = loadClass(imp);
				}
			}
			if (c == null && ci.getPackageName() != null && ci.getPackageName().length() > 0) {
				c = loadClass(ci.getPackageName() + "." + name);
			}
		}
		if (c == null) throw new ClassNotFoundException(name);
		return c;
	}

	private static Class loadClass(String name) {
		try {
			return Class.forName(name, false, JarClassLoader.ourLoader);
		} catch (ClassNotFoundException e) {
			return null;
		} catch (LinkageError e) {
			return null;
		}
	}

	static Class primitiveClass(String name) {
		Class[] prims = { boolean.class, byte.class, char.class, short.class, int.class,
				long.class, float.class, double.class, void.class };
		for (int i = 0; i < prims.length; i++) {
			if (prims[i].getName().equals(name)) return prims[i];
		}
		return null;
	}

	static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
