/*
 * Wraps one readable bean property so that an event binding can pass its value as a parameter.
 * getProperties introspects a class and wraps each property that has a getter and a type. At
 * design time the value is read by invoking that getter on the bean. Generated code uses
 * getRunTimeGetter's text instead.
 */
package com.torvolio.events;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A readable property of a bean class, read through its getter.
 */
public class BeanEPProperty implements EventParamProperty {

	static final long serialVersionUID = 3926410538170664128L;

	private String name;
	private Class type;
	private SerializableMethod getter;
	/**
	 * Transient, so after deserialization this starts as false until needsCasting is called again.
	 */
	private transient boolean casting;

	public BeanEPProperty(PropertyDescriptor pd) {
		name = pd.getName();
		type = pd.getPropertyType();
		getter = new SerializableMethod(pd.getReadMethod());
	}

	/** The readable, non-indexed properties of a class. */
	static EventParamProperty[] getProperties(Class c) {
		Vector v = new Vector();
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(c).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				// Properties without a plain getter or without a type are skipped.
				if (pds[i].getReadMethod() != null && pds[i].getPropertyType() != null) {
					v.addElement(new BeanEPProperty(pds[i]));
				}
			}
		} catch (IntrospectionException e) {
		}
		// If introspection failed, the Vector is still empty and an empty array is returned.
		EventParamProperty[] props = new EventParamProperty[v.size()];
		v.copyInto(props);
		return props;
	}

	public Object getDesignTimeObject(Object bean) {
		Method m = getter.getMethod();
		// Without a bean or a resolved getter the value is null and nothing is invoked.
		if (bean == null || m == null) return null;
		try {
			return m.invoke(bean, new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getRunTimeGetter() {
		Method m = getter.getMethod();
		// For example "getText()", or "?()" if the getter cannot be resolved.
		return (m == null ? "?" : m.getName()) + "()";
	}

	public String getUserName() {
		return name;
	}

	public Class getType() {
		return type;
	}

	public void needsCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean doCast() {
		return casting;
	}

	/** Equal when both are the same property, so a chosen property is found again in a new list. */
	public boolean equals(Object o) {
		return o instanceof BeanEPProperty && getter.equals(((BeanEPProperty) o).getter);
	}

	public int hashCode() {
		return getter.hashCode();
	}
}
