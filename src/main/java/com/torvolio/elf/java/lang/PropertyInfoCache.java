package com.torvolio.elf.java.lang;

import com.torvolio.beans.editors.CharacterEditor;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The introspected properties of each class, kept once for all elves of that class.
 */
public class PropertyInfoCache
{
    /**
     * The program's own property editors are in this package; they are searched before the
     * standard ones. A char takes the Character editor.
     */
    static final String EDITORS_PACKAGE = "com.torvolio.beans.editors";

    static {
	String[] path = PropertyEditorManager.getEditorSearchPath();
	String[] newPath = new String[path.length + 1];
	newPath[0] = EDITORS_PACKAGE;
	System.arraycopy(path, 0, newPath, 1, path.length);
	PropertyEditorManager.setEditorSearchPath(newPath);
	PropertyEditorManager.registerEditor(Character.TYPE, CharacterEditor.class);
    }

    private Hashtable cache = new Hashtable();

    public synchronized PropertyInfo[] getPropertyInfo(Class clazz)
    {
	PropertyInfo[] infos = (PropertyInfo[]) cache.get(clazz);
	if (infos != null)
	    return infos;
	Vector v = new Vector();
	try {
	    BeanInfo bi = Introspector.getBeanInfo(clazz);
	    PropertyDescriptor[] pds = bi.getPropertyDescriptors();
	    for (int i = 0; pds != null && i < pds.length; i++)
		v.addElement(new PropertyInfo(pds[i], clazz, null));
	} catch (IntrospectionException e) {
	    e.printStackTrace();
	}
	infos = new PropertyInfo[v.size()];
	v.copyInto(infos);
	cache.put(clazz, infos);
	return infos;
    }
}
