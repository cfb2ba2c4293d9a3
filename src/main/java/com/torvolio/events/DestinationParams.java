package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

/**
 * The parameters of a destination: type, type name and name of each, and the binding that gives
 * each its value (null while unset).
 */
public class DestinationParams implements Serializable {

	static final long serialVersionUID = -5207736592411280117L;

	private Class[] types;
	private String[] typeStrings;
	private String[] names;
	private DestinationParamBinding[] bindings;

	/**
	 * @param types the parameter types; an entry may be null when its class cannot be loaded
	 * @param typeStrings the parameter types as text
	 * @param names the parameter names
	 * @param eventType the class of the event that supplies the values
	 */
	public DestinationParams(Class[] types, String[] typeStrings, String[] names, Class eventType) {
		this.types = types;
		this.typeStrings = typeStrings;
		this.names = names;
		bindings = new DestinationParamBinding[typeStrings.length];
	}

	public int getLength() {
		return bindings.length;
	}

	public boolean isEmpty() {
		return getLength() == 0;
	}

	public Class getTypeAt(int i) {
		return types == null ? null : types[i];
	}

	public String getTypeStringAt(int i) {
		return typeStrings[i];
	}

	public String getNameAt(int i) {
		return names == null ? null : names[i];
	}

	public DestinationParamBinding getBindingAt(int i) {
		return bindings[i];
	}

	public void setBindingAt(int i, DestinationParamBinding binding) {
		bindings[i] = binding;
	}

	public boolean allParamsSet() {
		for (int i = 0; i < bindings.length; i++) {
			if (bindings[i] == null) return false;
		}
		return true;
	}

	/**
	 * True when a destination with these parameter types could keep these parameters: the same
	 * number, and each type the same (compared as text where a class is missing).
	 */
	public boolean isTypeCompatible(Class[] otherTypes, String[] otherTypeStrings) {
		if (otherTypeStrings == null || otherTypeStrings.length != typeStrings.length) return false;
		for (int i = 0; i < typeStrings.length; i++) {
			Class mine = getTypeAt(i);
			Class theirs = otherTypes == null ? null : otherTypes[i];
			if (mine != null && theirs != null) {
				if (mine != theirs) return false;
			} else if (!typeStrings[i].equals(otherTypeStrings[i])) {
				return false;
			}
		}
		return true;
	}

	/** Checks every binding (all of them, so each records its state); an unset one fails. */
	public boolean checkValidity(EventBinder bindee, EventParamBean[] others) {
		boolean result = true;
		for (int i = 0; i < bindings.length; i++) {
			if (bindings[i] == null || !bindings[i].checkValidity(bindee, others)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Lets each invalid binding try to rebind to an elf equivalent to the one it lost.
	 * @return true when every binding is set and valid afterwards
	 */
	public boolean tryPatchingUp(ObjectElf elf) {
		boolean result = true;
		for (int i = 0; i < bindings.length; i++) {
			if (bindings[i] == null) {
				result = false;
			} else if (!bindings[i].isValid() && !bindings[i].tryPatchingUpWith(elf)) {
				result = false;
			}
		}
		return result;
	}

	public boolean isActivateable() {
		for (int i = 0; i < bindings.length; i++) {
			if (bindings[i] == null || !bindings[i].isActivateable()) return false;
		}
		return true;
	}

	/** The argument list in Java: "button1.getText(), e". */
	public String getRunTimeCode() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bindings.length; i++) {
			if (i > 0) sb.append(", ");
			sb.append(bindings[i] == null ? "null" : bindings[i].getRunTimeCode());
		}
		return sb.toString();
	}

	/**
	 * The argument list for display; an unset parameter shows its name in the bad colour.
	 * @param bad the display colour of bad parts
	 * @param ok the display colour of good parts
	 */
	public String getDisplayString(String bad, String ok) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bindings.length; i++) {
			if (i > 0) sb.append(ok).append(", ");
			if (bindings[i] == null) {
				sb.append(bad).append(getNameAt(i) == null ? typeStrings[i] : getNameAt(i));
			} else {
				sb.append(bindings[i].getDisplayString(bad, ok));
			}
		}
		return sb.toString();
	}
}
