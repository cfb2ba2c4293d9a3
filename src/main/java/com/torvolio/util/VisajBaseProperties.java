package com.torvolio.util;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The property store of the program. Two stores are kept for the run: the base one (getBase) and
 * the VisaJ one (getVisajProperties) that VisajProperties takes over. Both start from the Java
 * system properties whose names begin with "vj." (as given with -Dvj.name=value); values set
 * later are kept in memory only.
 *
 * @see VisajProperties
 */
public class VisajBaseProperties extends Properties {

    static final long serialVersionUID = 2917307315432187345L;

    static final String VJ_DUMP = "vj.dumpExceptions";
    static final String VJ_TEXT = "vj.serializeAsText";
    static final String VJ_JWSDEV = "vj.useJWSDEV";
    static final String VJ_MACTYPE = "vj.macJavaFileType";
    static final String VJ_INSTANCEVARS = "vj.varsDefaultToInstanceVars";

    private static VisajBaseProperties base;
    private static VisajProperties visajProperties;

    /** Copies the "vj." system properties. */
    public VisajBaseProperties() {
        Properties sys = System.getProperties();
        for (Enumeration e = sys.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith("vj.")) {
                put(key, sys.getProperty(key));
            }
        }
    }

    static public VisajBaseProperties getBase() {
        if (base == null) {
            base = new VisajBaseProperties();
        }
        return base;
    }

    static public VisajProperties getVisajProperties() {
        if (visajProperties == null) {
            visajProperties = new VisajProperties();
        }
        return visajProperties;
    }

    public String getStringProperty(String key) {
        return getProperty(key);
    }

    public String getStringProperty(String key, String deflt) {
        return getProperty(key, deflt);
    }

    /** A null value removes the property. */
    public void setStringProperty(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    /** True only for the value "true" (any case). */
    public boolean getBooleanProperty(String key) {
        return getBooleanProperty(key, false);
    }

    public boolean getBooleanProperty(String key, boolean deflt) {
        String s = getProperty(key);
        if (s == null) {
            return deflt;
        }
        return Boolean.valueOf(s.trim()).booleanValue();
    }

    public void setBooleanProperty(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    /** A missing or unreadable value gives the default. */
    public int getIntegerProperty(String key, int deflt) {
        String s = getProperty(key);
        if (s == null) {
            return deflt;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return deflt;
        }
    }

    public void setIntegerProperty(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * The value is read in the form Font.decode accepts, e.g. "Dialog-BOLD-12". Null when the
     * property is not set.
     */
    public Font getFontProperty(String key) {
        String s = getProperty(key);
        if (s == null) {
            return null;
        }
        return Font.decode(s);
    }

    /** Whether error reports also print a stack trace. */
    static public boolean getDumpExceptions() {
        return getBase().getBooleanProperty(VJ_DUMP);
    }

    /** Whether simple property values are also stored as text when serialized. */
    static public boolean getSerializeAsText() {
        return getBase().getBooleanProperty(VJ_TEXT);
    }

    static public boolean getIsLinux() {
        String os = System.getProperty("os.name");
        return os != null && os.startsWith("Linux");
    }

    /** Whether the development variant of the JWS plugin is chosen. */
    static public boolean getUseJWSDEV() {
        return getBase().getBooleanProperty(VJ_JWSDEV);
    }

    /** The Mac OS creator code given to generated Java files. */
    static public String getMacJavaFileType() {
        return getBase().getStringProperty(VJ_MACTYPE, "ttxt");
    }

    /** Whether new variables are instance variables rather than locals. */
    static public boolean getVarsDefaultToInstanceVars() {
        return getBase().getBooleanProperty(VJ_INSTANCEVARS);
    }
}
