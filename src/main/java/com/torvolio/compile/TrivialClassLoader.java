package com.torvolio.compile;

import java.util.Hashtable;

/**
 * Defines classes from bytes handed to it by name, and passes every other request to its parent.
 * A loader is used for a single generated class, so the same name may be defined again in a new
 * loader.
 */
public class TrivialClassLoader extends ClassLoader {

	private Hashtable definitions = new Hashtable();

	/**
	 * @param parent the loader asked for every class not defined here; when null, the loader of
	 * this class is used, so the generated code still sees the program's classes
	 */
	public TrivialClassLoader(ClassLoader parent) {
		super(parent != null ? parent : TrivialClassLoader.class.getClassLoader());
	}

	public void addDefinition(String name, byte[] bytes) {
		definitions.put(name, bytes);
	}

	/**
	 * Public, unlike ClassLoader's, so that code in other packages can load and resolve in one
	 * call.
	 */
	public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		byte[] bytes = (byte[]) definitions.get(name);
		if (bytes == null) {
			return super.loadClass(name, resolve);
		}
		Class c = findLoadedClass(name);
		if (c == null) {
			c = defineClass(name, bytes, 0, bytes.length);
		}
		if (resolve) {
			resolveClass(c);
		}
		return c;
	}
}
