package com.torvolio.util;

import com.torvolio.visaj.RenamePackages;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An object stream that finds the classes of the objects it reads through a given class loader
 * (so that classes loaded from palette jars can be read back), after letting the renamer
 * replace stored package names that are no longer in use.
 */
public class ClassLoaderOverrideObjectInputStream extends ObjectInputStream {

    private ClassLoader loader;
    private RenamePackages renamer;

    /**
     * @param renamer renames stored class names; null leaves them as they are
     */
    public ClassLoaderOverrideObjectInputStream(ClassLoader loader, InputStream in, RenamePackages renamer)
        throws IOException {
        super(in);
        this.loader = loader;
        this.renamer = renamer;
    }

    /**
     * Names the loader cannot find (such as primitive types) go to the default lookup.
     */
    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (renamer != null) {
            name = renamer.rename(name);
        }
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            return super.resolveClass(desc);
        }
    }
}
