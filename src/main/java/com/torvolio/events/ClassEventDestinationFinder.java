package com.torvolio.events;

import com.torvolio.elf.java.lang.PropertyInfo;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds what an event can call on an object of a class: a FakeEventDestination for each writable
 * property (named after the property) and a RealEventDestination for every other public instance
 * method, those of Object aside.
 */
public class ClassEventDestinationFinder {

	public ClassEventDestinationFinder() {
	}

	public EventDestination[] findEventDestinations(Class c) {
		Vector v = new Vector();
		Hashtable setters = new Hashtable();
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(c).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				Method w = pds[i].getWriteMethod();
				if (w != null && pds[i].getPropertyType() != null) {
					setters.put(w, w);
					v.addElement(new FakeEventDestination(w,
							new PropertyInfo(pds[i], c, null)));
				}
			}
		} catch (IntrospectionException e) {
		}
		Method[] ms = c.getMethods();
		for (int i = 0; i < ms.length; i++) {
			if (!Modifier.isStatic(ms[i].getModifiers()) && !setters.containsKey(ms[i])
					&& ms[i].getDeclaringClass() != Object.class) {
				v.addElement(new RealEventDestination(ms[i]));
			}
		}
		EventDestination[] dests = new EventDestination[v.size()];
		v.copyInto(dests);
		return dests;
	}
}
