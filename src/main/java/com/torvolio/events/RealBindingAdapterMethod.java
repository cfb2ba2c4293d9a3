package com.torvolio.events;

import java.beans.EventSetDescriptor;
import java.lang.reflect.Method;

/**
 * A listener method of an event set, e.g. ActionListener.actionPerformed.
 */
public class RealBindingAdapterMethod extends BindingAdapterMethod {

	static final long serialVersionUID = 8960413529107417230L;

	private SerializableEventSet adapterType;
	private String name;

	public RealBindingAdapterMethod(SerializableEventSet adapterType, Method listenerMethod) {
		this.adapterType = adapterType;
		name = listenerMethod.getName();
	}

	public BindingAdapterType getAdapterType() {
		return adapterType;
	}

	/**
	 * The method as the event set's listener methods give it, so it equals the one the listener
	 * interface declares; null when the event set cannot be found.
	 */
	public Method getListenerMethod() {
		EventSetDescriptor es = adapterType.getEventSet();
		if (es == null) return null;
		Method[] ms = es.getListenerMethods();
		for (int i = 0; i < ms.length; i++) {
			if (name.equals(ms[i].getName())) return ms[i];
		}
		return null;
	}

	/** Equal when both are the same method of the same event set. */
	public boolean equals(Object o) {
		if (!(o instanceof RealBindingAdapterMethod)) return false;
		RealBindingAdapterMethod m = (RealBindingAdapterMethod) o;
		return name.equals(m.name) && adapterType.equals(m.adapterType);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
