package com.torvolio.visaj;

import com.torvolio.util.Repository;

/**
 * Designs made with the old Swing release name its classes (and the elves and customizers kept
 * for them) under the package com.sun.java.swing; later releases use javax.swing. When a design
 * is read, every stored class or package name is moved to the Swing package in use, whichever
 * of the two that is.
 */
public class RenamePackages {

    static final String OLD_SWING = "com.sun.java.swing";
    static final String NEW_SWING = "javax.swing";

    private static RenamePackages renamer;
    private static boolean checked = false;

    /** The package to replace and its replacement. */
    private String from;
    private String to;

    private RenamePackages(String from, String to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The renamer for the Swing package in use, or null if no Swing is in use.
     */
    public static RenamePackages getPackageRenamer() {
        if (!checked) {
            checked = true;
            String sv = Repository.getSwingVersion();
            if ((NEW_SWING + ".").equals(sv)) {
                renamer = new RenamePackages(OLD_SWING, NEW_SWING);
            } else if ((OLD_SWING + ".").equals(sv)) {
                renamer = new RenamePackages(NEW_SWING, OLD_SWING);
            }
        }
        return renamer;
    }

    /** Whether stored names have to go through renamePackage. */
    public static boolean doPackageRenaming() {
        return getPackageRenamer() != null;
    }

    /**
     * Renames a class or package name, e.g. "com.sun.java.swing.JButton" to
     * "javax.swing.JButton" or "com.torvolio.elf.com.sun.java.swing.JButtonElf" to
     * "com.torvolio.elf.javax.swing.JButtonElf". Null and other names come back unchanged.
     */
    public static String renamePackage(String name) {
        RenamePackages r = getPackageRenamer();
        if (r == null) {
            return name;
        }
        return r.rename(name);
    }

    /**
     * Replaces the package wherever it stands as whole name segments: at the start, after a dot,
     * or after the "[L" of an array class name.
     */
    public String rename(String name) {
        if (name == null) {
            return null;
        }
        int i = name.indexOf(from);
        while (i >= 0) {
            int end = i + from.length();
            boolean starts = i == 0 || name.charAt(i - 1) == '.'
                || (i >= 2 && name.charAt(i - 1) == 'L' && name.charAt(i - 2) == '[');
            boolean ends = end == name.length() || name.charAt(end) == '.';
            if (starts && ends) {
                name = name.substring(0, i) + to + name.substring(end);
                end = i + to.length();
            }
            i = name.indexOf(from, end);
        }
        return name;
    }
}
