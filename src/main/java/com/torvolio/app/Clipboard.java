/*
 * Holds one object as serialized bytes: setData replaces the buffer, and getData deserializes a
 * new copy on each call. When a class loader was given, getData reads through a loader-aware
 * stream that uses the package renamer.
 */
package com.torvolio.app;

import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.visaj.RenamePackages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The holding place for the internal clipboard mechanism.
 */
public class Clipboard
{
	private ByteArrayOutputStream data = new ByteArrayOutputStream();
	private boolean hasData;
	private ClassLoader classLoader;

	public Clipboard()
	{
	}

	public Clipboard(ClassLoader loader)
	{
		classLoader = loader;
	}

	public void setData(Object o) throws IOException
	{
		// Reset drops the previous object, so the buffer holds only the latest one.
		data.reset();
	
		ObjectOutputStream stream = new ObjectOutputStream(data);
	
		stream.writeObject(o);
		stream.flush();
		hasData = true;
	}
	
	public Object getData() throws ClassNotFoundException, IOException
	{
		// Before any setData the buffer is empty, and the plain ObjectInputStream constructor then
		// throws EOFException while reading the stream header.
		byte[] bytes = data.toByteArray();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		ObjectInputStream ois;
		
		if (classLoader != null)
		{
			ois = new ClassLoaderOverrideObjectInputStream(classLoader,bis,RenamePackages.getPackageRenamer());
		}
		else
		{
			ois = new ObjectInputStream(bis);
		}		
		
		return ois.readObject();
	}

	/**
	 * Stays true until the first setData completes; nothing shown sets it back.
	 */
	public boolean isEmpty()
	{
		if (hasData) 
			return false; 
		else 
			return true;
	}
}
