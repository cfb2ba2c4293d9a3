package com.torvolio.events;

import com.torvolio.util.VisajProperties;

import java.lang.reflect.Method;

/**
 * A public method of the destination's class, called through reflection at design time.
 */
public class RealEventDestination implements EventDestination {

	static final long serialVersionUID = 5513907612441580133L;

	private SerializableMethod method;
	private transient boolean casting;

	public RealEventDestination(Method method) {
		this.method = new SerializableMethod(method);
	}

	public Method getMethod() {
		return method.getMethod();
	}

	/** Valid while the method can be found. */
	public boolean isValid() {
		return getMethod() != null;
	}

	/** Only methods with no result are offered for events; the others give parameter values. */
	public boolean isEventTarget() {
		Method m = getMethod();
		return m != null && m.getReturnType() == void.class;
	}

	public void needsCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean doCast() {
		return casting;
	}

	public boolean canAssignTo(Class castTo) {
		Method m = getMethod();
		return m != null && castTo.isAssignableFrom(m.getReturnType());
	}

	public Class[] getExceptions() {
		Method m = getMethod();
		return m == null ? null : m.getExceptionTypes();
	}

	public String getName() {
		Method m = getMethod();
		return m == null ? "?" : m.getName();
	}

	public Class[] getParams() {
		Method m = getMethod();
		return m == null ? null : m.getParameterTypes();
	}

	public String[] getParamsAsStrings() {
		Class[] params = getParams();
		if (params == null) return null;
		String[] s = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			s[i] = typeName(params[i]);
		}
		return s;
	}

	/** Reflection keeps no parameter names, so they are numbered: arg0, arg1, ... */
	public String[] getParamNames() {
		Class[] params = getParams();
		if (params == null) return null;
		String[] s = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			s[i] = "arg" + i;
		}
		return s;
	}

	/** The parameter types in short form, separated by commas: "String, int". */
	public String getParamDisplayString() {
		return shortTypes(getParamsAsStrings());
	}

	public String getListName() {
		return getName() + "(" + getParamDisplayString() + ")";
	}

	/** Equal when both stand for the same method. */
	public boolean equals(Object o) {
		return o instanceof RealEventDestination && method.equals(((RealEventDestination) o).method);
	}

	public int hashCode() {
		return method.hashCode();
	}

	/** Type names in short form, separated by commas: "String, int"; "" for null. */
	public static String shortTypes(String[] types) {
		if (types == null) return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < types.length; i++) {
			if (i > 0) sb.append(", ");
			sb.append(VisajProperties.getTypeShorthand(types[i]));
		}
		return sb.toString();
	}

	/** A type as written in Java: "int[]" rather than "[I". */
	public static String typeName(Class c) {
		if (c.isArray()) {
			return typeName(c.getComponentType()) + "[]";
		}
		return c.getName();
	}
}
