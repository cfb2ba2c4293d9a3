/*
 * Plugin through which a host environment drives the editor. It finds the open DocumentContext
 * windows and brings them forward, opens or creates class models by file, renames classes and
 * generates code. init fetches the shared VisajRepository and its AWTClassApp, stores this
 * instance in the static forteplugin and marks it alive; generateCode relies on that AWTClassApp.
 * exitVJ clears the alive flag and exits. The WindowListener methods do nothing.
 */
package com.torvolio.forte.modules;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.jws.VWPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajIncarnation;
import com.torvolio.visaj.VisajRepository;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class FortePlugin extends VWPlugin
							implements WindowListener, VisajIDEInterface {

	/**
	 * Set by init and read through getFortePlugin; LaunchClass also clears it directly to force a
	 * fresh launch.
	 */
	static FortePlugin  forteplugin;

	boolean isAlive = false;

	VisajRepository r;
	AWTClassApp awtClassApp;
	VisajIncarnation vi;

	public void init(VisajProperties vj, String[] args) {
		r = VisajRepository.getVisajRepository(false, null);

		awtClassApp = r.getAWTClassApp();

		forteplugin = this;
		
		// Sets the global Swing flag through VisajProperties.
		VisajProperties.setUsesSwing(true);

		isAlive = true;
	}

	public boolean isAlive() {
		return isAlive;
	}

	public boolean getAllowExit() {
		return true;
	}

	public boolean getAllowProjects() {
		return false;
	}

	final String WHOAMI = "Forte 1.2.1 (27-12-2000)";
	
	public String getName() {
		return WHOAMI;
	}

	public Menu getMenu(DocumentContext dc) {
		DocumentWindow w = (DocumentWindow) dc.getFrame();
		Menu m = super.getMenu(dc);

		if (m == null) return null;

		m.setLabel("Migration");

		return m;
	}

	/**
	 * Brings every open document frame to the front and restores it from the iconified state, then
	 * opens fname. Returns false when there are no contexts or when a context has no frame; any
	 * contexts raised before that one stay raised, and fname is not opened.
	 */
	public boolean raiseVisaj(String fname) {
		DocumentContext dc;
		Enumeration contexts;

		contexts = DocumentContext.getContexts();
		if (contexts == null)
			return false;

		while (contexts.hasMoreElements()) {
			dc = (DocumentContext) contexts.nextElement();
			Frame f = dc.getFrame();
			if (f == null) {
				return false;
			}

			f.toFront();
			f.setState(Frame.NORMAL);
		}
		// The check compares references, so the "" literal passed by raiseVisaj() skips loading.
		if (fname != "") {
			loadVCL(fname);
		}
			
		return true;
	}

	public boolean raiseVisaj() {
		return raiseVisaj("");
	}

	/**
	 * Only the first context returned gets the new class name.
	 */
	public void renameClass(String className) {
		DocumentContext dc;

		Enumeration contexts = DocumentContext.getContexts();
		if (contexts == null) return;

		dc = (DocumentContext) contexts.nextElement();
		if (dc != null) {
			dc.setClassName(className);
			System.err.println("Class renamed to " + className);
		}
	}

	public void newVCL(String filename) {
		DocumentContext.newClass(new File(filename));
	}
		
	public void renameSaveFile(String filename) {
		DocumentContext dc = getADocumentContext();
		dc.renameSaveFile(new File(filename));
	}

	volatile boolean fileexists = false;

	/**
	 * Looks for an open document whose file equals filename in canonical form. When found, its
	 * file info is set to the name as given and its frame is shown; otherwise a new class is
	 * started from the file. If getting the canonical form fails, the name is compared as given.
	 */
	public void loadVCL(String filename) {
		File f = new File(filename);

		// First, does this file exist in the Visaj Workspace?

		DocumentContext dc;

		Enumeration contexts = DocumentContext.getContexts();
		DocumentContext dcneeded = null;

		// Documents keep their file in canonical form, so the name is compared in that form.
		File canonical = f;
		try {
			canonical = f.getCanonicalFile();
		} catch (IOException ioe) {
		}

		while (contexts.hasMoreElements()) {
			dc = (DocumentContext) contexts.nextElement();
			if (canonical.equals(dc.getFileInfo())) {
				dcneeded = dc;
				break;
			}
		}

		// If so, bring it to the front

		if (dcneeded != null) {
			Window w = dcneeded.getFrame();
			try {
				dcneeded.setFileInfo(f);
			} catch (IOException ioe) {
				System.err.println("Problem with setting the file info!");
				ioe.printStackTrace();
			}
			w.show();
		} else {
			DocumentContext.newClass(f);
		}
	}

	public void setCWD(String path) {
		VisajProperties.setWorkingDirectory(path);
	}

	/**
	 * Returns the first context, or null when getContexts returns null.
	 */
	public DocumentContext getADocumentContext() {
		DocumentContext ans;

		Enumeration contexts = DocumentContext.getContexts();
		if (contexts == null)
			return null;

		ans = (DocumentContext) contexts.nextElement();
		return ans;
	}

	public void exitVJ() {
		isAlive = false;
		DocumentContext.exitVisaj();
	}

	public static FortePlugin getFortePlugin() {
		return forteplugin;
	}

	public void windowClosing(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	public void generateCode(String filename) {
		// Loads the model in the given file and generates its sources
		// into the current directory.

		String root = ".";  //outdir
		// A file that does not exist does nothing. A failure while loading or generating prints
		// one message and is otherwise dropped.
		File f = new File(filename);
		if (f != null && f.exists()) {
			try {
				Document doc = awtClassApp.loadModel(f);
				awtClassApp.generateFilesFor(doc, root);
		
			} catch (Exception pe){
				System.err.println("Error loading file");
			}
		}
	}
}
