package com.torvolio.jd;

import com.torvolio.app.Document;
import com.torvolio.app.ImportExport;
import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.RenamePackages;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A class design as a document: its VisajClassData, kept in a .vcl file with Java serialization.
 * A new document holds one empty class, "MyClass", with a constructor to build its beans in.
 */
public class VisajClassDocument extends Document {
	private AWTClassApp app;
	private VisajClassData data;
	private ImportExport importExport;

	public VisajClassDocument(AWTClassApp app) {
		this.app = app;
		VisajClassData vcd = new VisajClassData();
		ClassInfo ci = new ClassInfo();
		ci.setName("MyClass");
		ci.setAccessType(1);
		vcd.addClass(ci);
		AWTGranuleMethod constructor = new AWTGranuleMethod();
		constructor.setConstructor(true);
		ci.addMethod(constructor);
		data = vcd;
	}

	public AWTClassApp getApplication() {
		return app;
	}

	public VisajClassData getVisajClassData() {
		return data;
	}

	/** Takes the classes of the container (a VisajClassData) as the document's data; the palette stays. */
	public void setData(ClassContainer container) {
		String palette = getPalette();
		data = (VisajClassData)container;
		setPalette(palette);
	}

	/** The palette file the design uses, or null for the default one. */
	public String getPalette() {
		return data.getPalette();
	}

	public void setPalette(String palette) {
		data.setPalette(palette);
	}

	/** Keeps the importer the document came from. */
	public void setImportExport(ImportExport ie) {
		importExport = ie;
	}

	public String getExtension() {
		return ".vcl";
	}

	/** "Class Editor: " with the class's name and the file's name. */
	public String getFrameTitle(Frame frame) {
		ClassInfo ci = data.getMainClass();
		String name = ci == null ? null : ci.getName();
		if (name == null || "".equals(name)) {
			name = localise("noClassName");
		}
		return localise("VisajClassDocClassEditor") + name + " - " + new File(getName()).getName();
	}

	/** Writes the design's data to the file, which becomes its file; it is then unchanged. */
	public void save(File f) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(
			new BufferedOutputStream(new FileOutputStream(f)));
		try {
			out.writeObject(data);
		} finally {
			out.close();
		}
		setFileInfo(f);
		getChangedObject().setValue(false);
	}

	/**
	 * Reads the design's data from the file, which becomes its file. Classes of beans are looked
	 * for through the designer's loader, so beans of loaded jars are found too.
	 */
	public void load(File f) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ClassLoaderOverrideObjectInputStream(JarClassLoader.ourLoader,
			new BufferedInputStream(new FileInputStream(f)), RenamePackages.getPackageRenamer());
		try {
			data = (VisajClassData)in.readObject();
		} catch (ClassCastException e) {
			throw new java.io.StreamCorruptedException(f.getPath());
		} finally {
			in.close();
		}
		setFileInfo(f);
		getChangedObject().setValue(false);
	}
}
