/*
 * A titled, sortable list of palette entries that also reads title and jar attributes, loading
 * each named jar into the shared JarClassLoader and recording its name in Palette.jarsLoaded. A
 * jar missing from disk is located through a NewJarFile dialog, and only a jar chosen that way
 * sets Palette.jarsChanged.
 */
package com.torvolio.palette;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.util.InsertSort;
import com.torvolio.util.Sortable;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class PaletteGroup extends Vector {
	static final long serialVersionUID=-2971525554150261384L;
	String title;
	
	public PaletteGroup(String s) {
		title=s;
	}
	
	public String getTitle() {
		return title;
	}
	
	final String TITLE="title";
	final String JAR="jar";
	
	/**
	 * Every element must be Sortable, or copyInto throws ArrayStoreException; the sorted array
	 * then replaces the contents in its order.
	 */
	public void sort() {
		Sortable[] sa=new Sortable[size()];
		copyInto(sa);
		Sortable[] siSorted=InsertSort.insertSort(sa);
		removeAllElements();
		for (int i=0;i<siSorted.length;i++) addElement(siSorted[i]);
	}
	
	/**
	 * A jar attribute returns true even when loading failed with an IOException; only unknown
	 * attributes return false.
	 */
	public boolean parse(String attribute,String value) {
		if (TITLE.equals(attribute)) {
			title=value;
			return true;
		}
		if (JAR.equals(attribute)) {
			try {
				loadJar(value);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	void loadJar(String name) throws IOException {
		File file=new File(name);
		if (file.exists()) {
			loadJar(file,name);
			return;
		}
		NewJarFile njf=new NewJarFile(new Frame(),name);
		njf.show();
		name=njf.getFilename();
		// A null filename from the dialog leaves the group unchanged and Palette.jarsChanged
		// unset.
		if (name==null) return;
		file=new File(name);
		loadJar(file,name);
		Palette.jarsChanged=true;
	}
	
	void loadJar(File f,String name) throws IOException {
		new JarFile(new FileInputStream(f),JarClassLoader.ourLoader,f);
		Palette.jarsLoaded.addElement(name);
	}
}
