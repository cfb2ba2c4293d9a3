/*
 * Starts the editor inside the running JVM. It reads VISAJROOT from visaj.properties in the user's
 * home, builds an FJarClassLoader over jars under that root and hands it to
 * JarClassLoader.ourLoader. It then sets the root directory, registers FortePlugin as master
 * plugin and calls AWTClassApp.main. The constructor publishes the newest instance through
 * getLaunchClass. enabled records whether the last property check found a root, and raiseVisaj
 * uses it to choose between a full launch and raising the running editor.
 */
package com.torvolio.forte.modules;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public class LaunchClass {

	SetVJProperties vjp;

	static LaunchClass publiclaunchclass;

	public boolean enabled = false;
	
	public LaunchClass() {
		publiclaunchclass = this;
	}

	/**
	 * The first call creates the SetVJProperties window; later calls show the same window again.
	 */
	public void setProperties() {
		if (vjp == null)
			vjp = new SetVJProperties();
		else
			vjp.show();
	}

	public void launchVisaj() {
		launchVisaj("");
	}

	String cmd = "com.torvolio.visaj.ClassAppLoader";
	String pluginName = "com.torvolio.forte.modules.FortePlugin";

	public void launchVisaj(String vclfile) {
		// vclfile is the name of a .vcl file, or "" if not provided

		String java_home = System.getProperty("java.home");
		String user_home = System.getProperty("user.home");

		String visaj_property_file = user_home + File.separator + "visaj.properties";

		String visaj_root;

		// A missing file or missing VISAJROOT ends the launch with enabled false, and
		// checkProperties opens the properties window in either case; any other error is printed
		// and also ends the launch.
		try {
			visaj_root = checkProperties(visaj_property_file);
			if (visaj_root == null) {
				enabled = false;
				return;
			}
		} catch (Throwable t) {
			System.err.println("Exception ex = " + t.toString());
			enabled = false;
			return;
		}

		String plugins = visaj_root + File.separator + "lib" + File.separator + "plugins";

		// Set before the loader is built, so the started application can read the plugins folder
		// from system properties. It is the same ROOT/lib/plugins that getPaths gives the loader.
		System.getProperties().put("pluginsFolder", plugins);
		
		String[] arr = getPaths(visaj_root, java_home);

		String vclparam[] = {vclfile};
		
		try {
			FJarClassLoader loader = null;
			URL[] url = new URL[arr.length];
			for (int i = 0; i < arr.length; i++) {
				// File.toURL turns each path into a file URL, adding a trailing slash when the
				// path is an existing directory, as the plugins folder is.
				url[i] = new File(arr[i]).toURL();
			}
			loader = new FJarClassLoader(url, getClass().getClassLoader());
			JarClassLoader.ourLoader.putClassLoader(loader);
			

			VisajRepository r = VisajRepository.getVisajRepository(false, null);
			VisajProperties.setVisajRootDir(visaj_root);
			// Called before AWTClassApp.main, with the same one-element argument array that main
			// gets.
			VisajRepository.initializeMasterPlugin(pluginName, vclparam);
			// A file name is passed on to main. The "" literal from launchVisaj() fails this
			// reference comparison, and main then gets a null argument array.
			if (vclfile != "" && vclfile != null) {
				AWTClassApp awtClassApp =  r.getAWTClassApp();
				awtClassApp.main(vclparam);
			} else {
				AWTClassApp awtClassApp =  r.getAWTClassApp();
				awtClassApp.main(null);
			}
		} catch (Throwable t1) { t1.printStackTrace(); }
	}

	/**
	 * Skips the property check and the loader setup; it only registers the master plugin again and
	 * calls main. raiseVisaj falls back to it when FortePlugin.raiseVisaj returns false.
	 */
	public void relaunchVisaj(String vclfile) {
		// vclfile is the name of a .vcl file, or "" if not provided
		String vclparam[] = {vclfile};
		VisajRepository r = VisajRepository.getVisajRepository(false, null);
		VisajRepository.initializeMasterPlugin(pluginName, vclparam);
		AWTClassApp awtClassApp = r.getAWTClassApp();
		if (vclfile != "" && vclfile != null) {
			awtClassApp.main(vclparam);
		} else {
			awtClassApp.main(null);
		}
	}

	/**
	 * With no plugin instance yet, a full launch is done instead.
	 */
	public void raiseVisaj(String vclfile) {
		FortePlugin fp = FortePlugin.getFortePlugin();
		if (fp == null) {
			launchVisaj(vclfile);
		} else {
			if (!fp.raiseVisaj(vclfile)) {
				relaunchVisaj(vclfile);
			}
		}
	}
	
	/**
	 * When the last property check failed, the stored plugin is cleared and a full launch follows.
	 * Otherwise the plugin raises its windows, and raiseVisaj("") raises them again, relaunching
	 * if that returns false.
	 */
	public void raiseVisaj() {
		if (enabled == false) {
			FortePlugin.forteplugin = null;
			launchVisaj("");
		} else {
			FortePlugin.forteplugin.raiseVisaj();
			raiseVisaj("");
		}
	}

    public String[] getPaths(String visaj_root, String java_home){
        // Walks up from java_home until a directory with lib/dt.jar is found or there is no parent
        // left. For example, if /opt/jdk/jre has no lib/dt.jar, /opt/jdk is tried next.
        String file_separator = File.separator;

        String visaj_lib = visaj_root + file_separator + "lib";
        String plugins = visaj_lib +  file_separator + "plugins";

        // not part of the returned paths
        String visaj_clsspth = visaj_lib +  file_separator + "visaj.jar";
        String visualrt = visaj_lib +  file_separator + "visualrt.zip";
        String imageeditor = visaj_lib +  file_separator + "ImageEditor.jar";

        // walks up from java_home until a lib/dt.jar is found
        while (true) {
            String dt_jar = java_home + file_separator + "lib" + file_separator + "dt.jar";
            if (new File(dt_jar).exists()) {
                break;
            }
            String parent = new File(java_home).getParent();
            if (parent == null) {
                break;
            }
            java_home = parent;
        }

        return new String[] {plugins, visualrt, imageeditor};
    }

	/**
	 * Reads VISAJROOT from the given properties file. A missing file or key opens the properties
	 * window through setProperties, sets enabled false and returns null. A key that is found sets
	 * enabled true.
	 */
	protected String checkProperties(String fname) throws IOException, Exception {
		File f = new File(fname);

		if (!f.exists()) {
			setProperties();
			enabled = false;
			return null;
		}

		FileInputStream fis = new FileInputStream(f);

		Properties p = new Properties();
		p.load(fis);
		String visaj_root = p.getProperty("VISAJROOT");
		fis.close();

		if (visaj_root == null) {
			System.err.println("Cannot find VISAJROOT in visaj.properties");
			setProperties();
			enabled = false;
			return null;
		}

		enabled = true;
		return visaj_root;
    }

	public static final LaunchClass getLaunchClass() {
		return publiclaunchclass;
	}
}
