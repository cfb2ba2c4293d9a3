/*
 * A property datum that initializes a value by naming another variable. The stored name is both
 * the display value and the generated initialization code, and it has no design-time value. It is
 * edited as plain text through the String property editor in ReferenceDatumEditor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * Holds data for the initialization of;
 * <ul>
 * <li>An object by reference to another object variable.
 * </ul>
 */

public class ReferenceDatum extends PropertyDatum {

	static final long serialVersionUID = -778792336292028898L;
	static final Image datumLogo = JDImages.getImage("bullet.gif", new Frame());

	/**
	 * Null when built with the no-argument constructor; both the display value and the code are
	 * then null.
	 */
	private String varName;

	public ReferenceDatum() {
	}

	public ReferenceDatum(String varName) {
		this.varName = varName;
	}

	public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context) {
		return new ReferenceDatumEditor(propInfo, (ReferenceDatum) datum, context);
	}

	/**
	 * Always the String editor, whatever the property's own type.
	 */
	public PropertyEditor getPropertyEditor(PropertyInfo propInfo) {
		return PropertyEditorManager.findEditor(String.class);
	}

	/**
	 * The element array is ignored; the default starts with an empty name.
	 */
	public PropertyDatum getDefaultDatum(ObjectElf[] elfs) {
		return new ReferenceDatum("");
	}

	/**
	 * Null-safe comparison of the variable names only.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ReferenceDatum)) return false;
		String objVarName = ((ReferenceDatum) obj).getVarName();
		if (objVarName == null) {
			if (this.varName == null) {
				return true;
			}
			return false;
		}
		return objVarName.equals(this.varName);
	}

	/**
	 * Returns the inherited NO_RUNTIME_VALUE marker instead of an object.
	 */
	public Object getPropertyValue() {
		return NO_RUNTIME_VALUE;
	}

	public String getVarName() {
		return varName;
	}

	public Object getDisplayValue() {
		return varName;
	}

	/**
	 * The name is emitted as-is, so "myButton" yields the code myButton.
	 */
	public String getInitializationString(PropertyInfo propInfo) {
		return varName;
	}

	public Object getDatumLogo() {
		return datumLogo;
	}

	public String getDescription() {
		return "Variable Name";
	}

}
