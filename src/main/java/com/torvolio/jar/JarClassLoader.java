package com.torvolio.jar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The loader of every class the designer loads at design time. A class is looked for first in
 * the application's own loader (so that the program's classes are the same on both sides), then
 * among the classes read from jars by JarFile, then in the loaders added with putClassLoader.
 * The classes of the old Swing package, and the designer's classes that link to them, are
 * defined by this loader itself from the application's class path: where the JDK's own module
 * holds a package of that name, the application's loader cannot load them.
 */
public class JarClassLoader extends ClassLoader {

    public static JarClassLoader ourLoader = new JarClassLoader();

    /** Class name to class file bytes, for classes read from jars and not yet defined. */
    private Hashtable classData = new Hashtable();
    /** Resource name to the jar file it was read from. */
    private Hashtable resourceJars = new Hashtable();
    private Vector loaders = new Vector();

    private static final String[] OLD_SWING_PACKAGES = {
        "com.sun.java.swing.",
        "com.torvolio.elf.com.sun.java.swing.",
        "com.torvolio.beans.swingcustomizers.com.sun.java.swing."
    };

    public JarClassLoader() {
        super(JarClassLoader.class.getClassLoader());
    }

    /** Adds a loader to search for classes that are found nowhere else. */
    public void putClassLoader(ClassLoader loader) {
        if (!loaders.contains(loader)) {
            loaders.addElement(loader);
        }
    }

    /** Called by JarFile for each class file of a jar. */
    synchronized void putClassData(String className, byte[] data) {
        classData.put(className, data);
    }

    /** Called by JarFile for each other entry of a jar read from a file. */
    synchronized void putResource(String name, File jar) {
        resourceJars.put(name, jar);
    }

    protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = findLoadedClass(name);
        if (c == null && isOldSwing(name)) {
            byte[] data = readClassFile(name);
            if (data != null) {
                c = defineClass(name, data, 0, data.length);
            }
        }
        if (c == null) {
            return super.loadClass(name, resolve);
        }
        if (resolve) {
            resolveClass(c);
        }
        return c;
    }

    private static boolean isOldSwing(String name) {
        for (int i = 0; i < OLD_SWING_PACKAGES.length; i++) {
            String p = OLD_SWING_PACKAGES[i];
            if (name.startsWith(p) && name.indexOf('.', p.length()) < 0) {
                return true;
            }
        }
        return false;
    }

    private byte[] readClassFile(String name) {
        InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    protected synchronized Class findClass(String name) throws ClassNotFoundException {
        byte[] data = (byte[]) classData.remove(name);
        if (data != null) {
            return defineClass(name, data, 0, data.length);
        }
        for (Enumeration e = loaders.elements(); e.hasMoreElements();) {
            try {
                return ((ClassLoader) e.nextElement()).loadClass(name);
            } catch (ClassNotFoundException ex) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    protected URL findResource(String name) {
        File jar = (File) resourceJars.get(name);
        if (jar != null) {
            try {
                return new URL("jar:" + jar.toURI().toURL() + "!/" + name);
            } catch (MalformedURLException e) {
            }
        }
        for (Enumeration e = loaders.elements(); e.hasMoreElements();) {
            URL u = ((ClassLoader) e.nextElement()).getResource(name);
            if (u != null) {
                return u;
            }
        }
        return null;
    }
}
