/*
 * A resource datum whose design-time value is an AWT Image that the default Toolkit loads from the
 * design-time file. Its initializer emits the same Toolkit call around the resource URL code. A
 * null file name yields null, and a file that does not exist is recorded as missing and yields
 * NO_RUNTIME_VALUE.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Toolkit;

/**
 * ImagePropertyDatum is class that abstracts image property
 * data
 */

public class ImagePropertyDatum extends ResourcePropertyDatum
{
    static final long serialVersionUID = -6697706087047772775L;

    public ImagePropertyDatum()
    {
	super();
    }

    public ImagePropertyDatum(String designTimeFile, String runtimeResource)
    {
	super(designTimeFile, runtimeResource);
    }

    public PropertyDatumEditor getEditor(PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context)
    {
	return new ImagePropertyDatumEditor(propInfo, (ImagePropertyDatum) datum, context);
    }

    public String getInitializationString(PropertyInfo propInfo)
    {
	return "java.awt.Toolkit.getDefaultToolkit().getImage( " + getResourceURLCode() + " )";
    }

    public Object getPropertyValue()
    {
	String resourceName = getDesignTimeFile();
	if (resourceName == null)
	{
	    // This check comes before isExist, so a null name never reaches it. This plain null is
	    // distinct from the NO_RUNTIME_VALUE marker below.
	    return null;
	}
	if (isExist(resourceName))
	{
	    return Toolkit.getDefaultToolkit().getImage(resourceName);
	}
	else
	{
	    ObjectElf.addMissingResource(resourceName);
	    return PropertyDatum.NO_RUNTIME_VALUE;
	}
    }

    public Object getDatumLogo()
    {
	return JDImages.getImage("imgRes.gif", new Frame());
    }

    public String getDescription()
    {
	return "Image resource";
    }

    public PropertyDatum getDefaultDatum(ObjectElf[] elves)
    {
	return new ImagePropertyDatum("", "");
    }
}
