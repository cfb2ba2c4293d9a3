/*
 * Install and uninstall hooks for the module. installed adds a toolbar entry, extracts the bundled
 * templates and then checks the saved root. If the check fails, it opens SetVJProperties so the
 * user can choose one. uninstallActions deletes the vcl template and removes the action instances
 * from the actions, toolbar and menu folders.
 */
package com.torvolio.forte.modules;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import org.openide.Places;
import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.modules.ModuleInstall;

/** Module installation class for embedded Visaj nodes. 
 */


public class VJModule extends ModuleInstall {

    /**
     * Kept so that later calls to setVisajPath show the same window again instead of building a
     * second one.
     */
    SetVJProperties vjp;

    private void copyTemplates() {
        try {
            // Unpacks templates.jar from the module's class loader into the IDE's templates
            // folder. An IOException is reported to the user through notifyException.
            FileUtil.extractJar(TopManager.getDefault()
                        .getPlaces().folders().templates().getPrimaryFile(), this.getClass().getClassLoader().getResourceAsStream("com/torvolio/forte/modules/templates.jar"));
        } catch (IOException e) {
            TopManager.getDefault().notifyException(e);
        }
    }

    private void installActions() {
        try{
        	// DataFolder.create opens the Build toolbar folder, creating it if needed, and an
        	// instance of the action class is added there under the name shown.
        	InstanceDataObject.create(DataFolder.create(TopManager.getDefault().getPlaces().folders().toolbars(),"Build"),"Visaj","com.torvolio.forte.modules.ForteSideMenuAction");

        }catch(Exception e) {
                e.printStackTrace();
        }
    }

    // set up the VisajPath
    public void setVisajPath () {
	if(vjp == null) {
		vjp = new SetVJProperties();
	} else {
		vjp.show();
	}
    }

	/**
	 * Returns true only when the properties file passes checkFile, holds the root key, and the jar
	 * under root/lib is also a readable regular file.
	 */
	protected boolean checkVisajPath() {
		// $HOME/visaj.properties
		String home = System.getProperty("user.home");
		File f = new File(home + File.separator + "visaj.properties");

		// make sure the properties file exists and is correct
		if(checkFile(f) != true) { return false; }

		// parse the actual properties
       	Properties vp = new Properties();
		try {
			 // If loading fails, the Properties stay empty, so the key test below returns false.
			 vp.load(new FileInputStream(f));
		}catch (IOException e){
		}

		if(vp.getProperty("VISAJROOT") == null) { return false; }

		String vjRoot = vp.getProperty("VISAJROOT");

		// This is the same path that SetVJProperties checks, but here it must also be a regular,
		// readable file.
		return checkFile(new File(vjRoot + File.separator + "lib" + File.separator + "visaj.jar"));
	}

	/**
	 * Checks run in order: exists, then is a regular file, then is readable. The first failure
	 * returns false.
	 */
	protected boolean checkFile(File f){
		// file must exist
      	if(f.exists() != true) {
                        return false;
        }

		// file must be normal
        if(f.isFile() != true) {
                      return false;
      	}

		// file must be readable
        if(f.canRead() != true) {
                        return false;
        }

		return true;

	}


    /**
     * Actions and templates are installed before the path check, so they are in place even if the
     * user closes the properties window.
     */
    public void installed () {
	installActions();
	copyTemplates();

	// get the visaj path settings
	if(checkVisajPath() != true) {
		setVisajPath();
	}

    }


	public void uninstalled() {
		uninstallActions();
	}

    public void uninstallActions () {
      try {
		Places.Folders folders = TopManager.getDefault().getPlaces().folders();
       		DataObject template = DataFolder.create(folders.templates(), "Other");
        	DataFolder actions = DataFolder.create(folders.actions(), "");
		DataFolder toolbar = DataFolder.create(folders.toolbars(), "Build");
        	DataFolder menu = DataFolder.create(folders.menus(), "Tools");

		FileObject fo = template.getPrimaryFile();
		FileObject vcl = fo.getFileObject("VisajFile.vcl");
		if (vcl!=null) {
			// The template file must be locked before it can be deleted, and the finally block
			// releases the lock even if the delete fails.
			FileLock fl = vcl.lock();
			try {
				vcl.delete(fl);
			} finally {
				fl.releaseLock();
			}
		}


		// Removes instances of the same action class from three folders. In the actions folder the
		// entry is named "Run Visaj".
		InstanceDataObject.remove(actions, "Run Visaj", "com.torvolio.forte.modules.ForteSideMenuAction");
		InstanceDataObject.remove(toolbar, "Visaj", "com.torvolio.forte.modules.ForteSideMenuAction");
		InstanceDataObject.remove(menu, "Visaj", "com.torvolio.forte.modules.ForteSideMenuAction");

      }catch (Exception e){
           // Any exception stops the remaining steps, and only this line is printed to the IDE's
           // standard output.
           PrintWriter p = TopManager.getDefault().getStdOut();
           p.println("Unable to completely remove Visaj Module");
      }

    }
}
