package com.torvolio.docstruct;

/**
 * The package of a generated file; null or "" for the default package.
 */
public class PackageInfo extends TreeStructure {

	static final long serialVersionUID = -1977135087516532230L;

	private String packageName;

	public String getPackageName() { return packageName; }

	public void setPackageName(String packageName) { this.packageName = packageName; }
}
