package com.torvolio.events;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.beans.EventSetDescriptor;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A bean of the design, as the source or destination of an event binding. Wrappers are equal
 * when they wrap the same elf, so wrappers made at different times find each other.
 */
public class ElfWrapper implements EventBindable {

	static final long serialVersionUID = -2098764720815423471L;

	private ObjectElf elf;

	/**
	 * @param elf the elf wrapped; may be null and set later
	 */
	public ElfWrapper(ObjectElf elf) {
		this.elf = elf;
	}

	public void setElf(ObjectElf elf) {
		this.elf = elf;
	}

	public ObjectElf getElf() {
		return elf;
	}

	public boolean isAlwaysValid() {
		return false;
	}

	/** True for the same elf, or an elf with the same class, name and properties. */
	public boolean equivalent(EventBindable other) {
		if (other == null || elf == null) return false;
		ObjectElf otherElf = other.getElf();
		return otherElf == elf || elf.equivalent(otherElf);
	}

	/** Looks in otherElf and, depth first, in its children. */
	public ObjectElf getEquivalentElf(ObjectElf otherElf) {
		if (elf == null || otherElf == null) return null;
		if (elf.equivalent(otherElf)) return otherElf;
		if (otherElf instanceof AWTParent) {
			Vector children = ((AWTParent) otherElf).getChildren();
			for (int i = 0; children != null && i < children.size(); i++) {
				ObjectElf found = getEquivalentElf((ObjectElf) children.elementAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	public boolean isReal() {
		return elf != null;
	}

	public boolean isEventSource() {
		return true;
	}

	public boolean isEventDest() {
		return true;
	}

	/** A SerializableEventSet per event set of the elf's class, or null. */
	public Enumeration getListenerTypes() {
		if (elf == null) return null;
		Class c = elf.getHelpedClass();
		EventSetDescriptor[] sets = elf.getTREventSets(c);
		if (sets == null) return null;
		Vector v = new Vector();
		for (int i = 0; i < sets.length; i++) {
			v.addElement(new SerializableEventSet(c, sets[i]));
		}
		return v.elements();
	}

	public EventDestination[] getCallableMethods() {
		if (elf == null) return null;
		return getSortedMethods(elf.getHelpedClass());
	}

	/** The destinations of the class, sorted for display. */
	protected EventDestination[] getSortedMethods(Class cls) {
		EventDestination[] found = elf.getTREventDestinations(cls);
		Vector v = new Vector(found.length);
		for (int i = 0; i < found.length; i++) {
			v.addElement(found[i]);
		}
		return new EventDestSorter(v).getEventDestinationArray();
	}

	public String getEventListName() {
		return elf == null ? null : elf.getVarName();
	}

	public String getCodeGenName() {
		return elf == null ? null : elf.getVarName();
	}

	/** Wrappers of the elf's children, or null when it has none. */
	public Enumeration getChildren() {
		if (!(elf instanceof AWTParent)) return null;
		Vector children = ((AWTParent) elf).getChildren();
		if (children == null) return null;
		Vector v = new Vector(children.size());
		for (int i = 0; i < children.size(); i++) {
			v.addElement(new ElfWrapper((ObjectElf) children.elementAt(i)));
		}
		return v.elements();
	}

	public boolean equals(Object o) {
		return o instanceof ElfWrapper && ((ElfWrapper) o).getElf() == elf;
	}

	public int hashCode() {
		return elf == null ? 0 : elf.hashCode();
	}
}
