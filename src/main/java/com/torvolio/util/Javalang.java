package com.torvolio.util;

/**
 * Facts about the Java language.
 */
public class Javalang {

    static final String[] primitiveTypes =
        { "boolean", "byte", "char", "short", "int", "long", "float", "double" };

    /** True if name is one of the eight primitive type names. */
    public static boolean isPrimitiveType(String name) {
        for (int i = 0; i < primitiveTypes.length; i++) {
            if (primitiveTypes[i].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
