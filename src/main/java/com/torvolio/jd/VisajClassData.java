package com.torvolio.jd;

import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;

import java.util.Vector;

/**
 * The classes of one design, saved in its .vcl file: the main class (the first) and any others,
 * with the palette the design uses, the directory its Java files go to and the last file written.
 */
public class VisajClassData implements ClassContainer {
	static final long serialVersionUID = 4190331764587430415L;

	private Vector classes = new Vector();
	private String directory;
	private String lastGeneratedFile;
	private String palette;
	/** The files written by the generation in progress or last run. */
	private transient Vector generatedFiles;

	public void addClass(ClassInfo classInfo) {
		classes.addElement(classInfo);
		classInfo.setContainer(this);
	}

	public ClassInfo[] getClasses() {
		ClassInfo[] ci = new ClassInfo[classes.size()];
		classes.copyInto(ci);
		return ci;
	}

	/** The class the design is of, or null when there is none. */
	public ClassInfo getMainClass() {
		return classes.isEmpty() ? null : (ClassInfo)classes.elementAt(0);
	}

	/** The directory of the last generation, or null. */
	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getLastGeneratedFile() {
		return lastGeneratedFile;
	}

	/** Records the file just written; it joins the list of generated files. */
	public void setLastGeneratedFile(String file) {
		lastGeneratedFile = file;
		if (generatedFiles == null) {
			generatedFiles = new Vector();
		}
		generatedFiles.addElement(file);
	}

	/** Empties the list of generated files before a new generation. */
	public void clearGeneratedFiles() {
		generatedFiles = null;
	}

	/** The files written since the list was last emptied, or null when there are none. */
	public String[] getGeneratedFiles() {
		if (generatedFiles == null) {
			return null;
		}
		String[] files = new String[generatedFiles.size()];
		generatedFiles.copyInto(files);
		return files;
	}

	/** The palette file the design's editor uses, or null for the default one. */
	public String getPalette() {
		return palette;
	}

	public void setPalette(String palette) {
		this.palette = palette;
	}
}
