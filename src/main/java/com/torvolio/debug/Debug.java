package com.torvolio.debug;

/**
 * Checks made while the program runs. A failed check is reported on standard error with the
 * stack that led to it; the program goes on.
 */
public class Debug {

    public static void assert_(boolean condition, String message) {
        if (!condition) {
            System.err.println("Assertion failed: " + message);
            Thread.dumpStack();
        }
    }
}
