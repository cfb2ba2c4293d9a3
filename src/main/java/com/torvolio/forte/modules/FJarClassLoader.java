/*
 * A URLClassLoader that can read the main class name from a jar's manifest and run a class's main
 * method. Only the single-URL constructor sets url, which getMainClassName needs; the array
 * constructors store urls instead.
 */
package com.torvolio.forte.modules;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;

class FJarClassLoader extends URLClassLoader {

	private URL url;
	private URL urls[];
	
	public FJarClassLoader(URL urls[]) {
		super(urls);
		this.urls = urls;
	}

	public FJarClassLoader(URL urls[], ClassLoader parent) {
		super (urls, parent);
		this.urls = urls;
	}


	public FJarClassLoader(URL url) {
		super(new URL[]{url});
		this.url = url;
	}

	public void putClassLoader(ClassLoader l) {
	}

	/**
	 * Builds a URL of the form jar:<url>!/ and reads the Main-Class attribute from its manifest;
	 * returns null when the jar has no main attributes.
	 */
	public String getMainClassName() throws IOException {
		URL u = new URL("jar", "", url + "!/");
		JarURLConnection uc = (JarURLConnection)u.openConnection();
		Attributes attr = uc.getMainAttributes();
		return attr != null ? attr.getValue(Attributes.Name.MAIN_CLASS) : null;
	}

    public void invokeClass(String name, String[] args)
        throws ClassNotFoundException, NoSuchMethodException,
			   InvocationTargetException
    {
        Class c = loadClass(name);
        // Looks up main by the runtime type of args, so it finds main(String[]).
        Method m = c.getMethod("main", new Class[] { args.getClass() });
        m.setAccessible(true);
        int mod = m.getModifiers();
        // A main that is not public, static and void is reported the same way as a missing one.
        if (m.getReturnType() != Void.TYPE || !Modifier.isStatic(mod) ||
            !Modifier.isPublic(mod)) {
            throw new NoSuchMethodException("main");
        }
        try {
            // The call is static, so the target is null; args is wrapped so it arrives as the
            // single String[] argument instead of being spread over the parameters.
            m.invoke(null, new Object[] { args });
        } catch (IllegalAccessException e) {
			// This should not happen.
		}
    }

}
