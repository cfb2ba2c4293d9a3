package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ClassEventDestinationFinder;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventDestSorter;
import com.torvolio.events.EventDestination;
import com.torvolio.events.SerializableEventSet;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A member variable the designed class declares: a name and a type. It has no design-time object,
 * but bindings in generated code may use it as source or destination.
 */
public class VarMemberInfo extends TreeStructure implements EventBindable {

	static final long serialVersionUID = 4400392858826937184L;

	private TypeInfo type;
	private String name;

	/**
	 * @exception BadDescriptorException the type or the name is malformed
	 */
	public VarMemberInfo(String typeString, String name) throws BadDescriptorException {
		type = new TypeInfo(typeString);
		type.checkToken(name, ParamInfo.namePREFIX);
		this.name = name;
	}

	public String getName() { return name; }

	public String getTypeString() { return type.getTypeString(); }

	/** The member's class, looked up in the context of its class; null if it cannot be found. */
	Class getTypeClass() {
		TreeStructure p = getParent();
		try {
			return TypeInfo.findClass(type.getTypeString(), p instanceof ClassInfo ? (ClassInfo) p : null);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public boolean isAlwaysValid() { return false; }

	public boolean equivalent(EventBindable other) { return equals(other); }

	public ObjectElf getEquivalentElf(ObjectElf otherElf) { return null; }

	public boolean isReal() { return false; }

	public ObjectElf getElf() { return null; }

	public boolean isEventSource() { return true; }

	public boolean isEventDest() { return true; }

	/** The event sets of the member's class, or null. */
	public Enumeration getListenerTypes() {
		Class c = getTypeClass();
		if (c == null) return null;
		try {
			EventSetDescriptor[] sets = Introspector.getBeanInfo(c).getEventSetDescriptors();
			Vector v = new Vector();
			for (int i = 0; i < sets.length; i++) {
				v.addElement(new SerializableEventSet(c, sets[i]));
			}
			return v.elements();
		} catch (IntrospectionException e) {
			return null;
		}
	}

	public EventDestination[] getCallableMethods() {
		Class c = getTypeClass();
		if (c == null) return null;
		EventDestination[] found = new ClassEventDestinationFinder().findEventDestinations(c);
		Vector v = new Vector(found.length);
		for (int i = 0; i < found.length; i++) {
			v.addElement(found[i]);
		}
		return new EventDestSorter(v).getEventDestinationArray();
	}

	public String getEventListName() { return name; }

	public String getCodeGenName() { return name; }

	public Enumeration getChildren() { return null; }
}
