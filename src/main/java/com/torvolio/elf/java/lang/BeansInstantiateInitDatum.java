/*
 * Describes a property whose value is made by Beans.instantiate for a named bean and cast to a
 * class. It produces the display text, the generated initializer source and the exception types
 * that source can throw. getDefaultDatum takes both names from the first elf, and getEditor hands
 * the datum to a read-only editor panel. readObject rewrites both names when package renaming is
 * enabled. getPropertyValue yields null, so no design-time value is built.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * BeansInstantiateInitDatum is class that abstracts a
 * Instantiate Bean Initialiser
 */

public class BeansInstantiateInitDatum extends PropertyDatum
{
    static final long serialVersionUID = 4625179550323487886L;
    /**
     * These are the two checked exceptions that Beans.instantiate declares. The array itself is
     * returned to callers, not a copy.
     */
    private static final String possibleExceptions[] = { "java.io.IOException", "ClassNotFoundException" };
    private String beanName, className;

    public BeansInstantiateInitDatum()
    {
	super();
    }

    public BeansInstantiateInitDatum(String beanName, String className)
    {
	Debug.assert_(beanName != null,  "BAD BEAN NAME FOR INITDATUM");
	Debug.assert_(className != null, "BAD CLASS NAME FOR INITDATUM");
	
	this.beanName = beanName;
	this.className = className;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
	// The default fields must be read first so that the names exist before renaming is applied to
	// them.
	in.defaultReadObject();
	/*
	 * If package renaming is in force update class names
	 */
	if (RenamePackages.doPackageRenaming())
	{
	    className = RenamePackages.renamePackage(className);    
	    beanName = RenamePackages.renamePackage(beanName);
	}
    }
    
    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context)
    {
	return new BeansInstantiateInitDatumEditor(propInfo, (BeansInstantiateInitDatum) datum, context);
    }
    
    public PropertyDatum getDefaultDatum(ObjectElf[] elves)
    {
	// Only the first elf is consulted, and an empty array throws ArrayIndexOutOfBoundsException.
	ObjectElf elf = elves[0];
	return new BeansInstantiateInitDatum(elf.getMyBeanName(), elf.getShortClassName());
    }

    public String getBeanName()
    {
	return beanName;
    }

    public String getClassName()
    {
	return className;
    }

    public boolean equals(Object newValue)
    {
	boolean same = false;
	if (!(newValue instanceof BeansInstantiateInitDatum))
	{
	    return false;
	}
	else
	{
	    BeansInstantiateInitDatum ps = (BeansInstantiateInitDatum) newValue;
	    String newBeanName = ps.getBeanName();
	    String newClassName = ps.getClassName();
	    // Two data are equal only when both the bean name and the class name match by
	    // String.equals.
	    if (getBeanName().equals(newBeanName))
	    {
		if (getClassName().equals(newClassName))
		{
		    same = true;
		}
	    }
	}
	return same;
    }

    public Object getPropertyValue()
    {
	return null;
    }

    public Object getDisplayValue()
    {
	return "Beans.instantiate( \"" + getBeanName() + "\" )";
    }

    public String getInitializationString(PropertyInfo propInfo)
    {
	// For bean "b" and class "Foo" this yields (Foo) java.beans.Beans.instantiate(
	// getClass().getClassLoader(), "b" ), which uses the loader of the class the generated code
	// sits in.
	return "(" + getClassName() + ") java.beans.Beans.instantiate( getClass().getClassLoader(), \"" + getBeanName() + "\" )";
    }

    public String getDescription()
    {
	return localise("beans-instantiation");
    }

    public String[] getPossibleExceptions()
    {
	return possibleExceptions;
    }

    public String localise(String s)
    {
	return Repository.getLocalBundle().getString(s);
    }
}
