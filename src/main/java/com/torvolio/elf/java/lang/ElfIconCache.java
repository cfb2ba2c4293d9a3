/*
 * Caches icon images in a Hashtable keyed by Class, plus string keys for the broken-class and
 * no-class images. getIcon walks from a class up its superclasses, trying the BeanInfo icon and
 * then a local image named by the simple class name. Whatever it finds is stored under the class
 * first asked for. When nothing is found, the shared no-class image is cached for that class, and
 * hasDefaultIcon compares against that image.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Hashtable;

class ElfIconCache extends Hashtable
{
    static final long serialVersionUID = -481017597213160534L;

    /**
     * This one Frame is handed to every JDImages call made here.
     */
    Frame f = new Frame();

    /**
     * Returns the icon for the class, looking at the BeanInfo, then a local
     * image named after the class, then the superclasses.
     */
    public Image getIcon(Class clazz)
    {
	Class requestedClass = clazz;
	Image icon = null;
	if (clazz == null)
	{
	    Object obj = get("classNotLoaded");
	    if (obj != null)
	    {
		return (Image) obj;
	    }
	    else
	    {
		Image img = JDImages.getImage("brokenClass.gif", f);
		if (img != null)
		{
		    put("classNotLoaded", img);
		    return img;
		}
	    }
	}
	while (true)
	{
	    Object obj = get(clazz);
	    if (obj != null)
	    {
		return (Image) obj;
	    }
	    try
	    {
		BeanInfo info = Introspector.getBeanInfo(clazz);
		// The 32x32 colour icon is preferred, and the 16x16 one is used only when it is absent.
		icon = info.getIcon(BeanInfo.ICON_COLOR_32x32);
		if (icon == null)
		{
		    icon = info.getIcon(BeanInfo.ICON_COLOR_16x16);
		}
		if (icon != null)
		{
		    // The icon is cached under requestedClass, not under the superclass where it was
		    // found, so the next lookup for that class hits at once.
		    put(requestedClass, icon);
		    return icon;
		}
	    }
	    catch (IntrospectionException ex)
	    {
	    }
	    catch (NullPointerException npe)
	    {
	    }
	    catch (Throwable e)
	    {
	    }
	    String simpleClassName = clazz.getName();
	    // For a class named com.x.Button this gives Button, so Button.gif is tried.
	    simpleClassName = simpleClassName.substring(simpleClassName.lastIndexOf(".") + 1);
	    icon = getLocalIcon(clazz, simpleClassName);
	    if (icon != null)
	    {
		put(requestedClass, icon);
		return icon;
	    }
	    // try the superclass(es)
	    if ((clazz = clazz.getSuperclass()) == null)
	    {
		break;
	    }
	}
	icon = getNoClassImage();
	if (icon != null)
	{
	    put(requestedClass, icon);
	}
	return icon;
    }

    Image getNoClassImage()
    {
	Image defaultImage = (Image) get("noClassImage");
	if (defaultImage == null)
	{
	    defaultImage = JDImages.getImage("noClass.gif", f);
	    if (defaultImage == null)
	    {
		return null;
	    }
	    put("noClassImage", defaultImage);
	    // The recursive call finds the image just stored and returns it.
	    return getNoClassImage();
	}
	else
	{
	    return defaultImage;
	}
    }

    /**
     * return true if used a default icon
     */
    public boolean hasDefaultIcon(Class clazz)
    {
	// Identity comparison works because getIcon caches the same no-class Image instance under the
	// class.
	if (getIcon(clazz) != getNoClassImage())
	{
	    return false;
	}
	return true;
    }

    public Image getLocalIcon(Class clazz, String simpleName)
    {
	return JDImages.getIcon(simpleName + ".gif", f);
    }

    public Image setIcon(Class clazz, String simpleName)
    {
	Image icon = JDImages.getIcon(simpleName + ".gif", f);
	if (icon == null)
	{
	    icon = getNoClassImage();
	}
	if (icon == null)
	{
	    return null;
	}
	put(clazz, icon);
	return icon;
    }
}
