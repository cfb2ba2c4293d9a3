package com.torvolio.elf.java.lang;

import com.torvolio.app.Clipboard;
import com.torvolio.app.FileContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.codegen.TemplateExpander;
import com.torvolio.debug.Debug;
import com.torvolio.elf.interfaces.CollectionInterface;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.events.ClassEventDestinationFinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.JDImages;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableChoice;
import com.torvolio.translate.TranslatableObject;
import com.torvolio.translate.TranslatableProperty;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.util.ExternalProperty;
import com.torvolio.util.NullValue;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajParseException;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.beans.Beans;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * All Elf help classes are subclasses of this class. Elf help classes help
 * manipulate helped classes. There should be one Elf help class for each helped class.
 */
public class ObjectElf extends Observable implements Serializable, SuperclassListener,
	TranslatableObject
{
	static final long serialVersionUID = -3046101172830771310L;
	static NullValue nullValue = new NullValue();
	public final static String innerId = "359A3CAD0001147";
	static ElfIconCache iconCache = new ElfIconCache();

	/**
	 * this class keeps track of information about
	 * properties of different classes -- for efficiency
	 */
       protected static PropertyInfoCache propertyCache = new PropertyInfoCache();

	static transient Vector elvesWithoutClasses = new Vector();

	static transient Vector elvesWithoutResources = new Vector();

	static transient String missingSuperclass = null;

	public static boolean VARIABLES_DEFAULT_TO_INSTANCE_VARS =
		VisajBaseProperties.getVarsDefaultToInstanceVars();

	/*
	* package access on here to allow elves to use this ref directly without duplicate storage in
	* the subclass
	*/
	File originalFile;

           /**
           * Returns properties for a class
           */
	public static PropertyInfo[] getPropertiesForClass(Class clazz) {
		return propertyCache.getPropertyInfo(clazz);
	}

	/**
	 * returns properties for a class
 	 */
	public PropertyInfo[] getClassProperties(Class clazz) {
		return getPropertiesForClass(clazz);
	}

            /**
             * Keep track of Elves we were unable to find during deserialization
             */
	public static Vector getElvesWithoutClasses() {
		return elvesWithoutClasses;
	}

	public static void addMissingElfClass(String s) {
		if (elvesWithoutClasses.contains(s))
			return;
		elvesWithoutClasses.addElement(s);
	}

	public static String getMissingSuperclass() {
		return missingSuperclass;
	}

	public static void addMissingSuperclass(String s) {
		missingSuperclass = s;
	}

	public static void removeMissingSuperclass() {
		missingSuperclass = null;
	}

            /**
             * Keep track of resources we were unable to find during deserialization.
             */
	public static Vector getElvesWithoutResources() {
		return elvesWithoutResources;
	}

	public static void addMissingResource(String s) {
		if (elvesWithoutResources.contains(s))
			return;
		elvesWithoutResources.addElement(s);
	}

	/**
	* this method is used to mangle class names with inner class references
	* into suitable form for constructing a name of an Elf class
	*/
	public static final String removeInnerClassRefs(String s) {
		int dollar = s.indexOf("$");
		while (dollar > -1) {
			String left = s.substring(0, dollar);
			String right = s.substring(dollar + 1);
			s = left + innerId + right;
			dollar = s.indexOf("$");
		}
		return s;
	}

            /**
             * returns true if this Elf is an instance of otherClass or of one of its subclasses.
             */
	public boolean isInstanceOf(Class otherClass) {
		return otherClass.isAssignableFrom(getClass());
	}

            /**
             * Get an Elf class for a class, trying its superclasses if none exists for the class itself
             */
	public static Class findElfClass(Class cl) {
		while (cl != null) {
			try {
				String className = removeInnerClassRefs(cl.getName());
				return Class.forName("com.torvolio.elf." + className + "Elf", true, JarClassLoader.ourLoader);
			} catch (ClassNotFoundException ee) {
				cl = cl.getSuperclass();
			}
		}
		return null;
	}

	protected final static ObjectElf createNewElf(Class clazz, ElfContext elfContext) throws ElfException {
		Class elfClass = findElfClass(clazz);
		ObjectElf elf;
		if (elfClass == null)
			throw new ElfException(
				"Cannot find Elf for " + clazz.getName());
		else {
			try {
				elf = (ObjectElf) elfClass.newInstance();
				elf.setHelpedClass(clazz);
				elf.setElfContext(elfContext);
				elf.setVarBaseName(Introspector.decapitalize(elf.getShortClassName()));
				return elf;
			} catch (InstantiationException ie) {
				throw new ElfException(
					"Cannot instantiate Elf: "
						+ ie);
			} catch (IllegalAccessException iae) {
				throw new ElfException(
					"Cannot access Elf constructor: "
						+ iae);
			} catch (java.lang.IncompatibleClassChangeError icce) {
				icce.printStackTrace();
				throw new ElfException(
					"Unimplemented interface method in "
						+ icce);
			}
		}
	}

	protected final static ObjectElf createNewGenericElf(Class clazz)
		throws ElfException {
		try {
			ObjectElf elf = (ObjectElf) Class.forName("com.torvolio.elf.java.awt.GenericPaletteElf").newInstance();
			elf.setHelpedClass(clazz);
			elf.setVarBaseName(Introspector
				.decapitalize(elf.getShortClassName()));
			return elf;
		} catch (ClassNotFoundException cnfe) {
			throw new ElfException(
				"Cannot find Palette Elf: " + cnfe);
		} catch (InstantiationException ie) {
			throw new ElfException(
				"Cannot instantiate Elf: " + ie);
		} catch (IllegalAccessException iae) {
			throw new ElfException(
				"Cannot access Elf constructor: "
					+ iae);
		}
	}

	protected final static ObjectElf createNewNonBeanElf(String className, ElfContext elfContext) throws ElfException {
		Class testClass = null;
		try {
			testClass = JarClassLoader.ourLoader.loadClass(className);
		} catch (ClassNotFoundException cnfe) {
			// a class that only its elf stands for, such as javax.swing.Filler
			try {
				ObjectElf elf = (ObjectElf) Class.forName("com.torvolio.elf." + className + "Elf", true, JarClassLoader.ourLoader).newInstance();
				elf.myClassName = className;
				elf.setElfContext(elfContext);
				elf.setVarBaseName(Introspector.decapitalize(elf.getShortClassName()));
				return elf;
			} catch (Exception e) {
			}
			throw new ElfException(
				"Unable to create Elf, target class("
					+ className
					+ ") not found: "
					+ cnfe,
				cnfe);
		}
		return createNewElf(testClass, elfContext);
	}

	public final static ObjectElf newElf(String className) throws ElfException {
		try {
			Class clClass = JarClassLoader.ourLoader.loadClass(className);
			ObjectElf gpelf = createNewGenericElf(clClass);
			try {
				URL u =
					clClass.getResource(
						"beaninfo/images/" + gpelf.getShortClassName() + "Color32.gif");
				if (u != null) {
					Image img = JDImages.getImageFromURL(u, new Frame());
					if (img != null)
						iconCache.put(clClass, img);
				}
			} catch (Throwable t) {
				System.err.println(
					"BADURL"
						+ t.toString());
			}
			return gpelf;
		} catch (NoSuchMethodError nsme) {
			return createNewNonBeanElf(className, null);
		} catch (Throwable e) {
			throw new ElfException(
				"IO Error while creating Elf: " + e, e);
		}
	}

             /**
	 	 * sets the original file reference
              * @param f the original file
	 	 */
	public void setOriginalFile(File f) {
		originalFile = f;
	}

             /**
	 	 * returns true if this elf has info of an original file
	 	 */
	public boolean hasExternalFile() {
		if (originalFile == null) {
			return false;
		}
		return true;
	}

             /**
             * gets the original file
              */
	public File getOriginalFile() {
		return originalFile;
	}

	/**
	 * this method creates a new Elf of the correct type for a bean name. If no Elf class exists
	 * for the bean class, an Elf for an ancestor of the bean class will be attempted.
	 * 
	 * @param beanName the fully qualified name of the bean to make an Elf for.
	 * @return ObjectElf the new Elf object
	 * @throws ElfException throws an error if an Elf instance cannot be defined
	 */
	public final static ObjectElf newElf(String beanName, ElfContext elfContext) throws ElfException {
		Object o = null;
		try {
			// instantiate through Beans so that serialized beans are handled like regular beans
			 o =  Beans.instantiate(JarClassLoader.ourLoader, beanName);
			ObjectElf elf = createNewElf(o.getClass(), elfContext);
			elf.setObject(o);
			elf.setMyBeanName(beanName);
			if (elf.mustUseBeansInstantiation())
				elf.setInitDatum(
					new BeansInstantiateInitDatum(
						elf.getMyBeanName(),
						elf.getShortClassName()));
			elf.postInitialiseElf();
			return elf;
		} catch (MalformedURLException e) {
			return createNewNonBeanElf(beanName, elfContext);
		} catch (ClassNotFoundException e) {
			return createNewNonBeanElf(beanName, elfContext);

		} catch (java.lang.NoSuchMethodError e) {
			return createNewNonBeanElf(beanName, elfContext);

		} catch (IOException io) {
			io.printStackTrace();
			throw new ElfException("IO Error while creating Elf: " + io);
		}
	}

	/**
	* creates an Elf for an already existing object of the named class.
	 */
	public final static ObjectElf newElf(String beanName, Object o, ElfContext elfContext)
		throws ElfException {
		try {
			Class c = Class.forName(beanName, true, JarClassLoader.ourLoader);
			ObjectElf elf = createNewElf(c, elfContext);
			elf.setObject(o);
			elf.setMyBeanName(beanName);
			if (elf.mustUseBeansInstantiation())
				elf.setInitDatum(
					new BeansInstantiateInitDatum(
						elf.getMyBeanName(),
						elf.getShortClassName()));
			elf.postInitialiseElf();
			return elf;
		} catch (ClassNotFoundException e) {
			return createNewNonBeanElf(beanName, elfContext);
		} catch (NoSuchMethodError e) {
			return createNewNonBeanElf(beanName, elfContext);

		}
	}

	// VC PROPERTIES
	private PropertyDatum initDatum = new NewInitDatum(new NewInitObject(this));
	private Class myClass;
	private String myClassName;
	private String myBeanName;
	private PropertyData[] properties;
	private transient Hashtable hashProperties; // of PropertyData
	// VC PARAMETERS
	private String varName;
	private String varBaseName;
	private VarScope varScope =
		new VarScope(VARIABLES_DEFAULT_TO_INSTANCE_VARS);

	private transient Vector toEventRefs = new Vector();

	private transient Vector fromEventRefs = new Vector();

	// VJ PARAMETERS
	private ElfContext myContext;
	private boolean isThis;
	private transient boolean realised;
	private boolean notDeletable;
	private boolean customized;
	private byte[] serializedStorage;
	private transient Vector elfObjectListeners;
	private boolean elided;
	private boolean composite;
	private CompositeController compositeController;
	private transient Object object;
	transient Object myTransientObject;

	/**
	 * this method refreshes the serialized form of the object before writing this Elf. If the
	 * helped class cannot be determined, null is written instead.
	 */
	private void writeObject(ObjectOutputStream os) throws IOException {
		try {
		if (myClassName == null)
			myClassName = myClass.getName();
		} catch (NullPointerException e) {
			// failed to properly create this object -- write null
			os.writeObject(null);
			return;
		}
		// set myClass to null to optimize file size
		myClass = null;
		refreshSerializedStorage();
		os.defaultWriteObject();
	}

	private void readObject(ObjectInputStream is)
		throws IOException, ClassNotFoundException {
		toEventRefs = new Vector();
		fromEventRefs = new Vector();
		try {
			is.defaultReadObject();
		}
		catch (Throwable e) {
			initDatum = null;
			return;
		}

		if (RenamePackages.doPackageRenaming()) {
			myClassName = RenamePackages.renamePackage(myClassName);
			myBeanName = RenamePackages.renamePackage(myBeanName);
		}
		if (isThis && myContext != null)
			myContext.addSuperclassListener(this);

		if (myBeanName == null) {
			try {
				Beans.instantiate(JarClassLoader.ourLoader, myClassName);
				myBeanName = myClassName;
			} catch (NoSuchMethodError e) { 
			} catch (MalformedURLException e) {
			} catch (ClassNotFoundException e) {        
			}
		}
		try {
                         if(System.getProperty("vj.clear")!=null) {
				// rebuild the property data and reapply the set values
				Hashtable savedSetValues = new Hashtable(10);
				PropertyData pds[] = getProperties();
				for (int i = 0; i < pds.length; i++)
					if (pds[i].isSet()) {
						if (pds[i].getDatum() == null)
							savedSetValues.put(
								pds[i].getName(),
								nullValue);
						else
							savedSetValues.put(
								pds[i].getName(),
								pds[i]
									.getDatum()
									.getPropertyValue());
					}
				properties = null;
				pds = getProperties();
				Enumeration e = savedSetValues.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					Object value = savedSetValues.get(key);
					if (value instanceof NullValue)
						value = null;
					try {
						PropertyInfo pi = getPropInfo(key);
						if (pi != null)
							writePropertyDatum(
								pi,
								new SimplePropertyDatum((Serializable) value));

					} catch (Exception e2) {
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (properties != null)
			setupHashProperties();


		if (getElfContext() != null) {

			if (getShortClassName().equals("Frame"))
				getElfContext().loadPalette(false);
			else if (getShortClassName().equals("JFrame"))
				getElfContext().loadPalette(true);

			if (originalFile != null) {
				if (!getElfContext()
					.handleContextFile(originalFile))
					System.err.println(
						"Bean needs " + originalFile.getPath());
			}
		}
	}

	public void fixOldComponent() {
		// not implemented for the generic Elf
	}

	/**
	 * serializes the helped object into a byte array
	 */
	protected byte[] doSerializationToArray() throws IOException {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream o = new ObjectOutputStream(bo);
			Object obj = getObject(false);
			o.writeObject(obj);
			o.flush();
			bo.flush();
			byte[] bytes = bo.toByteArray();
			o.close();
			bo.close();
			return bytes;
		} catch (CreateObjectElfException e) {
			return null;
		}
	}

	protected void refreshSerializedStorage() throws IOException {
		if (!isSerializedForCodeGen()) {
			serializedStorage = null;
			return;
		}
		if (!hasObject())
			return;
		serializedStorage = doSerializationToArray();
	}

	protected Object deserializeCustomizedObject() {
		if (serializedStorage == null)
			return null;
		try {
			InputStream bi = new ByteArrayInputStream(serializedStorage);
			ObjectInputStream oi =
				new ClassLoaderOverrideObjectInputStream(
					JarClassLoader.ourLoader,
					bi,
					RenamePackages.getPackageRenamer());
			Object obj = oi.readObject();
			oi.close();
			bi.close();
			return obj;
		} catch (IOException io) {
			io.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * this method returns true if this component is a part of some composite bean
	 * without being its controller.
	 */
	public boolean isCompositeChild() {
		if (isComposite() && !isCompositeController())
			return true;
		return false;
	}

	/**
	 * Predicate that lets you know if you can perform plain Deserialization on this Elf's
	 * object.
	 */

	public boolean canUseDeserialization() {
		if (isComposite())
			return false;
		return true;
	}

	/**
	 * Predicate that lets you know if you can perform Beans Instantiation on this Elf's
	 * object.
	 */
	public boolean canUseBeansInstantiation() {
		if (getMyBeanName() == null)
			return false;
		return true;
	}

	/**
	 * Predicate that lets you know if the object it controls needs to be created from a
	 * Beans.instantiate directive because the bean name differs from the class name.
	 */
	public boolean mustUseBeansInstantiation() {
		if (canUseBeansInstantiation()
			&& !getMyBeanName().equals(getLongClassName()))
			return true;
		return false;
	}

	/**
	 * @return true if this Elf object's initialiser is a SerializedInitDatum
	 */
	public boolean isSerializedForCodeGen() {
		return getInitDatum() instanceof SerializedInitDatum;
	}

	/**
	 * this method changes the customized state of this object. A customized object is
	 * initialised from its serialized form.
	 * @exception CantSerializeException Thrown if serialization fails
	 */
	public void setCustomized(boolean flag) throws CantSerializeException {
		if (flag == customized)
			return;
		customized = flag;
		if (customized)
			setInitDatum( new SerializedInitDatum( getVarName(), getLongClassName() ) );
		try {
				refreshSerializedStorage();
		} catch (IOException ioe) {
			throw new CantSerializeException(this, ioe);
		}
	}

	/**
	 * this method answers the customized state of this object.
	 */
	public boolean isCustomized() {
		return customized;
	}

	/**
	 * this method sets whether this object can never be deleted
	 */
	public void setNotDeletable(boolean flag) {
		notDeletable = flag;
	}

	/**
	 * this method answers the "undeletable" state of this object .
	 */
	public boolean isNotDeletable() {
		return notDeletable;
	}


	/**
	 * this method marks whether this Elf represents "this"
	 */
	public void setThis(boolean state) {
		if (state != isThis) {
			isThis = state;
			deallocateName();
			if (isThis) {
				setVarName("this");
				setVarScope(new VarScope(false));
				if (myContext != null)
					myContext.addSuperclassListener(this);
		} else {
				if (myContext != null)
					myContext.removeSuperclassListener(this);
				setVarName(null);
				allocateUniqueName();
			}
		}
	}

	/**
	 * this method answers the "this" state of this object.
	 */
	public boolean isThis() {
		return isThis;
	}

            // VJ METHODS
	public ObjectElf findThisElf() {
		if (isThis())
			return this;
		else
			return null;
	}

	/**
	 * remove the thisness of any Elf that is this.
	 * @return the Elf that had thisness or null if no elf has thisness.
	 */
	public ObjectElf purgeThis() {
		ObjectElf e = findThisElf();
		if (e != null)
			e.setThis(false);
		return e;
	}

	public boolean hasAncestorIn(ObjectElf testingList[]) {
		return false;
	}

	/**
	 * this method is used to see if two Elves have basically the same information.
	 */
	public boolean equivalent(Object obj) {
		if (!(obj instanceof ObjectElf))
			return false;
		ObjectElf anotherElf = (ObjectElf) obj;
		Class ourClass = getHelpedClass();
		Class theirClass = anotherElf.getHelpedClass();
		if ((ourClass == null || theirClass == null)
			|| !ourClass.equals(theirClass))
			return false;
		if (!compareProps(getProperties(), anotherElf.getProperties()))
			return false;
		if (!getVarName().equals(anotherElf.getVarName()))
			return false;
		if (!getVarScope().equals(anotherElf.getVarScope()))
			return false;
		if (!getInitDatum().equivalent(anotherElf.getInitDatum()))
			return false;
		return true;
	}

	/**
	 * this method is used by the equivalent method to find out if the properties of this Elf are equivalent to the properties
	 * of another Elf. The decision is made by calling the equivalent method of PropertyData.
	 * @param ours contains this Elf's property data
	 * @param theirs contains another Elf's property data
	 */
	protected boolean compareProps(
		PropertyData ours[],
		PropertyData theirs[]) {
		if (ours == null)
			if (theirs != null)
				return false;
			else
				return true;
		if (ours.length != theirs.length)
			return false;
		for (int i = 0; i < ours.length; i++)
			if (!ours[i].equivalent( theirs[i] ))
				return false;
		return true;
	}

	/* ************************************************************************************
	 *
	 * Event endpoint management methods
	 *
	 */

	/**
	 * this method is used by the EventBinding object to indicate that it has reference
	 * to this Elf. EventBinding objects must indicate whether this Elf is managing the
	 * from destination or the to destination
	 */
	public synchronized void addEventRef(EventBinding eb, boolean fromDest) {
		if (eb == null)
			return;
		if (fromDest) {
			if (!fromEventRefs.contains(eb))
				fromEventRefs.addElement(eb);
		} else {
			if (!toEventRefs.contains(eb))
				toEventRefs.addElement(eb);
		}
		addElfObjectListener(eb);
	}

	/**
	 * this method is used by the EventBinding object to indicate that it no longer has a reference
	 * to this Elf. EventBinding objects must indicate whether this
	 * Elf is managing the from destination or the to destination.
	 */
	public synchronized void removeEventRef(EventBinding eb, boolean fromDest) {
		if (fromDest)
			fromEventRefs.removeElement(eb);
		else
			toEventRefs.removeElement(eb);
		removeElfObjectListener(eb);
	}

	/**
	 * indicates if this ObjectElf has any event bindings on it.
	 */
	public boolean hasEventRef() {
		if (fromEventRefs.isEmpty() && toEventRefs.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * this method is used to obtain an icon for this type of Elf.
	 */

	public Image getImage() {
		return iconCache.getIcon(getHelpedClass());
	}
	/**
	 * this method is used to check if this type of Elf has the default icon
	 * @return if the icon is the default one for this class
	 */
	public boolean hasDefaultIcon() {
		return iconCache.hasDefaultIcon(getHelpedClass());
	}
	/**
	 * sets the icon for this type of Elf.
	 * @param sample the icon to set for this type of Elf
	 */
	public Image setImage(String sample) {
		Image im = null;
		Class clazz = getHelpedClass();
		if (clazz != null)
			im = iconCache.setIcon(clazz, sample);
		return im;
	}
	public Class getHelpedClass() {
		if (myClass == null) {
			try {
				myClass = JarClassLoader.ourLoader.loadClass(myClassName);
			} catch (ClassNotFoundException e) {
			}
		}
		return myClass;
	}
	public void setHelpedClass(Class c) {
		myClass = c;
		myClassName = myClass.getName();
	}
	public void setMyBeanName(String n) {
		myBeanName = n;
	}
	public String getMyBeanName() {
		return myBeanName;
	}
	public void setElided(boolean state) {
		elided = state;
	}
	public boolean isElided() {
		return elided;
	}

	/**
	 * mark that this object is internal to a composite object, and record the 
	 * composite object's controller.
	 */
	public void setCompositeController(CompositeController ccc) {
		compositeController = ccc;
		composite = true;
	}
	public CompositeController getCompositeController() {
		return compositeController;
	}
	public boolean isCompositeController() {
		if (!((this instanceof CompositeController)&&(this == getCompositeController())))
		  return false;
		return true;
	}
	public boolean isComposite() {
		return composite;
	}

  /**
   * returns the name of the java type for this Elf (a short class name for the object that is what this Elf is for)
   */
	public String getCodeGenType() {
		return getShortClassName().replace('$', '.');
	}
	public String getLongClassName() {
		if (myClassName == null)
			myClassName = myClass.getName();
		return myClassName;
	}
	public String getShortClassName() {
		String longCName = getLongClassName();
		return longCName.substring(longCName.lastIndexOf(".") + 1);
	}

	/**
	 * @return true if this object can create a live instance of the helped type
	 */
	public boolean canCreateObject() {
		try {
			newObject();
		} catch (CreateObjectElfException e) {
			return false;
		}
		return true;
	}

	/**
	 * this method does the real work of creating a new object represented by this Elf
	 */
	protected Object newObject()
		throws CreateObjectElfException {
		if (isSerializedForCodeGen()) {
			Object obj = deserializeCustomizedObject();
			if (obj != null)
				return obj;
		}
		try {
			String bn = getMyBeanName();
			if (bn != null) {
				return Beans.instantiate(JarClassLoader.ourLoader, bn);
			}
			if (hasObject()) {
				return getHelpedClass().newInstance();
			}
			return createNearestSuperclass();
		} catch (java.io.IOException io) {
			throw new CreateObjectElfException(
				"Cannot create dynamic object: " + io);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new CreateObjectElfException(
				"Cannot create dynamic object: " + cnfe,
				cnfe);
		} catch (InstantiationException ie) {
			// the helped class may be abstract -- try its superclasses
			return createNearestSuperclass();
		} catch (java.lang.IllegalAccessException iae) {
			throw new CreateObjectElfException(
				"Cannot create dynamic object: " + iae);
		} catch (java.lang.NoSuchMethodError nsme) {
			throw new CreateObjectElfException(
				"Cannot create dynamic object (it probably doesn't have a default constructor): "
					+ nsme,
				nsme);
		} catch (Exception e) {
			System.err.println(
				"Unexpected error trying to create dynamic object:");
			e.printStackTrace();
			throw new CreateObjectElfException(
				"Unexpected error trying to create dynamic object: " + e,
				e);
		}
	}

             /**
              * creates an instance of the nearest instantiable class in the helped class's superclass chain
              */
	private Object createNearestSuperclass()
		throws CreateObjectElfException {
		try {
			Class c = JarClassLoader.ourLoader.loadClass(getLongClassName());
			while (true) {
				try {
					return c.newInstance();
				} catch (InstantiationException ie) {
					c = c.getSuperclass();
				} catch (java.lang.IllegalAccessException iae) {
					throw new CreateObjectElfException(
						"Cannot create dynamic object: " + iae, iae);
				}
			}
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new CreateObjectElfException(
				"Cannot create dynamic object: " + cnfe,
				cnfe);
		}
	}
	/**
	 * @return true if this Elf has a live instance of the helped Bean to access
	 */
	public boolean hasObject() {
		if (object == null)
			return false;
		else
			return true;
	}

	/**
	 * Assign a transient object, returned by getObject in preference to the Elf's own object.
	 */
	public void assignTransientObject(Object o) {
		myTransientObject = o;
	}
	/**
	 * returns the live instance of the helped Bean. If it doesn't yet exist, or if force is set,
	 * a new one is created.
	 * @throws CreateObjectElfException signals that the bean couldn't be instantiated
	 */
	public Object getObject(boolean force)
		throws CreateObjectElfException {
		if (!force) {
			if (myTransientObject != null)
				return myTransientObject;
			if (object != null)
				return object;
		}
		try {
			setObject( newObject() );
		} catch ( CantSerializeException e)  {
			e.printStackTrace();
		}
		return object;
	}

	public boolean hasProperties() {
		if (properties == null)
			return false;
		return true;
	}

	public Object getObject() throws CreateObjectElfException {
			return getObject( false );
	}


	/**
	 * sets the live instance of the helped Bean and notifies the Elf object listeners
	 */
	public void setObject(Object object) throws CantSerializeException {
		assignTransientObject(null);
		if (this.object == object)
			return;
		if ( object == null ) {
			try {
				refreshSerializedStorage();
			}
			catch ( IOException e )   {
				throw new CantSerializeException( this, e );
			}
		}
		Object oldObj = this.object;
		this.object = object;
		fireObjectChangedEvent( oldObj, this.object );
	}

	public boolean isRealised() {
		return realised;
	}

	/**
	 * creates the object if needed, sets all properties on it and reactivates events.
	 */
	public void realise() throws CreateObjectElfException {

		try {
			getObject(); // pre-create the object
			initialiseObjectProperties();
			reactivateEvents();
			realised = true;
		} catch (CreateObjectElfException cre) {
			addMissingElfClass(getLongClassName());
			throw cre;
		}
	}

	/**
	 * this call cuts the relationship between the Elf and the external object by nulling out the reference
	 * to the object in the Elf.
	 */
	public void unrealise() throws CantSerializeException {
		setObject(null);
		deactivateEvents();
		realised = false;
	}

	/**
	 * re-realising causes the bean to be reestablished using its property values
	 */
	public void reRealise()
		throws CreateObjectElfException, CantSerializeException {
		unrealise();
		realise();
	}

	protected void reactivateEvents() {
		Enumeration e = fromEventRefs.elements();
		while (e.hasMoreElements()) {
			((EventBinding) e.nextElement()).activate();
		}
	}
	protected void deactivateEvents() {
		Enumeration e = fromEventRefs.elements();
		while (e.hasMoreElements()) {
			((EventBinding) e.nextElement()).deactivate();
		}
	}
	/**
	 * answers the properties of the helped Bean returns null if no properties are available
	 */
	public PropertyData[] getProperties() {
		// get the properties of the helped Bean
		if (properties == null) {
			Class c = getHelpedClass();
			if (c == null)
				return null;
			PropertyInfo pia[] = getClassProperties(c);
			properties = new PropertyData[pia.length];
			for (int i = 0; i < pia.length; i++)
				properties[i] = new PropertyData(pia[i]);
			setupHashProperties();
		}
		return properties;
	}

	protected void setupHashProperties() {
		if (hashProperties == null)
			hashProperties = new Hashtable(Math.max(properties.length, 1));
		else
			hashProperties.clear();
		for (int i = 0; i < properties.length; i++) {
			hashProperties.put(properties[i].getName(), properties[i]);
		}
	}
	/**
               * find particular property data given its name
	 */
	public PropertyData findPropertyData(String name) {
		if (hasProperties())
			return (PropertyData) hashProperties.get(name);
		else
			return null;
	}
	/**
               * same thing with extra getProperties call
	 */
	public PropertyData getProperty(String name) {
		getProperties(); //forces creation of the properties if needed
		return findPropertyData(name);
	}

	/**
	 * @param name the name of the property
	 * @return whether the named property is set
	 */
	public boolean isPropSet(String name) {
		PropertyData pd = findPropertyData(name);
		if (pd == null)
			return false;
		return pd.isSet();
	}

	public boolean datumIsPseudoDefault(PropertyDatum pd) {
		return (pd instanceof PseudoDefaultTagIFace);
	}

	/**
               * answers whether a property is set to the pseudo default
	 */
	public boolean propIsPseudoDefault(String name) {
		PropertyData pd = findPropertyData(name);
		if (pd == null)
			return false;
		return datumIsPseudoDefault(pd.getDatum());
	}

	/**
	 * gets the PropertyDatum of the named property.
	 * 
	 */
	public PropertyDatum readPropertyDatum(String name) {
		PropertyData pd = findPropertyData(name);
		if (pd == null) {
			return null;
		} else
			return pd.getDatum();
	}

	/**
	 * gets the PropertyDatum for this property, including the pseudo properties
	 * for the variable name, variable scope and initialiser.
	 */
	public PropertyDatum readPropertyDatum(PropertyInfo pi) {
		if (pi instanceof VarNameInfo) {
			return new SimplePropertyDatum(getVarName());
		} else if (pi instanceof InstanceVarInfo) {
			return new SimplePropertyDatum(getVarScope());
		} else if (pi instanceof InitObjectInfo)
			return getInitDatum();
		else
			return readPropertyDatum(pi.getName());
	}

             /**
              * returns the object on which property getters are invoked. Normally just the helped object.
              */

    public Object getGetterObject(PropertyDescriptor pd) throws CreateObjectElfException {
            return getObject();
    }

	/**
	 * gets the display value of the property -- from its datum if set, otherwise from the object
	 */
    public Object readPropertyDisplayValue(PropertyInfo pi) {
        PropertyDatum propDatum = readPropertyDatum(pi);
        if (propDatum != null) {
            return propDatum.getDisplayValue();
        }
        // if we get here, we really just want the raw property value
        // from the object, as read by the read method

        PropertyDescriptor pd = pi.getDescription();
        try {
                                return getPropertyOnObject(pd);
        } catch (InvocationTargetException e0) {
            if (pi.getName().equals("locale") || pi.getName().equals("tearOff")) {
                // failures reading these properties are not reported
            } else {
                                System.err.println(
                                        "Warning: an exception occurred trying to read the "
                                                + pi.getName()
                                                + " property.");
                                System.err.println(e0.getTargetException());
                                e0.printStackTrace();
            }
        } catch (IllegalAccessException e2) {
            System.err.println(
                "Warning: an exception occurred trying to read the "
                    + pi.getName()
                    + " property.");
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            System.err.println(
                "Warning: an exception occurred trying to read the "
                    + pi.getName()
                    + " property.");
            e3.printStackTrace();
        }
        return PropertyInfo.UNREADABLE;
    }

	public PropertyInfo getPropInfo(String name) {
		Class hc = getHelpedClass();
		PropertyInfo pi = null;
		if (hc != null) {
			PropertyInfo pia[] = getClassProperties(hc);
			for (int i = 0; pi == null && i < pia.length; i++)
				if (pia[i].getName().equals(name))
					pi = pia[i];
		}
		return pi;
	}

	/**
	 * lets you change a property directly.
	 * @throws InvocationTargetException if the setter threw an exception
	 * @throws CantSerializeException 
	 */
	public void changePropDirect(Object value, String name)
		throws
			DuplicateVarNameWarningException,
			InvocationTargetException, CantSerializeException {
		PropertyInfo pi = getPropInfo(name);
		if (pi != null)
			writePropertyDatum(pi, new SimplePropertyDatum((Serializable) value));
		else
			System.err.println(
				"Unexpected error: "
					+ getShortClassName()
					+ " does not have a "
					+ name
					+ " property.");
	}

    public Object getSetterObject(PropertyDescriptor pd) throws CreateObjectElfException {
            return getObject();
    }

       /**
        * gets the topmost composite controller of this Elf, or null if it is not part of a composite
       */

    public ObjectElf getTopMostCompositeController() {
            ObjectElf top = (ObjectElf) getCompositeController();
			if (top == null) return null;
            while (true) {
                    ObjectElf next;
                    next = (ObjectElf) top.getCompositeController();

                    if ((next == null) || (next == top)) {
                            break;
                    } else {
                            top = next;
                    }
            }
            return top;
    }
        /**
         * does the real work of writing a property datum into objects
         * @param pi
         * @param pd
         * @throws DuplicateVarNameWarningException
         * @throws InvocationTargetException
         */
	public void writePropertyDatum(PropertyInfo pi, PropertyDatum pd)
		throws
			DuplicateVarNameWarningException,
			InvocationTargetException, CantSerializeException {
		if (pi instanceof VarNameInfo) {
			deallocateName();
			if (pd == null) {
				setVarName(null);
				allocateUniqueName();
			} else {
				setVarName((String) pd.getPropertyValue());
			}
			if (hasDuplicateVarName()) {
				throw new DuplicateVarNameWarningException();
			}
		} else if (pi instanceof InstanceVarInfo) {
			if (pd == null)
				setVarScope(
					new VarScope(
						VARIABLES_DEFAULT_TO_INSTANCE_VARS));
			else
				setVarScope((VarScope) pd.getPropertyValue());
		} else if (pi instanceof InitObjectInfo) {
			if (pd == null)
				setInitDatum(new NewInitDatum(new NewInitObject(this)));
			else
				setInitDatum(pd);
		} else {
			PropertyData pda = getProperty(pi.getName());
			if (pda == null)
				return;
			if (pd == null) {
				pda.setDatum(pd);
				try {
					// unsetting a property requires the object to be rebuilt from scratch
					ObjectElf top = getTopMostCompositeController();
					if  (top == null)
						top = this;
					top.reRealise();
					}  catch (CreateObjectElfException coe) {
						coe.printStackTrace();
					}
			} else if (
				(!datumIsPseudoDefault(pd))
					|| datumIsPseudoDefault(pda.getDatum())
					|| pda.getDatum() == null) {

				PropertyDescriptor descriptor = pda.getDescription();
				if (descriptor.getWriteMethod() != null) {
					Object value = pd.getPropertyValue();
					if ( value != PropertyDatum.NO_RUNTIME_VALUE ) {
						if ( shouldSetPropAtDesignTime( pda ) ) {
							try {
								try {	
									setPropertyOnObject(  descriptor, value );
								} catch ( NullPointerException npe) {
									npe.printStackTrace();
								} catch ( CreateObjectElfException coe ) {
									coe.printStackTrace();
								}
								catch (InvocationTargetException ite) {
									System.gc();
									throw ite;
								}
							} catch ( IllegalAccessException iae) {
								iae.printStackTrace();
							}
						}
					}
					// the datum is recorded even if setting it on the object failed
					pda.setDatum(pd);
				} else {
					System.err.println(
						"Unexpected error: no write method for "
							+ descriptor.getName()
							+ " property.");
				}
			} 
			doObjectRefresh(pi.getName());
		}
	}

	/**
	 * hook for subclasses to refresh their object after a property has been written
	 */
	protected void doObjectRefresh(String propertyName) {
	}

	protected void doObjectRefreshOnPseudoProperty(String propertyName) {
		doObjectRefresh(propertyName);
	}

	protected boolean shouldSetPropAtDesignTime(PropertyData pd) {
		/*
		 * Subclasses may hook here to prevent some properties from being set at design time.
		 */
		return true;
	}

        /**
	 * hook for subclasses, called after a new Elf has been created and initialised
	 */
	public void postInitialiseElf() {
	}

	public void initialiseObjectProperties() {

		/* no need to do this if the object comes from its serialized form */
		if (isSerializedForCodeGen())
			return;
		if (hasProperties()) {
			Vector retryVector = new Vector();
			boolean dumpExceptionsActive =
				VisajBaseProperties.getDumpExceptions();
			// try all the properties once
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].isSet()
					&& shouldSetPropAtDesignTime(properties[i])) {
					try {
						initialiseObjectProperty(properties[i]);
					} catch (InvocationTargetException ite) {
						if (dumpExceptionsActive)
							ite.printStackTrace();
						retryVector.addElement(properties[i]);
					} catch (IllegalAccessException iae) {
						if (dumpExceptionsActive)
							iae.printStackTrace();
						retryVector.addElement(properties[i]);
					}
				}
			}
			if (retryVector.isEmpty())
				return;
			int oldRetrySize = 0;
			while (true) {
				// retry the failed properties until no more of them succeed
				oldRetrySize = retryVector.size();
				for (int i = 0; i < retryVector.size(); i++) {
					PropertyData pd =
						(PropertyData) retryVector.elementAt(i);
					if (pd.isSet()
						&& shouldSetPropAtDesignTime(pd)) {
						try {
							initialiseObjectProperty(pd);
							retryVector.removeElementAt(i);
						} catch (InvocationTargetException ite) {
							if (dumpExceptionsActive) {
								if (VisajBaseProperties
									.getDumpExceptions())
									ite.printStackTrace();
								ite
									.getTargetException()
									.printStackTrace();
							}
						} catch (IllegalAccessException iae) {
							if (dumpExceptionsActive) {
								iae.printStackTrace();
							}
						}
					}
				}
				if (retryVector.size() >= oldRetrySize) {
					// no progress: one more pass with exceptions dumped, then give up
					if (dumpExceptionsActive)
						break;
					else
						dumpExceptionsActive = true;
				} else {
					if (retryVector.isEmpty())
						break;
				}
			}
		}
	}

	protected void initialiseObjectProperty(PropertyData pd)
		throws IllegalAccessException, InvocationTargetException {
		try {
			PropertyDescriptor descriptor = pd.getDescription();
			Object value = pd.getDatum().getPropertyValue();
			if (descriptor != null && value != PropertyDatum.NO_RUNTIME_VALUE) {
				try {
					setPropertyOnObject( descriptor, value );
				} catch (CreateObjectElfException coe) {
					coe.printStackTrace();
				}
			}
		} catch (InvocationTargetException ite) {
			System.gc();
			throw ite;
		}
	}
	protected Object getPropertyOnObject(PropertyDescriptor pd) throws InvocationTargetException, IllegalAccessException {
		Method m = pd.getReadMethod();
		Object o;
		Object result = null;
		try {
			o = getObject();
		} catch (CreateObjectElfException e) {
				o = null;
			e.printStackTrace();
		}
		if (m != null && o != null)
				result = m.invoke(o, null);
			else
				return PropertyInfo.UNREADABLE;
		return result;
	}
	protected void setPropertyOnObject(PropertyDescriptor pd, Object value) throws CreateObjectElfException, InvocationTargetException, IllegalAccessException
	{
			Method m = pd.getWriteMethod();
			if (m != null) {
				Object args[] = { value };
				Object o = getObject();
				if (o != null)
					m.invoke(o, args);
			}
	}


	/**
	 * assembles a vector of PropertyCode objects for each property that has to be set using a method
	 */
	public Vector getPropertyCodes() {
		Vector result = new Vector();
		if (!hasProperties())
			return result;
		Class clazz = getHelpedClass();
		if (clazz == null)
			return result;
		for (int i = 0; i < properties.length; i++) {
			if (propertyNeedsCode(properties[i])) {
				PropertyDescriptor pd = properties[i].getDescription();
				Method setmethod = pd.getWriteMethod();
				PropertyCode pc;
				if (setmethod != null) {
					PropertyDatum myPD = properties[i].getDatum();
					String argString =
						myPD.getInitializationString(properties[i]);
					if (argString != null) {
						pc =
							new PropertyCode(
								pd.getName(),
								setmethod.getName(),
								argString);
						if (myPD.needsBlockDefinition())
							pc.setBlockDefinition(
								myPD.getBlockDefinition());
						result.addElement(pc);
					} else {
						System.err.println(
							"Unexpected error: no initialization string for the "
								+ pd.getName()
								+ " property in "
								+ getVarName());
					}
				} else {
					System.err.println(
						"Can't find a write method for the "
							+ pd.getName()
							+ " property in "
							+ getVarName());
				}
			}
		}
		return result;
	}

	protected boolean propertyNeedsCode(PropertyData pd) {

		/*
		 * All set properties get code, except that objects serialized for code gen
		 * don't need code for properties held in a SimplePropertyDatum.
		 */
		if (!pd.isSet())
			return false;
		if (!isSerializedForCodeGen())
			return true;
		if (pd.getDatum() instanceof SimplePropertyDatum)
			return false;
		else
			return true;
	}

	public ElfContext getElfContext() {
		return myContext;
	}

	public void setElfContext(ElfContext elfContext) {
		if (this.myContext == elfContext)
			return;
		if (this.myContext != null)
			this.myContext.removeSuperclassListener(this);
		this.myContext = elfContext;
		if (isThis && this.myContext != null) {
			if (!this.myContext.getSuperclass().equals(myClassName))
				setThis(false);
			else
				this.myContext.addSuperclassListener(this);
		}
	}

	/**
	 * allocates the variable names used by this Elf
	 */
	public void allocateVariableNames() {
		allocateUniqueName();
	}
	/**
	 * releases the variable names used by this Elf
	 */
	public void deallocateVariableNames() {
		deallocateName();
	}
	/** this method tells whether a special selection menu option should be
	 * provided for this Elf
	 * @return true if this Elf wants to make sure it is included in every selection
	 */
	public boolean isAutoSelectable() {
		return false;
	}

	/**
	 * adds the possible exceptions of a datum to the vector, skipping duplicates
	 */
	protected void addExceptions(Vector v, PropertyDatum pd) {
		String pThrows[] = pd.getPossibleExceptions();
		if (pThrows == null || pThrows.length == 0)
			return;
		for (int i = 0; i < pThrows.length; i++) {
			if (!v.contains(pThrows[i]))
				v.addElement(pThrows[i]);
		}
	}

	/**
	 * this method is used to obtain a list of all exceptions possible in creation
	 * @param v a Vector of Strings (i.e., exception class names)
	 * @return the same Vector, augmented with the exceptions of the initialiser and of all set properties
	 */
	public Vector getPossibleCreationExceptions(Vector v) {
		addExceptions( v, getInitDatum() );
		if (hasProperties()) {
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].isSet()) {
					addExceptions( v, properties[i].getDatum() );
				}
			}
		}
		return v;
	}

	public Vector getPossibleCreationExceptions() {
		return getPossibleCreationExceptions( new Vector() );
	}

               /**
               * this method is used to find out what type name needs importation for a property type
               * @param propTypeName the type name
               * @return the type name to import, or null if none is needed
               */
               
	public String getPropertyImportType(String propTypeName) {
		if (propTypeName == null)
			return null;
              /*	catch the "[Lclass;" form and make it into "class" */
		if (propTypeName.startsWith("[L") && propTypeName.endsWith(";")) {
			String trimTypeName = propTypeName.substring(2); // leaves class;
			propTypeName = trimTypeName.substring(0, trimTypeName.length() - 1);
		}
		/* if there is no dot, assume that this is in the same package */
		if (propTypeName.indexOf(".") == -1)
			return null;
		// an inner class, e.g. Box$Filler, is written Box.Filler: its outer class is imported
		if (propTypeName.indexOf('$') != -1)
			propTypeName = propTypeName.substring(0, propTypeName.indexOf('$'));
		// java.lang types are not imported
		if (propTypeName.startsWith("java.lang")) {
			if (propTypeName.indexOf(".") != -1)
				return null;
		}
		return propTypeName;
	}

	/**
	 * create a list of class names to be imported for this Elf's class and its set properties.
	 */

	public Vector getNecessaryImports() {
		Vector result = new Vector(1, 5);
		String myImportType =
			getPropertyImportType(getLongClassName());
		if (myImportType != null) 
			result.addElement(myImportType);
		Class clazz = getHelpedClass();
		if (clazz == null || isSerializedForCodeGen())
			return result;
		if (hasProperties())
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].isSet()) {
					String propTypeName = properties[i].getPropertyTypeName();
					propTypeName = getPropertyImportType(propTypeName);
					if (propTypeName != null) 
						result.addElement(propTypeName);
				}
			}
		return result;
	}

             /**
	* generates the declaration and initialisation of the variable for this Elf
	*/
	public void generateDefineSelf(StringWriter sw, BufferedWriter bw, int indentSize) {
		if (isThis())
			return;
		try {
			TemplateExpander.indent(sw, indentSize);
			if (!isInstanceVar()) {
				if (hasEventRef())
					sw.write("final ");
				sw.write(getCodeGenType() + " ");
			}
			String initString = getInitDatum().getInitializationString(null);
			if (initString == null && !isInstanceVar()) {
				sw.write(getVarName()+";");
			} else if (initString != null) {
				sw.write(getVarName() + " = ");
				sw.write(initString);
				sw.write(";");
			}
			
			bw.newLine();
			bw.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
             /**
	 	 * hook for container Elves to generate the code adding their children
              */
	public void generateAddChildren(StringWriter sw, BufferedWriter bw, int indentSize) { }

	/**
        * hook for Elves that need to generate special code
	*/

	public void generateSpecialCode(StringWriter sw, BufferedWriter bw, int indentSize) { }

	public void generateOnePropertyDefine(
		StringWriter sw,
		BufferedWriter bw,
		int indentSize,
		PropertyCode pc) {
		generateOnePropertyDefine(sw, bw, indentSize, pc, getVarName());
	}

	protected String getCodeForSetter(PropertyCode pc) {
      return pc.getName() + "( " + pc.getInitializer() + " )"; 
	}

	protected String getCodeForProperty(
		String requestor,
		PropertyCode pc) {
		return requestor + "." + getCodeForSetter( pc ) + ";";
	}

	public void generateOnePropertyDefine(
		StringWriter sw,
		BufferedWriter bw,
		int indentSize,
		PropertyCode pc,
		String requestor) {
		try {
			if (pc.needsBlockDefinition()) {
				generateBlockPropertyDefine(
					sw,
					bw,
					indentSize,
					pc,
					requestor);
				return;
			}
			TemplateExpander.indent(sw, indentSize);
			PropertyDescriptor pdesc =
				getProperty(pc.getPropertyName())
					.getDescription();
			Class[] pThrows =
				pdesc
					.getWriteMethod()
					.getExceptionTypes();
			if (pThrows.length > 0) {
				sw.write("try {");
				bw.newLine();
				bw.flush();
				TemplateExpander.indent(sw, indentSize + 1);
			}
			sw.write(getCodeForProperty(requestor, pc));
			bw.newLine();
			bw.flush();
			if (pThrows.length > 0) {
				for (int l = 0; l < pThrows.length; l++) {
					TemplateExpander.indent(sw, indentSize);
					sw.write(
						"} catch ( "
							+ pThrows[l].getName()
							+ " ex ) { }");
					bw.newLine();
					bw.flush();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void generateBlockPropertyDefine(
		StringWriter sw,
		BufferedWriter bw,
		int indentSize,
		PropertyCode pc,
		String requestor) {
		try {
			TemplateExpander.indent(sw, indentSize);
			sw.write("{");
			bw.newLine();
			bw.flush();
			String[] lines = pc.getBlockDefinition();
			for (int i = 0; i < lines.length; i++) {
				TemplateExpander.indent(sw, indentSize + 1);
				sw.write(lines[i]);
				bw.newLine();
				bw.flush();
			}
			String code =
				getCodeForProperty(requestor, pc);
			TemplateExpander.indent(sw, indentSize + 1);
			sw.write(code);
			bw.newLine();
			bw.flush();
			TemplateExpander.indent(sw, indentSize);
			sw.write("}");
			bw.newLine();
			bw.flush();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * generates the code setting all properties that need code
	 */
	public void generateDefineProperties(
		StringWriter sw,
		BufferedWriter bw,
		int indentSize) {
		Vector vpc = getPropertyCodes();
		Enumeration en = vpc.elements();
		String requestor = getVarName();
		while (en.hasMoreElements()) {
			PropertyCode pc = (PropertyCode) en.nextElement();
			generateOnePropertyDefine(
				sw,
				bw,
				indentSize,
				pc,
				requestor);
		}
	}

              /** add a new method for constructor params
	*/

    public String getConstructorParams() {
            return "";
	}

    /**
   	 * hook for subclasses to generate a pack call
	 */
	public void generatePackCode(java.io.StringWriter sw, java.io.BufferedWriter bw, int indentSize) {
	}

	public void generateShowCode(StringWriter sw, BufferedWriter bw, int indentSize) {
	}



	/**
	 * writes the serialized form of the object to its runtime resource file in the given directory
	 */

	public void generateSerializedFiles(String dir)
		throws CantSerializeException {
		if (!isSerializedForCodeGen())
			return;
		PropertyDatum pd = getInitDatum();
		if (!(pd instanceof SerializedInitDatum))
			return;
		// rebuild the cached serialization before writing it
		try {
			refreshSerializedStorage();
		} catch ( IOException ioe )  {
			throw new CantSerializeException( this, ioe );
		}
		String resPath =
			((SerializedInitDatum) pd).getRuntimeResource();
		// keep only the file name part of the resource path
		int loc = resPath.lastIndexOf("/");
		if (loc != -1)
			resPath = resPath.substring(loc + 1);
		try {
			File sFile = new File(dir, resPath);
			FileContext fc = new FileContext(sFile);
			boolean existed = sFile.exists();
			if (existed)
				VisajEvent.monitor(
					new VisajEvent(VisajEvents.PRE_GENERATE, fc));
			else
				VisajEvent.monitor(
					new VisajEvent(
						VisajEvents.PRE_FIRST_GENERATE,
						fc));
			OutputStream fo = new FileOutputStream(sFile);
			fo.write(serializedStorage);
			fo.close();
			if (existed)
				VisajEvent.monitor(
					new VisajEvent(VisajEvents.POST_GENERATE, fc));
			else
				VisajEvent.monitor(
					new VisajEvent(
						VisajEvents.POST_FIRST_GENERATE,
						fc));
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	protected VarNameRegistry getVarNameRegistry() {
		if (myContext != null)
			return myContext.getVarNameRegistry();
		else
			return null;
	}

             /**
	  	 * the base name used when generating unique variable names
	 	 */
	public String getVarBaseName() {
		return varBaseName;
	}
	public void setVarBaseName(String s) {
		varBaseName = s;
	}

             /**
	 	 * the local name of the variable used to represent this 
	 	 * helped class at runtime. This is used in code generation and also
	 	 * if the object is used for an event binding source or destination
	 */
	public String getVarName() {
		return varName;
	}


	/*
	 * sets the var name and registers it in the var name registry
	 */

	public void setVarName(String newName) {
		if (isThis) {
			varName = "this";
			return;
		}
		VarNameRegistry vnr = getVarNameRegistry();
		if (vnr != null) {
			varName = newName;
			vnr.registerName(newName);
		}
	}

	// generates a unique name and sets it

	public void allocateUniqueName() {
		if (!isThis())
			if (getVarNameRegistry()
				!= null) {
				String outname =
					getVarNameRegistry()
						.generateUniqueName(
						getVarName(),
						getVarBaseName());
				setVarName(outname);
			}
	}


	// this version releases the name

	public void deallocateName() {
		VarNameRegistry vnr = getVarNameRegistry();
		if (vnr != null)
			vnr.deregisterName(
				getVarName());
	}

	/**
	 * returns true if this Elf's var name duplicates another name in the registry
	 */
	public boolean hasDuplicateVarName() {
		VarNameRegistry vnr = getVarNameRegistry();
		if (vnr != null)
			return vnr.isDuplicateName(getVarName());
		// if there's nothing to check against, there is no duplicate
		return false;
	}

             /**
	 	 *  finds out whether this object is an instance variable.
	 	 */
	public boolean isInstanceVar() {
		return getVarScope().isInstanceVar();
	}

             /**
	 	 *  finds out the access type for the object's variable
	 	 */
	public int getAccessType() {
		return getVarScope().getAccessType();
	}
	public VarScope getVarScope() {
		if (varScope == null)
			varScope =
				new VarScope(VARIABLES_DEFAULT_TO_INSTANCE_VARS);
		return varScope;
	}

	public void setVarScope(VarScope varScope) {
		this.varScope = varScope;
	}

	public PropertyDatum getInitDatum() {
		if (initDatum == null)
			initDatum =
				new NewInitDatum(new NewInitObject(this));
		return initDatum;
	}

	public void setInitDatum(PropertyDatum initDatum) {
		this.initDatum = initDatum;
	}
	/**
	 * handle maintenance of the isThis status in the Elf
	 */
	public void superclassChanged(SuperclassEvent sevt) {
		if (sevt.getSource() != myContext)
			return;
		if (!sevt.getNewSuperclass().equals(myClassName))
			setThis(false);
	}

	/*
	 * Elf observer management stuff
	 */

	protected void fireObjectChangedEvent(Object oldObj, Object newObj) {
		ElfObjectEvent oe =
			new ElfObjectEvent(this, oldObj, newObj);
		// fire on a clone of the listeners, as listeners might be added/removed while firing
		Enumeration listeners =
			((Vector) getElfObjectListeners().clone())
				.elements();
		while (listeners.hasMoreElements())
			((ElfObjectListener) listeners.nextElement())
				.objectChanged(oe);
	}

	protected Vector getElfObjectListeners() {
		if (elfObjectListeners == null)
			elfObjectListeners = new Vector();
		return elfObjectListeners;
	}

	public void addElfObjectListener(ElfObjectListener l) {
		Vector vec = getElfObjectListeners();
		synchronized (vec) {
			if (l != null && !vec.contains(l))
				vec.addElement(l);
		}
	}

	public void removeElfObjectListener(ElfObjectListener l) {
		getElfObjectListeners().removeElement(l);
	}

	/**
	 * set an external property, dispatching on its property type.
	 */
	public void setExternalProperty(ExternalProperty ep) throws VisajParseException {
		String ptype = ep.getPropertyType();
		if ("property".equals(ptype))
			handleExternalProperty(ep);
		else if ("constraint".equals(ptype))
			handleExternalConstraint(ep);
		else if ("layoutproperty".equals(ptype))
			handleExternalLayoutProperty(ep);
		else if ("choiceItems".equals(ptype))
			handleExternalItems(ep);
		else
			throw ep.getParseException("bad_property_type",ptype);
	}

	public Object getTRProperty(String name) {
		PropertyInfo pi = getPropInfo(name);
		if (pi == null)
			return null;
		Object d = readPropertyDisplayValue(pi);
		return d != PropertyInfo.UNREADABLE ? d : null;
	}

	public void setTRProperty(String name, Object data) {
		setTRPropertyDatum(name, new SimplePropertyDatum((Serializable) data));
	}

	protected void setTRPropertyDatum(String name, PropertyDatum data) {
		getProperties();
		PropertyData init = findPropertyData(name);
		if (init == null)
			return;
		try {
			writePropertyDatum(init, data);
		} catch (Throwable t) {
			System.err.println(
				"Error setting "
					+ init.getName()
					+ " property on "
					+ this
					+ " to "
					+ data.getPropertyValue());
		}
	}
	
	public void setTRIconProperty(String name, String fileName, String iconValue ) {
		setTRPropertyDatum( name, new IconPropertyDatum( iconValue, fileName ) );
	}  

	/**
	 * utility method to set a Boolean property value
	 * @param name the name of the property to set
	 * @param data the boolean value to use
	 */

	public void setTRBooleanProperty(String name, boolean data) {
		setTRProperty(name, data ? Boolean.TRUE : Boolean.FALSE);
	}
	
	public void setTRIntegerProperty( String name, int data ) {
		setTRProperty( name, new Integer( data ) );
	}
	
	public void setTRColorProperty( String name, Color data ) {
		setTRProperty( name, data );
	}

	public void setTRStringProperty( String name, String data ) {
		setTRProperty( name, data );
	}
	/**
	 * utility method to read a Boolean property value, false if it can't be read
	 * @param name the name of the property to read
	 * @return the boolean value is returned
	 */
	public boolean getTRBooleanProperty(String name) {
		Boolean answer = (Boolean) getTRProperty(name);
		if (answer == null)
			return false;
		else
			return answer.booleanValue();
	}
	public String getTRStringProperty(String name) {
		return (String) getTRProperty(name);
	}
	public int getTRIntegerProperty(String name) {
		Integer i = (Integer) getTRProperty(name);
		if (i == null)
			return 0;
		else
			return i.intValue();
	}
	public Color getTRColorProperty(String name) {
		Color c = (Color) getTRProperty(name);
		if (c == null)
			return null;
		else
			return c;
	}   
	public boolean hasTRSet(String name) {
		return isPropSet(name);
	}

	void handleExternalProperty(ExternalProperty ep) throws VisajParseException {
		getProperties();
		String name = ep.getPropertyName();
		if (ep.ignoreProperty(name))
			return;
		PropertyData init = findPropertyData(name);
		if (init == null)
			throw ep.getParseException("unknown_property", name, getHelpedClass().getName() );
		PropertyDatum data = init.convertExternalProperty(ep);
		try {
			writePropertyDatum(init, data);
		} catch (InvocationTargetException e) {
			throw ep.getParseException("cant_set_property", init.getName(), getLongClassName(), data.toString(), e.getTargetException().toString() );
        } catch (Exception e) {
            System.err.println("Error setting " + init.getName() + " property on " +
                                    this + " to "+ data );
		}
	}

	void handleExternalConstraint(ExternalProperty ep) throws VisajParseException {
		Debug.assert_(this instanceof ComponentInterface, "bad elf for constraint" );
		Object val = ep.convertToConstraint(ep.getPropertyValue());
		if (val != null)
			( (ComponentInterface) this).setLayoutConstraints((Serializable) val);
	}
	void handleExternalLayoutProperty(ExternalProperty ep) throws VisajParseException {
		Debug.assert_(this instanceof ContainerInterface, "Bad elf for layout property");
		ContainerInterface oc = (ContainerInterface) this;
		ObjectElf layout = oc.getLayoutElf();
		if (layout == null)
			return;
		layout.handleExternalProperty(ep);
	}

	void handleExternalItems(ExternalProperty ep) throws VisajParseException {
		Debug.assert_(this instanceof CollectionInterface || this instanceof TranslatableChoice, "Bad elf for collection property");
		if (this instanceof CollectionInterface) {
			Enumeration e = ep.getPropertyItems();
			CollectionInterface ic =
				(CollectionInterface) this;
			ic.clearItems();
			while (e.hasMoreElements())
				ic.addItem((String) e.nextElement());
		}
		else if (this instanceof TranslatableChoice) {
			Vector v2 = new Vector();
			Enumeration e = ep.getPropertyItems();
			TranslatableChoice ic = (TranslatableChoice) this;
			while (e.hasMoreElements())
				v2.addElement(
					String.valueOf(e.nextElement()));
			String items[]= new String[ v2.size() ];
			 v2.copyInto( items );
			ic.setTRChoiceItems( items );
		}		 
		
	}

	static transient boolean initMode = false;

	public static void setInitMode(boolean em) {
		initMode = em;
	}
	public static boolean getInitMode() {
		return initMode;
	}

	public void showHierarchy() {
	}

	/*----------------------------------------------------------------------
	* The following methods implement the TranslatableObject interface.
	-------------------------------------------------------------------------*/

	private transient boolean canBeTranslated = true;

	public void setTranslatable( boolean state ) {
		canBeTranslated = state;
	}

	public boolean isTranslatable() {
		return canBeTranslated;
	}


	// 
	// clones this Elf through the clipboard, detached from its elf context.
	// Subclasses can override this.
	//
	public Translatable cloneTranslatable() {
		ObjectElf cloned = null;

		Clipboard c = new Clipboard();
		
		// the elf context is detached while copying and restored afterwards
		ElfContext keepContext = getElfContext();
		setElfContext(null);
		try {
			c.setData(this);
			cloned = (ObjectElf)c.getData();
		} catch (Exception e) {
			try {
				cloned = newElf("java.awt.Panel", getElfContext());
			} catch (ElfException exc) {
				exc.printStackTrace();
			}
		}
		setElfContext(keepContext);
		return cloned;
	}

	public boolean hasTRJavaVarNameSet() { 
		// the name counts as set if it is more than the decapitalized class name followed by digits
		String s = Introspector.decapitalize(getShortClassName());
		int istart = varName.startsWith(s) ? s.length() : 0;
		for(int i=istart; i < varName.length(); i++) {
			char cr = varName.charAt(i);
			if (!Character.isDigit(cr)) return true;
		}
		return false;
	}

	public String getTRJavaVarName() {
		return getVarName();
	}


	public void setTRJavaVarName(String name) {
		setVarName(name);
	}

	public String getTRClassName() {
		return getLongClassName();
	}

	public TranslatableProperty[] getTRSetProperties() {
		Vector codes = getPropertyCodes();
		TranslatableProperty props[] = new TranslatableProperty[ codes.size() ];
		codes.copyInto( props );
		return props;
	}

	public String getTRInitializationString() {
		return getInitDatum().getInitializationString( null );
	}

	public EventSetDescriptor[] getTREventSets(Class cl) {
		EventSetDescriptor eds[] = null;
		try {
			eds = Introspector.getBeanInfo( cl ).getEventSetDescriptors();
		} catch (IntrospectionException ie) {
		}
		return eds;
	}

	public EventSetDescriptor[] getTROneClassEventSets(Class cl) {
		EventSetDescriptor eds[] = null;
		try {
			Class c2 = cl.getSuperclass();
			if (c2 == null)
				eds = Introspector.getBeanInfo( cl ).getEventSetDescriptors();
			else
				eds = Introspector.getBeanInfo( cl, c2 ).getEventSetDescriptors();
		} catch (IntrospectionException ie) {
		}
		return eds;
	}

	public EventDestination[] getTREventDestinations(Class cl) { 
		return new ClassEventDestinationFinder().findEventDestinations( cl );
		
	}

} // end class
