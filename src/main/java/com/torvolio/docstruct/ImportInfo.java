package com.torvolio.docstruct;

/**
 * One import of a generated file, e.g. "java.awt.*" or "java.awt.Color".
 */
public class ImportInfo extends TreeStructure {

	static final long serialVersionUID = 3305924880418829414L;

	private String packageName;

	public String getPackageName() { return packageName; }

	public void setPackageName(String packageName) { this.packageName = packageName; }
}
