package com.torvolio.docstruct;

/**
 * One generated Java file: its name, package, imports and classes.
 */
public class FileInfo extends TreeStructure {

	static final long serialVersionUID = 1180926627330417215L;

	private String javaFilename;
	private PackageInfo packageInfo;
	private ImportInfo[] imports = new ImportInfo[0];
	private TreeStructureVector classes = new TreeStructureVector(this);

	public String getJavaFilename() { return javaFilename; }

	public void setJavaFilename(String name) { javaFilename = name; }

	public PackageInfo getPackage() { return packageInfo; }

	public void setPackage(PackageInfo p) { packageInfo = p; }

	public ImportInfo[] getImports() { return imports; }

	public void setImports(ImportInfo[] imports) { this.imports = imports; }

	public void addClass(ClassInfo ci) {
		classes.addElement(ci);
	}

	public ClassInfo[] getClasses() {
		ClassInfo[] c = new ClassInfo[classes.size()];
		classes.copyInto(c);
		return c;
	}

	/**
	 * Writes the .ser files of the serialized beans of every class into the given directory.
	 */
	public void generateSerializedFiles(String rootDir)
		throws com.torvolio.elf.java.lang.CantSerializeException {
		ClassInfo[] c = getClasses();
		for (int i = 0; i < c.length; i++) {
			c[i].generateSerializedFiles(rootDir);
		}
	}
}
