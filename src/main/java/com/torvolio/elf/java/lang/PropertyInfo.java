/*
 * Wraps a JavaBeans PropertyDescriptor together with the class it was found on and the class
 * declaring its accessors, in a form that survives serialization. The descriptor and both Class
 * objects are transient, so after deserialization only the names remain. getForClass and
 * getDecClass reload the classes lazily through JarClassLoader.ourLoader, and getDescription finds
 * the descriptor again by name in ObjectElf.propertyCache. On top of that, getPropertyEditor
 * chooses an editor for the property, getDatumTypes chooses which PropertyDatum kinds may
 * initialize it, and equivalent compares two properties by type, name and classes.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.beans.editors.GenericSwingEditor;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.awt.Image;
import java.beans.IndexedPropertyDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Class providing access to information obtained from a Property
 * Descriptor.
 */

public class PropertyInfo implements Serializable {

	static final long serialVersionUID = 586706275452825286L;

	/**
	 * Sentinel values that callers tell apart from real property values only by identity.
	 */
	public static final Object UNREADABLE = new Object();
	public static final Object MULTIPLE_VALUES = new Object ();
	
	/**
	 * Datum kinds offered for ordinary properties, in the order given here.
	 */
	private static final PropertyDatum[] NORMAL_PROP_DATUM_TYPES = { 
						new SimplePropertyDatum(),
						new CodePropertyDatum(),
						new PropertyPropertyDatum (),
						new MethodPropertyDatum () };

	/**
	 * Image-valued properties get the same list with ImagePropertyDatum placed first.
	 */
	private static final PropertyDatum[] IMAGE_PROP_DATUM_TYPES = { 
						new ImagePropertyDatum (),
						new SimplePropertyDatum (), 
						new CodePropertyDatum(),
						new PropertyPropertyDatum (),
						new MethodPropertyDatum () };

	/**
	 * Icon-valued properties get the same list with IconPropertyDatum placed first.
	 */
	private static final PropertyDatum[] ICON_PROP_DATUM_TYPES = { 
						new IconPropertyDatum (),
						new SimplePropertyDatum (), 
						new CodePropertyDatum (),
						new PropertyPropertyDatum (),
						new MethodPropertyDatum () };

	/**
	 * Transient, so it is null after deserialization until getDescription looks it up again by
	 * name.
	 */
	private transient PropertyDescriptor description;
	/**
	 * Transient; getForClass rebuilds it from forClassName.
	 */
	private transient Class forClass;
	private String forClassName;
	/**
	 * Transient; getDecClass rebuilds it from decClassName.
	 */
	private transient Class decClass;
	private String decClassName;
	private String name;

	public PropertyInfo () {
	}

	/**
	 * Both description and forClass must be non-null, because their getName methods are called
	 * straight away. A null decClass is taken from the first accessor found among read, write,
	 * indexed read and indexed write methods, so a property with only a setter gets the setter's
	 * declaring class. If no accessor exists, decClassName stays null.
	 */
	public PropertyInfo(PropertyDescriptor description, Class forClass, Class decClass) {
		this.description = description;
		this.name = description.getName();
		this.forClass = forClass;
		this.forClassName = forClass.getName();

	    if (decClass == null) {
			Method theMethod = description.getReadMethod();
			if (theMethod == null) {
		    	theMethod = description.getWriteMethod();
			}
			if (theMethod == null && description instanceof IndexedPropertyDescriptor) {
		    	theMethod = ((IndexedPropertyDescriptor) description).getIndexedReadMethod();
			}
			if (theMethod == null && description instanceof IndexedPropertyDescriptor) {
		    	theMethod = ((IndexedPropertyDescriptor) description).getIndexedWriteMethod();
			}
			if (theMethod == null) {
				System.err.println ("PropertyInfo(): Unexpected error. Property has no methods.");
			} else {
		    	decClass = theMethod.getDeclaringClass();
			}
	    }
	    this.decClass = decClass;
	    if (decClass != null) {
	    	this.decClassName = decClass.getName();
	    }
	}

	public boolean isIndexedProperty() {
		if (this.description == null) return false;
		return (this.description instanceof IndexedPropertyDescriptor);
	}

	public boolean isIndexedPropertyOnly() {
		if (!isIndexedProperty()) return false;
		if (this.description.getPropertyType() != null) return false;
		return true;
	}

	/**
	 * Only the non-transient names are restored here. When package renaming is on, they are
	 * rewritten so that the lazy class loading below finds the classes under their new packages.
	 */
	private void readObject(ObjectInputStream stream) 
			throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		if (RenamePackages.doPackageRenaming()) {
			forClassName = RenamePackages.renamePackage(forClassName);
			decClassName = RenamePackages.renamePackage(decClassName);
		}

	}

	/**
	 * Returns null when the class cannot be found. The cached field stays null in that case, so
	 * every later call tries the load again.
	 */
	Class getForClass () {
		if ((forClass == null) && 
				(forClassName != null)) {
			try {
				forClass = JarClassLoader.ourLoader.loadClass(forClassName);
			} catch (ClassNotFoundException cnfe) {
				// forClass will be null;
			}
		}
		return forClass;
	}

	/**
	 * Same lazy loading as getForClass, but a missing class is printed as a stack trace and null
	 * is returned.
	 */
	public Class getDecClass() {
		if ((decClass == null) && (decClassName != null)) {
			try {
				decClass = JarClassLoader.ourLoader.loadClass(decClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return decClass;
	}

	/**
	 * After deserialization, takes the descriptor from the cached PropertyInfo of the same class
	 * that has the same name. The result stays null if the class cannot be loaded or no cached
	 * entry matches, and null is cached as "not found", so the search is repeated on each call.
	 */
	public PropertyDescriptor getDescription() {
		if (description == null) {
			Class forClass = getForClass(); 
			if (forClass != null) {
				PropertyInfo[] propInfo = ObjectElf.propertyCache.getPropertyInfo(forClass);
				for (int iLoop=0; iLoop<propInfo.length; iLoop++) {
					if (propInfo[iLoop].getName().equals(name)) {
						description = propInfo[iLoop].getDescription();
						break;
					}
				}
			}
		}
		return description;
	}
	
	public Class getPropertyType() {
		PropertyDescriptor pd = getDescription();
		if (pd == null) return null;
		return (pd.getPropertyType());
	}

	public String getName() {
		return name;
	}

	/**
	 * Editors are tried in this order: the descriptor's own editor class, then a
	 * GenericSwingEditor for Swing classes with "enumerationValues", then PropertyEditorManager by
	 * type. Without a descriptor there is no editor.
	 */
	public PropertyEditor getPropertyEditor () {

		// Stays null until one of the three sources below produces an editor.
		PropertyEditor propertyEditor = null;

		PropertyDescriptor propDesc = getDescription();
		if (propDesc == null) return null;
		Class propDescClass = propDesc.getPropertyEditorClass();
		if (propDescClass != null) {
			try {
				propertyEditor = (PropertyEditor) propDescClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		// The Swing route applies only when the owning class name starts with the configured Swing
		// version prefix.
		if ((propertyEditor == null) && 
					(Repository.getSwingVersion() != null) && 
					(getForClass().getName().startsWith(Repository.getSwingVersion()))) {
			// The values are read as flat triples of option name, value and initializer code
			// string.
			Object[] enumArray = (Object[]) propDesc.getValue("enumerationValues");
			if (enumArray != null && enumArray.length > 0) {
				int stage = 0;
				GenericSwingEditor gse = null;
				try {
					gse = (GenericSwingEditor) GenericSwingEditor.class.newInstance();
				} catch (InstantiationException ie) {
					ie.printStackTrace();
					return null;
				} catch (IllegalAccessException iae) {
					iae.printStackTrace();
					return null;
				}
				propertyEditor = gse;
				if (propertyEditor != null) {
					try {
						// For an array of 7 entries, two full triples are added. Then index 6 adds
						// a name, and reading index 7 throws at stage 1, so the catch below
						// supplies the missing value and initializer.
						for (int i=0; i<enumArray.length; i+=3) {
							stage = 0;
							gse.addOptionName ((String)enumArray[i]);
							stage++;
							gse.addOptionValue (enumArray[i+1]);
							stage++;
							gse.addOptionInitializer ((String)enumArray[i+2]);
						}
					} catch (ArrayIndexOutOfBoundsException ecaie) {
						// Just fill in missing values.
						switch (stage) {
						// There is no break, so stage 1 falls through and fills both the value and
						// the initializer, while stage 2 fills only the initializer.
						case 1: 
							gse.addOptionValue ("null");
						case 2:
							gse.addOptionInitializer ("null");
						}
					}
				}
			}
		}
		// Last fallback is the platform registry keyed by type. Indexed-only properties have no
		// plain type, so this step gives them no editor.
		if ((propertyEditor == null) && (propDesc.getPropertyType() != null)) {
			propertyEditor = PropertyEditorManager.findEditor(propDesc.getPropertyType());
		}
		return propertyEditor;
	}

	public PropertyDatum[] getDatumTypes (ObjectElf[] elfs) {
		// A property with no plain type, such as an indexed-only one, gets the normal list.
		if (getPropertyType() == null) return NORMAL_PROP_DATUM_TYPES;
		// The class named by the Swing prefix plus "Icon" is only a fallback for when
		// javax.swing.Icon itself cannot be loaded.
		Class iconClass = null;
		if (Repository.getSwingVersion() != null) {
			try {
				iconClass = Class.forName(Repository.getSwingVersion() + "Icon");
			} catch (ClassNotFoundException cnfe) {
				// Do nothing
			}
		}
		// When this load succeeds, it replaces whatever the prefixed lookup found.
		try {
			iconClass = Class.forName("javax.swing.Icon");
		} catch (ClassNotFoundException cnfe) {
			// Do nothing
		}
			
		// Icon is tested before Image, so a type assignable to both gets the icon list.
		if ((iconClass != null) && (iconClass.isAssignableFrom(getPropertyType()))) {
			return ICON_PROP_DATUM_TYPES;
		} else {
			if (Image.class.isAssignableFrom(getPropertyType())) {
				return IMAGE_PROP_DATUM_TYPES;
			}
		}
		return NORMAL_PROP_DATUM_TYPES;
	}

	/**
	 * Property types are compared null-safely, with two null types counting as equal. Name,
	 * declaring class and owning class must then all match.
	 */
	public boolean equivalent (Object obj) {
		if (!(obj instanceof PropertyInfo)) return false;
		PropertyInfo other = (PropertyInfo) obj;
		Class propType = getPropertyType();
		if (propType == null) {
			if (other.getPropertyType() != null) return false;
		} else {
			if (!propType.equals(other.getPropertyType())) return false;
		}
		if (!getName().equals(other.getName())) return false;
		if (!getDecClass().equals(other.getDecClass())) return false;
		if (! getForClass ().equals(other.getForClass())) return false;
		return true;
	}

}
