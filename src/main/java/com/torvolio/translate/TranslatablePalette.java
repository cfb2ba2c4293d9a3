/*
 * Maps implementation names to the abstractions they serve, built by inverting each
 * abstraction-to-implementations Vector passed to put. The forward Vectors and a table of default
 * properties are static, so every instance shares them, while the inverted map lives in the
 * instance itself.
 */
package com.torvolio.translate;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TranslatablePalette extends Hashtable {
	static final long serialVersionUID=1383311587002327278L;

	/**
	 * Keyed by abstraction; holds the very Vector given to put, so later changes to that Vector
	 * show through here.
	 */
	static Hashtable xrefTable=new Hashtable();
	
	static Hashtable defaultPropertyTable=new Hashtable();
	
	public static Enumeration getAbstractionsFor(String toplevel) {
		Object theVector=xrefTable.get(toplevel);
		if (theVector==null) return null;
		// A copy takes the PANEL entry, so the stored Vector stays as it was put.
		Vector abstractions=(Vector) ((Vector) theVector).clone();
		abstractions.addElement("PANEL");
		return abstractions.elements();
	}
	
	/**
	 * Looks up this table, which is keyed by implementation name, and gives an empty enumeration
	 * rather than null for an unknown key.
	 */
	public Enumeration getImplementationsOf(Object abstraction) {
		Object o=get(abstraction);
		if (o==null) return new Vector().elements();
		return ((Vector) o).elements();
	}
	
	public static String getDefaultProperty(String key) {
		return (String) defaultPropertyTable.get(key);
	}
	
	/**
	 * Both arguments must be Strings; the result is always null, never the previous value.
	 */
	public synchronized Object putDefaultProperty(Object abstraction,Object objName) {
		try {
			String absObject=(String) abstraction;
			String impObject=(String) objName;
			defaultPropertyTable.put(abstraction,objName);
			return null;
		} catch (ClassCastException e) {
			System.err.println("Cannot add to translatable palette");
			return null;
		}
	}
	
	/**
	 * Example: put("A", [x, y]) then put("B", [x]) stores A and B forward and maps x to [A, B] and
	 * y to [A]; putting A again appends a second A to x and y. A non-String element stops the
	 * loop, keeping the entries made before it.
	 */
	public synchronized Object put(Object abstraction,Object objVector) {
		try {
			String absObject=(String) abstraction;
			Vector impVector=(Vector) objVector;
			xrefTable.put(abstraction,objVector);
			for (Enumeration enumeration=impVector.elements();enumeration.hasMoreElements();) {
				String impl=(String) enumeration.nextElement();
				Vector ownerVector=null;
				if (containsKey(impl)) {
					ownerVector=(Vector) get(impl);
				} else {
					ownerVector=new Vector();
				}
				ownerVector.addElement(absObject);
				// super.put is needed because this class overrides put; calling put here would
				// treat the implementation name as a new abstraction.
				super.put(impl,ownerVector);
			}
			return null;
		} catch (ClassCastException e) {
			System.err.println("Cannot add to translatable palette");
			return null;
		}
	}
	
	/**
	 * Prints one key and abstraction pair per line to stderr.
	 */
	public void dumpInfo() {
		for (Enumeration enumeration=keys();enumeration.hasMoreElements();) {
			String key=(String) enumeration.nextElement();
			Vector abstractions=(Vector) get(key);
			if (abstractions==null) {
				System.err.println("no info for "+key);
				continue;
			}
			for (Enumeration enumeration2=abstractions.elements();enumeration2.hasMoreElements();) {
				System.err.println(key+" "+(String) enumeration2.nextElement());
			}
		}
	}
}
