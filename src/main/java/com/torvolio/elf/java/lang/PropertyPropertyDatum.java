/*
 * A property datum that initializes a property from another bean property, reached through a
 * PropertyParamBinding. The binding is checked against an EventBinder and its event parameter
 * beans. When the reference is valid, the binding's own run-time code is generated; when it is
 * not, a commented null literal is generated instead. It offers no PropertyEditor and is edited
 * through PropertyPropertyDatumEditor.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.events.EventBinder;
import com.torvolio.events.PropertyParamBinding;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Frame;
import java.awt.Image;
import java.beans.PropertyEditor;

/**
 * Holds data for the initialization of;
 * <ul>
 * <li>A property's value from another property via one or more event parameter bindings.
 * </ul>
 */

public class PropertyPropertyDatum extends PropertyDatum {

	static final long serialVersionUID = -9164081946890796465L;
	
	/**
	 * Set only by the two-argument constructor; the methods below read it without a null check.
	 */
	private PropertyParamBinding hierarchyProperty;
	private EventBinder eventBinder;
	static final Image datumLogo = JDImages.getImage("tbProps.gif", new Frame());

	public PropertyPropertyDatum () {
	}

	public PropertyPropertyDatum (PropertyParamBinding pParamBinding, EventBinder eventBinder) {
		this.hierarchyProperty = pParamBinding;
		this.eventBinder = eventBinder;
	}

	/**
	 * Equal when both the binding and the binder match, with null on both sides counting as a
	 * match.
	 */
	public boolean equals (Object obj) {
		if (!(obj instanceof PropertyPropertyDatum)) return false;
		PropertyPropertyDatum other = (PropertyPropertyDatum) obj;
		PropertyParamBinding newHP = other.getPropertyParamBinding();
		if ((newHP == null) ? (hierarchyProperty != null) :
			(!newHP.equals(hierarchyProperty))) {
			return false;
		}

		EventBinder newEB = other.eventBinder;
		if ((newEB == null) ? (this.eventBinder != null) : 
			(!newEB.equals(this.eventBinder))) {
			return false;
		}

		return true;
	}

	public PropertyDatumEditor getEditor (	PropertyInfo propInfo, 
											PropertyDatum datum, 
											PropertyDatumContext context) {
		return new PropertyPropertyDatumEditor (propInfo,
												(PropertyPropertyDatum) datum, 
												context);
	}
	
	public PropertyEditor getPropertyEditor (PropertyInfo propInfo) {
		return null;
	}

	/**
	 * Evaluates the binding at design time with a null argument. Any exception is printed with a
	 * localised message, and null is returned.
	 */
	public Object getPropertyValue () {
		try {
			return hierarchyProperty.getDesignTimeObject(null);
		} catch (Exception e) {
			System.err.println (localise("PropertyDatumErrInvok") + e);
		}
		return null;
	}

	public String getInitializationString (PropertyInfo propInfo) {
		if (hierarchyProperty.checkValidity(eventBinder, eventBinder.getEventParamBeans())) {
			return hierarchyProperty.getRunTimeCode();
		} else {
			if (propInfo == null) {
				System.out.println ("Unexpected null PropertyInfo in PropertyPropertyDatum.getInitializationString()");
				return null;
			}
			Class propClass = propInfo.getPropertyType();
			if ((propClass == null) || (propClass.isPrimitive())) {
				return null;
			} else {
				return "null /* Invalid reference to " + hierarchyProperty.getRunTimeCode() + " */";
			}
		}
	}

	public String getDescription () {
		return "Property";
	}

	/**
	 * Unlike equals, this ignores the binding and binder: any two instances count as equivalent.
	 */
	public boolean equivalent (Object obj) {
		if (!(obj instanceof PropertyPropertyDatum)) return false;
		return true;
	}

	PropertyParamBinding getPropertyParamBinding () {
		return hierarchyProperty;
	}

	/**
	 * Prefixes "[INVALID]" when the binding no longer checks out against the binder's current
	 * parameter beans.
	 */
	public Object getDisplayValue () {
		String invalid = (hierarchyProperty.checkValidity(eventBinder, eventBinder.getEventParamBeans()) ? "" : "[INVALID]");
		return invalid + hierarchyProperty.getDisplayString("", "");
	}

	public Object getDatumLogo () {
		return datumLogo;
	}
	
	public String localise (String key) {
		return Repository.getLocalBundle().getString(key);
	}

}
