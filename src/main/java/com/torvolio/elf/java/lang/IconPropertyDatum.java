/*
 * A resource datum whose design-time value is an ImageIcon loaded from the design-time file. The
 * ImageIcon comes from javax.swing or from com.sun.java.swing, as AppRepository.javaxSwing()
 * decides. The generated initializer wraps the resource URL code in new ImageIcon( ... ), and the
 * display value is the icon's Image. A file that does not exist is recorded through
 * ObjectElf.addMissingResource and yields NO_RUNTIME_VALUE.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.AppRepository;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Frame;

import javax.swing.ImageIcon;

/**
 * IconPropertyDatum is class that abstracts Icon property
 * data
 */

public class IconPropertyDatum extends ResourcePropertyDatum
{
    static final long serialVersionUID = -2132994809147010370L;

    public IconPropertyDatum()
    {
	super();
    }

    public IconPropertyDatum(String designTimeFile, String runtimeResource)
    {
	super(designTimeFile, runtimeResource);
    }

    public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, PropertyDatumContext context ) 
    {
	return new IconPropertyDatumEditor( propInfo, (IconPropertyDatum)datum, context );
    }

    public String getInitializationString( PropertyInfo propInfo )
    {
	return "new ImageIcon( " + getResourceURLCode() + " )";
    }

    /**
     * uses javax.swing or com.sun.java.swing as appropriate
     */
    boolean javaxSwing()
    {
	return AppRepository.javaxSwing();
    }

    public Object getPropertyValue()
    {
	if (isExist(getDesignTimeFile()))
	{
	    if (javaxSwing())
	    {
		return new ImageIcon(getDesignTimeFile());
	    }
	    else
	    {
		return new com.sun.java.swing.ImageIcon(getDesignTimeFile());
	    }
	}
	else
	{
	    // The missing name is recorded before the marker is returned. getDisplayValue then turns
	    // that marker into null.
	    ObjectElf.addMissingResource(getDesignTimeFile());
	    return PropertyDatum.NO_RUNTIME_VALUE;
	}
    }

    public Object getDisplayValue()
    {
	Object val = getPropertyValue();
	if (val == PropertyDatum.NO_RUNTIME_VALUE)
	    return null;
	else
	{
	    // The cast matches the class getPropertyValue built, because both methods consult
	    // javaxSwing().
	    if (javaxSwing())
	    {
		return ((ImageIcon) val).getImage();
	    }
	    else
	    {
		return ((com.sun.java.swing.ImageIcon) val).getImage();
	    }
	}
    }

    public Object getDatumLogo()
    {
	return JDImages.getImage("imgRes.gif", new Frame());
    }

    public String getDescription()
    {
	return "Swing ImageIcon resource";
    }

    public PropertyDatum getDefaultDatum(ObjectElf[] elves)
    {
	return new IconPropertyDatum("", "");
    }

    public String getPropertyTypeName()
    {
	// The Swing version from Repository is used as a prefix, so the type name follows the Swing
	// package in use.
	return Repository.getSwingVersion() + "ImageIcon";
    }
}
