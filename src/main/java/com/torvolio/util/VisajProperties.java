package com.torvolio.util;

import java.awt.Font;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**<p>This class is a thin parasitic sort of class. You do not 
create instances of this class. It simply takes control of 
the base class and provides static methods specific to the 
VisaJ environment</p>

@see VisajBaseProperties
@see RunTimeProperties
@see VisajEnvironment
@see VisajPlatform
 */

public class VisajProperties extends VisajBaseProperties {

    static final long serialVersionUID = -5011368960962341887L;

    static final String VJ_JWS = "vj.JWS";
    static final String VJ_JWS_IMPORTER = "com.torvolio.guiimport.GuiImporter";
    static final String VJ_LOGGING = "vj.LOGGING";
    static final String VJ_SWING = "vj.useSwing";
    static final String VJ_VISIBLE = "vj.visibleOnStartup";
    static final String VJ_PLUGINFILE = "vj.pluginFile";
    static final String VJ_ROOTDIR = "vj.rootDir";
    static final String VJ_MFONT = "vj.menuFont";
    static final String VJ_WFONT = "vj.windowFont";
    static final String VJ_FOLD = "vj.foldLevel";
    static final String VJ_GENERATE_INTERFACE = "vj.generateInterfaces";
    static final String VJ_CERT = "vj.useCertificates";
    static final String VJ_CERTPLUGIN = "com.torvolio.plugin.HamishMacPlugin";
    static final String VJ_JWSDEV_PLUGIN = "com.torvolio.plugin.VWPlugin";
    static final String VJ_JWS_PLUGIN = "com.torvolio.jws.VWPlugin";
    static final String VJ_DRIVER = "vj.masterPlugin";

    /**
     * JWS and logging flags are read and written through getBase(), not getMe(), as are the
     * palette file and auth server. A getter and its setter must use the same object.
     */
    static public boolean getUseJWS() {
        return getBase().getBooleanProperty(VJ_JWS);
    }

    static public void setUseJWS(boolean use) {
        getBase().setBooleanProperty(VJ_JWS, use);
    }

    /** whether logging is enabled **/
    static public boolean getUseLOGGING() {
        return getBase().getBooleanProperty(VJ_LOGGING);
    }

    static public void setUseLOGGING(boolean use) {
        getBase().setBooleanProperty(VJ_LOGGING, use);
    }

    /** Returns true if VISAJ uses swing controls, false if it uses AWT (default is false).
    @see VisajEnvironment#getUniqueInstance
     */
    static public boolean getUsesSwing() {
        return getMe().getBooleanProperty(VJ_SWING);
    }

    /** sets whether or not we're using Swing*/
    static public void setUsesSwing(boolean use) {
        getMe().setBooleanProperty(VJ_SWING, use);
    }

    /** get whether the VisajEnvironment is visible at startup*/
    static public boolean getVisibleOnStartup() {
        return getMe().getBooleanProperty(VJ_VISIBLE, true);
    }

    /** sets whether the VisajEnvironment is visible at startup*/
    static public void setVisibleOnStartup(boolean visible) {
        getMe().setBooleanProperty(VJ_VISIBLE, visible);
    }

    /** gets the full name of the visaj plugin file*/
    static public String getPluginFile() {
        return getMe().getStringProperty(VJ_PLUGINFILE);
    }

    /** sets the full name of the visaj plugin file*/
    static public void setPluginFile(String name) {
        getMe().setStringProperty(VJ_PLUGINFILE, name);
    }

    /** gets the VisaJ root directory*/
    static public String getVisajRootDir() {
        return getMe().getStringProperty(VJ_ROOTDIR);
    }

    /** sets the VisaJ root directory*/
    static public void setVisajRootDir(String rootdir) {
        getMe().setStringProperty(VJ_ROOTDIR, rootdir);
    }

    /** gets the font definition for the menu bar*/
    static public Font getMenuFont() {
        return getMe().getFontProperty(VJ_MFONT);
    }

    /** sets the font definition for the menu bar*/
    static public void setMenuFont(String name) {
        // Stored as a plain string. getMenuFont converts it back with getFontProperty, so it must
        // be in a form that method accepts.
        getMe().setStringProperty(VJ_MFONT, name);
    }

    /** gets the font definition for windows*/
    static public Font getWindowFont() {
        return getMe().getFontProperty(VJ_WFONT);
    }

    /** sets the font definition for windows*/
    static public void setWindowFont(String name) {
        getMe().setStringProperty(VJ_WFONT, name);
    }

    /**
     * Every static accessor here goes through this shared VisajProperties held by
     * VisajBaseProperties, so this class is never instantiated.
     */
    static public VisajProperties getMe() {
        return VisajBaseProperties.getVisajProperties();
    }

    /** gets the fold level (default 2)*/
    static public int getFoldLevel() {
        return getMe().getIntegerProperty(VJ_FOLD, 2);
    }

    /** sets the fold level*/
    static public void setFoldLevel(int size) {
        getMe().setIntegerProperty(VJ_FOLD, size);
    }

    static public boolean getGenerateInterfaces() {
        return getMe().getBooleanProperty(VJ_GENERATE_INTERFACE);
    }

    static public void setGenerateInterfaces(boolean set) {
        getMe().setBooleanProperty(VJ_GENERATE_INTERFACE, set);
    }

    static public boolean getUsesCertificates() {
        return getMe().getBooleanProperty(VJ_CERT);
    }

    static public void setUsesCertificates(boolean set) {
        getMe().setBooleanProperty(VJ_CERT, set);
    }

    static public String getCertificatePlugin() {
        return VJ_CERTPLUGIN;
    }

    /** Returns true if there is some overriding plugin which manages
    the creation, throwing away, etc. of plugins. Such a
    plugin must implement PlugInInfo*/
    static public boolean getHasControllingPlugin() {
        // A user-defined plugin takes precedence. JWS only counts when none is set.
        if (VisajProperties.hasUserDefinedPlugin()) {
            return true;
        } else {
            return VisajProperties.getUseJWS();
        }

    }

    static public boolean getNeedsCertificatePlugin() {
        // A controlling plugin suppresses the certificate plugin even when vj.useCertificates is
        // true.
        if (VisajProperties.getHasControllingPlugin()) {
            return false;
        } else {
            return VisajProperties.getUsesCertificates();
        }
    }

    /** Returns whether a user defined plugin is specified.
    A user defined plugin is neither VWPlugin (which is the
    plugin created by VisajPlugInManager) nor any plugin
    specified by VisajProperties.getControllingPluginName().*/
    static public boolean hasUserDefinedPlugin() {
        // Any non-null vj.masterPlugin value counts as a user plugin. The name is not checked
        // here.
        if (getMe().getStringProperty(VJ_DRIVER) == null) {
            return false;
        } else {
            return true;
        }
    }

    /** 
     * Returns the name of the user defined
     * plugin (i.e. the plugin suuplied by the
     * user. If none is supplied, returns <b>null</b>.
     * <p>User defined plugins must implement
     * PlugInInfo.</p>
     * @see com.torvolio.plugin.PlugInInfo
     */
    static public String getUserDefinedPluginName() {
        return getMe().getStringProperty(VJ_DRIVER);
    }

    /** 
     * If a controlling plugin is defined (either user defined
     * or auto-selected by VISAJ), returns the plugin name.
     * Otherwise returns null. A controlling plugin is
     * one which manages the creation and death of VWplugins. 
     * Such a plugin must implement PlugInInfo.
     * Returns null if no such plugin 
     * is defined.
     */
    static public String getControllingPluginName() {
        // Order matters: a user plugin wins, JWS off gives null, and only then is the dev or
        // normal JWS plugin class chosen.
        if (hasUserDefinedPlugin()) {
            return getUserDefinedPluginName();
        }
        if (!getUseJWS()) {
            return null;
        }
        if (VisajBaseProperties.getUseJWSDEV()) {
            return VJ_JWSDEV_PLUGIN;
        } else {
            return VJ_JWS_PLUGIN;
        }
    }

    /**
     * Null means not built yet. Every reader calls setCommonPackages first in that case.
     */
    static java.util.Vector commonPackages = null;

    // needed for shorthand of common packages
    static String[] defaultpackages =
        {
            "java.applet",
            "java.awt",
            "java.awt.event",
            "java.awt.image",
            "java.beans",
            "java.io",
            "java.lang",
            "java.math",
            "java.text",
            "java.security",
            "java.util",
            "java.util.zip" };

    /**
     * These suffixes are appended directly to the Swing prefix, so the prefix must end with a dot.
     * For example, "javax.swing." plus "tree" gives "javax.swing.tree".
     */
    static String[] extraSwingPackages =
        {
            "border",
            "colorchooser",
            "event",
            "filechooser",
            "plaf",
            "table",
            "text",
            "text.html",
            "text.html.parser",
            "text.rtf",
            "tree",
            "undo" };

    // sets common package list
    static void setCommonPackages() {
        // Rebuilding replaces the list, dropping any packages added earlier through
        // addCommonPackage.
        commonPackages = new Vector();
        for (int i = 0; i < defaultpackages.length; i++) {
            commonPackages.addElement(defaultpackages[i]);
        }
        String sp = Repository.getSwingVersion();
        // Without a Swing version only the java packages above are common.
        if (sp == null)
            return;
        // commonPackages is already non-null here, so addCommonPackage does not re-enter
        // setCommonPackages.
        VisajProperties.addCommonPackage(sp);
        for (int i = 0; i < extraSwingPackages.length; i++) {
            VisajProperties.addCommonPackage(sp + extraSwingPackages[i]);
        }
    }

    /** add a package to the list of common packages*/
    static public void addCommonPackage(String p) {
        if (commonPackages == null) {
            setCommonPackages();
        }
        // One trailing dot is removed, so "javax.swing." is stored as "javax.swing" and matches
        // the package part computed in getTypeShorthand.
        if (p.endsWith(".")) {
            p = p.substring(0, p.lastIndexOf("."));
        }
        // Duplicates are ignored, so repeated adds are harmless.
        if (!commonPackages.contains(p)) {
            commonPackages.addElement(p);
        }
    }

    static public Enumeration getCommonPackages() {
        if (commonPackages == null) {
            setCommonPackages();
        }
        return commonPackages.elements();
    }

    /** remove part of name for display in interface
    @param name the full class name
    @return the name without the unambiguous package
    */
    static public String getTypeShorthand(String name) {
        int idx;
        if (commonPackages == null) {
            setCommonPackages();
        }
        // Only the text before the last dot is matched exactly. "java.awt.event.ActionEvent"
        // becomes "ActionEvent", but "java.util.concurrent.Future" stays whole because its package
        // is not listed.
        idx = name.lastIndexOf(".");

        String fn;
        // A name without a package is returned unchanged.
        if (idx == -1) {
            return name;
        } else {
            fn = name.substring(0, idx);
        }

        if (commonPackages.contains(fn)) {
            return name.substring(idx + 1);
        } else {
            return name;
        }
    }

    /** 
     * Returns the class name with package path stripped out
     * @param name the full class name
     * @return the class name without the full package path
     */
    static public String getShortClassName(String name) {
        // Unlike getTypeShorthand, this always strips the package: "a.b.C" gives "C".
        int idx = name.lastIndexOf(".");
        if (idx == -1) {
            return name;
        }
        return name.substring(idx + 1);
    }

    static final String VJ_OPTEVENTS = "vj.filterEventMethods";

    static public boolean getOptimiseEventMethods() {
        // Defaults to true when the property is unset.
        return getMe().getBooleanProperty(VJ_OPTEVENTS, true);
    }

    static public void setOptimiseEventMethods(boolean f) {
        getMe().setBooleanProperty(VJ_OPTEVENTS, f);
    }

    /**
     * Copied into ignoreMethods on the first getStdIgnoreMethods call.
     */
    static String[] ignore_methods =
        { "hashCode", "equals", "toString" };

    static Vector ignoreMethods = null;

    static void setIgnoreMethods() {
        ignoreMethods = new Vector();
        for (int i = 0; i < ignore_methods.length; i++) {
            ignoreMethods.addElement(ignore_methods[i]);
        }
    }

    static public Enumeration getStdIgnoreMethods() {
        if (ignoreMethods == null) {
            setIgnoreMethods();
        }
        return ignoreMethods.elements();
    }

    /**
     * Stays null until setUserProperties, and getUserProperty then returns the caller's default.
     */
    static Properties userproperties = null;

    /** used by runtime setup */
    static public void setUserProperties(Properties p) {
        userproperties = p;
    }

    /** 
     * used by executables that want access to non-plugin
     * properties.
     */
    static public String getUserProperty(String key, String deflt) {
        if (userproperties == null) {
            return deflt;
        } else {
            return userproperties.getProperty(key, deflt);
        }
    }

    // VisaJ stores its own working directory; it
    // defaults to user.dir when none is set.

    static public String VJ_CDIR = "vj.cwd";

    static public String getWorkingDirectory() {
        // The user.dir default is not stored. It is looked up on each call while vj.cwd is unset.
        return getMe().getStringProperty(VJ_CDIR, System.getProperty("user.dir"));
    }

    static public void setWorkingDirectory(String dir) {
        File fp = new File(dir);
        boolean bad = false;
        // A missing path or a plain file is rejected: a message goes to stderr and the previous
        // working directory is kept.
        if (!fp.exists()) {
            bad = true;
        } else if (!fp.isDirectory()) {
            bad = true;
        }
        if (bad) {
            System.err.println("Attempt to work in bad directory " + dir);
            return;
        }
        getMe().setStringProperty(VJ_CDIR, dir);
    }

    static final String VJ_NODIALOGS = "vj.noDialogs";

    static public boolean noDialogs() {
        return getMe().getBooleanProperty(VJ_NODIALOGS);
    }

    static public void setNoDialogs(boolean f) {
        getMe().setBooleanProperty(VJ_NODIALOGS, f);
    }

    final static String VJ_COMMON_PALETTE_FILE = "vj.CommonPalette.file";
    final static String VJ_WEB_SERVER = "vj.authServer";

    static public String getCommonPaletteFile() {
        return getBase().getStringProperty(VJ_COMMON_PALETTE_FILE);
    }

    static public void setCommonPaletteFile(String s) {
        getBase().setStringProperty(VJ_COMMON_PALETTE_FILE, s);
    }

    static public String getAuthServer() {
        return getBase().getStringProperty(VJ_WEB_SERVER);
    }

    static public void setAuthServer(String s) {
        getBase().setStringProperty(VJ_WEB_SERVER, s);
    }

}
