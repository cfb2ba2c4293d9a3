package com.torvolio.elf.java.lang;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The variable names in use in one class under design. A name may be registered more than once;
 * it is then a duplicate until enough registrations are withdrawn. Null names are ignored.
 */
public class VarNameRegistry implements Serializable
{
    static final long serialVersionUID = -4911502606414227372L;

    /** name -> Integer count of registrations */
    private Hashtable names = new Hashtable();

    public void registerName(String name)
    {
	if (name == null)
	    return;
	names.put(name, new Integer(getCount(name) + 1));
    }

    public void deregisterName(String name)
    {
	if (name == null)
	    return;
	int count = getCount(name);
	if (count <= 1)
	    names.remove(name);
	else
	    names.put(name, new Integer(count - 1));
    }

    public boolean isDuplicateName(String name)
    {
	return getCount(name) > 1;
    }

    /**
     * Keeps the current name unless it is a duplicate; it is then released here, as the caller
     * registers the name it is given. Without a current name, or for a duplicate, answers the
     * base name followed by the lowest number not yet registered, e.g. "button1", "button2".
     * So naming an elf again keeps its name; to give a copy of a named elf a new name, set its
     * name to null first.
     */
    public String generateUniqueName(String currentName, String baseName)
    {
	if (currentName != null && getCount(currentName) <= 1) {
	    deregisterName(currentName);
	    return currentName;
	}
	int i = 1;
	while (getCount(baseName + i) > 0)
	    i++;
	return baseName + i;
    }

    /**
     * The class under design is closed: all names are released.
     */
    public void onClose()
    {
	names.clear();
    }

    private int getCount(String name)
    {
	if (name == null)
	    return 0;
	Integer count = (Integer) names.get(name);
	return count == null ? 0 : count.intValue();
    }
}
