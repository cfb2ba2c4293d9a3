package com.torvolio.jar;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The loader of every class the designer loads at design time. A class is looked for first in
 * the application's own loader (so that the program's classes are the same on both sides), then
 * among the classes read from jars by JarFile, then in the loaders added with putClassLoader.
 */
public class JarClassLoader extends ClassLoader {

    public static JarClassLoader ourLoader = new JarClassLoader();

    /** Class name to class file bytes, for classes read from jars and not yet defined. */
    private Hashtable classData = new Hashtable();
    /** Resource name to the jar file it was read from. */
    private Hashtable resourceJars = new Hashtable();
    private Vector loaders = new Vector();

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
