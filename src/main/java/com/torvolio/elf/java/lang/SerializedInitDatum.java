/*
 * A resource-based datum whose generated code deserializes the property's object from a ".ser"
 * resource and casts it to the stored class name. The stream code comes from the inherited
 * resource support. The two checked exceptions that reading can throw are reported through
 * getPossibleExceptions, and the description and display text come from the localised bundle.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.text.MessageFormat;

/**
 * Holds data for the initialization of a property object by deserialization from a stream.
 */

public class SerializedInitDatum extends ResourcePropertyDatum {

	static final long serialVersionUID = -125958857544983347L;

	/**
	 * Exceptions the generated deserialization code may throw, returned by getPossibleExceptions.
	 */
	private static final String[] POSSIBLE_EXCEPTIONS = { "java.io.IOException", "ClassNotFoundException" };

	/**
	 * Used verbatim as the cast in the generated code.
	 */
	private String className;

	public SerializedInitDatum() {
	}

	public SerializedInitDatum(String runtimeResource, String className) {
		super (null, runtimeResource);
		this.className = className;
	}

	public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context) {
		return new SerializedInitDatumEditor(propInfo, (SerializedInitDatum) datum, context);
	}

	/**
	 * Needs at least one element and uses the first. An element with variable name "panel1" and
	 * short class name "Panel" gives the resource "panel1.ser" and the cast "(Panel)".
	 */
	public PropertyDatum getDefaultDatum(ObjectElf[] elfs) {
		return new SerializedInitDatum(elfs[0].getVarName(), elfs[0].getShortClassName());
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Appends ".ser" only when missing, so "images/a" becomes "images/a.ser" while "a.ser" stays
	 * unchanged.
	 */
	public String getRuntimeResource() {
		String resource = super.getRuntimeResource();
		if (!resource.endsWith(".ser")) {
			resource = resource + ".ser";
		}
		return resource;
	}

	/**
	 * Resource equality is checked by the superclass first, then the class names are compared
	 * null-safely.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SerializedInitDatum)) return false;
		if (!super.equals(obj)) return false;
		String objClassName = ((SerializedInitDatum) obj).getClassName();
		if (objClassName == null) {
			if (this.className == null) {
				return true;
			}
			return false;
		}
		return objClassName.equals(this.className);
	}

	/**
	 * The object exists only at run time, so there is no design-time value.
	 */
	public Object getPropertyValue() {
		return null;
	}

	public Object getDisplayValue() {
		Object[] args = new Object[] {getRuntimeResource()};
		return MessageFormat.format(localise("deserialize-from"), args);
	}

	/**
	 * Produces code of the form "(Panel) (new java.io.ObjectInputStream( <stream
	 * code>)).readObject()".
	 */
	public String getInitializationString(PropertyInfo propInfo) {
		return "(" + className + ") " +
					"(new java.io.ObjectInputStream( " + getResourceStreamCode() + ")).readObject()";
	}

	public String getDescription() {
		return localise("deserialization");
	}

	public String[] getPossibleExceptions() {
		return POSSIBLE_EXCEPTIONS;
	}

	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

}
