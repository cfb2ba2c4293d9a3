package com.torvolio.events;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * A public Method that can be stored: kept as the names of its class, itself and its parameter
 * types, and looked up again after loading.
 */
public class SerializableMethod implements Serializable {

	static final long serialVersionUID = -2580271347216394005L;

	private String className;
	private String methodName;
	private String[] paramTypes;
	private transient Method method;

	public SerializableMethod(Method method) {
		this.method = method;
		className = method.getDeclaringClass().getName();
		methodName = method.getName();
		Class[] params = method.getParameterTypes();
		paramTypes = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			paramTypes[i] = params[i].getName();
		}
	}

	/** The method, or null when its class or a parameter class cannot be loaded. */
	public Method getMethod() {
		if (method == null) {
			try {
				Class[] params = new Class[paramTypes.length];
				for (int i = 0; i < params.length; i++) {
					params[i] = loadClass(paramTypes[i]);
				}
				method = loadClass(className).getMethod(methodName, params);
			} catch (Exception e) {
				return null;
			}
		}
		return method;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SerializableMethod)) return false;
		SerializableMethod m = (SerializableMethod) o;
		if (!className.equals(m.className) || !methodName.equals(m.methodName)
				|| paramTypes.length != m.paramTypes.length) return false;
		for (int i = 0; i < paramTypes.length; i++) {
			if (!paramTypes[i].equals(m.paramTypes[i])) return false;
		}
		return true;
	}

	public int hashCode() {
		return className.hashCode() ^ methodName.hashCode();
	}

	/**
	 * Loads a class by the name Class.getName gives, primitives included, through the designer's
	 * jar class loader.
	 */
	static Class loadClass(String name) throws ClassNotFoundException {
		Class[] prims = { boolean.class, byte.class, char.class, short.class, int.class,
				long.class, float.class, double.class, void.class };
		for (int i = 0; i < prims.length; i++) {
			if (prims[i].getName().equals(name)) return prims[i];
		}
		return Class.forName(name, false, JarClassLoader.ourLoader);
	}

	/**
	 * support renaming packages on the fly.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (RenamePackages.doPackageRenaming()) {
			className = RenamePackages.renamePackage(className);
			for (int i = 0; i < paramTypes.length; i++) {
				paramTypes[i] = RenamePackages.renamePackage(paramTypes[i]);
			}
		}
	}
}
