package com.torvolio.events;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An event set of a source class that can be stored: kept as the class and the event set's name,
 * and looked up again through the class's BeanInfo.
 */
public class SerializableEventSet extends BindingAdapterType {

	static final long serialVersionUID = 2236718431055760922L;

	private Class sourceClass;
	private String name;
	private transient EventSetDescriptor eventSet;

	public SerializableEventSet(Class sourceClass, EventSetDescriptor eventSet) {
		this.sourceClass = sourceClass;
		this.eventSet = eventSet;
		name = eventSet.getName();
	}

	/** The event set, or null when the source class no longer has it. */
	public EventSetDescriptor getEventSet() {
		if (eventSet == null) {
			try {
				EventSetDescriptor[] sets = Introspector.getBeanInfo(sourceClass).getEventSetDescriptors();
				for (int i = 0; i < sets.length; i++) {
					if (name.equals(sets[i].getName())) {
						eventSet = sets[i];
					}
				}
			} catch (IntrospectionException e) {
			}
		}
		return eventSet;
	}

	/** A RealBindingAdapterMethod per listener method. */
	public Enumeration getMethods() {
		Vector v = new Vector();
		EventSetDescriptor es = getEventSet();
		if (es != null) {
			Method[] ms = es.getListenerMethods();
			for (int i = 0; i < ms.length; i++) {
				v.addElement(new RealBindingAdapterMethod(this, ms[i]));
			}
		}
		return v.elements();
	}

	/** Equal when both are the same event set of the same class. */
	public boolean equals(Object o) {
		if (!(o instanceof SerializableEventSet)) return false;
		SerializableEventSet s = (SerializableEventSet) o;
		return sourceClass == s.sourceClass && name.equals(s.name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	/** The listener interface's name without its package, e.g. "ActionListener". */
	public String toString() {
		EventSetDescriptor es = getEventSet();
		if (es == null) return name;
		String s = es.getListenerType().getName();
		return s.substring(s.lastIndexOf('.') + 1);
	}
}
