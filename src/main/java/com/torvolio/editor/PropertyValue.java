package com.torvolio.editor;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.util.Repository;

import java.beans.PropertyEditor;

/**
 * The value of one property over the selected elves, as a row of the property sheet shows it.
 * The datum and value are read when the elves are set.
 */
public class PropertyValue
{
	private PropertyInfo propInfo;
	private PropertyDatum datum;
	private Object value;
	private boolean set;
	private PropertyEditor propEditor;
	private boolean propEditorFound;

	public PropertyValue(PropertyInfo propInfo, ObjectElf[] elves)
	{
		this.propInfo = propInfo;
		setElves(elves);
	}

	/** Read the property of these elves */
	void setElves(ObjectElf[] elves)
	{
		datum = elves[0].readPropertyDatum(propInfo);
		value = elves[0].readPropertyDisplayValue(propInfo);
		set = elves[0].isPropSet(propInfo.getName());
		for(int i = 1; i < elves.length; i++)
		{
			PropertyDatum d = elves[i].readPropertyDatum(propInfo);
			if(datum != null && !datum.equals(d))
				datum = null;
			set |= elves[i].isPropSet(propInfo.getName());
			if(value == PropertyInfo.UNREADABLE || value == PropertyInfo.MULTIPLE_VALUES)
				continue;
			Object v = elves[i].readPropertyDisplayValue(propInfo);
			if(v == PropertyInfo.UNREADABLE)
				value = v;
			else if(value == null ? v != null : !value.equals(v))
				value = PropertyInfo.MULTIPLE_VALUES;
		}
	}

	public PropertyInfo getPropInfo() { return propInfo; }

	/** The datum the elves share, or null when they have none or differ */
	public PropertyDatum getDatum() { return datum; }

	/**
	 * The value shown for the elves: PropertyInfo.UNREADABLE when it cannot be read,
	 * PropertyInfo.MULTIPLE_VALUES when the elves differ.
	 */
	public Object getValue() { return value; }

	/** Whether some elf has this property set */
	public boolean isSet() { return set; }

	/** The bean property editor of the property, or null */
	public PropertyEditor getPropertyEditor()
	{
		if(!propEditorFound)
		{
			propEditorFound = true;
			try
			{
				propEditor = propInfo.getPropertyEditor();
			}
			catch(RuntimeException e)
			{
				propEditor = null;
			}
		}
		return propEditor;
	}

	/** The value as text */
	public String toString()
	{
		if(value == PropertyInfo.MULTIPLE_VALUES)
			return "";
		if(value == PropertyInfo.UNREADABLE)
			return localise("PropertyValueUnknown");
		if(value == null)
			return localise("PropertyValueNull");
		if(value instanceof String)
			return (String)value;
		PropertyEditor pe = getPropertyEditor();
		if(pe != null)
		{
			try
			{
				pe.setValue(value);
				String text = pe.getAsText();
				if(text != null)
					return text;
			}
			catch(RuntimeException e)
			{
			}
		}
		Class cl = value.getClass();
		if(cl.isArray())
			return localise("PropertyValueAnArrayOf") + cl.getComponentType().getName();
		try
		{
			if(cl.getMethod("toString", new Class[0]).getDeclaringClass() != Object.class)
				return value.toString();
		}
		catch(NoSuchMethodException e)
		{
		}
		return localise("PropertyValueAnInstanceOf") + cl.getName();
	}

	static String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
