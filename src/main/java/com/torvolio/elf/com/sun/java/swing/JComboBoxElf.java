package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.translate.TranslatableChoice;
import com.sun.java.swing.DefaultComboBoxModel;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.ListModel;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.util.Vector;

public class JComboBoxElf extends JComponentElf implements TranslatableChoice
{
  static final long serialVersionUID=-5870234295091012488L;
	
	private Vector listItems;
	
	/**
	 * Customizing copies the live combo items into listItems so they survive serialization.
	 * Leaving customized mode only delegates to the superclass.
	 */
	public void setCustomized(boolean c) throws com.torvolio.elf.java.lang.CantSerializeException
	{
		if (!c)
		{
			super.setCustomized(c);
			return;
		}
		String[] items;
		// First set ListElf items from real ones
		items = getTRChoiceItems();
		// Clear the reused list first so the snapshot doesn't duplicate earlier items.
		if (listItems==null) listItems = new Vector();
		else listItems.removeAllElements();
		for (int i=0; i<items.length; i++)
			listItems.addElement(items[i]);
	}
	
	public void initialiseObjectProperties()
	{
		super.initialiseObjectProperties();
		// With nothing cached, the combo keeps its current model.
		if (listItems == null) return;
		// Set real list from ListElf items
		try
		{
			((JComboBox)getObject()).setModel(new DefaultComboBoxModel(listItems));
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * Frees the cached item list once serialization has succeeded.
	 * @return byte[] properties byte stream
	 * @exception IOException
     */
	protected byte[] doSerializationToArray()
		throws IOException
	{
		// A null result counts as failure, so the cached items are kept.
		byte[] result = super.doSerializationToArray();
		// If no exception thrown, free up items refs
		if (result != null)
			listItems = null;
		return result;
	}
	
	/**
     * Reads the default serializable fields and resets the customized state.
     */
    private void readObject( ObjectInputStream in )
    throws java.io.IOException, ClassNotFoundException
    {
		try
		{
			in.defaultReadObject();
			// A deserialized elf always starts uncustomized.
			setCustomized(false);
		}
		catch (com.torvolio.elf.java.lang.CantSerializeException ex)
		{
			ex.printStackTrace();
		}
    }
	
	public boolean hasTRChoiceItemsSet()
	{
		try
		{
			if (((JComboBox)getObject()).getModel().getSize()>0)
				return true;
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ex)
		{
			ex.printStackTrace();
		}
		return false;
	}
	
	public String[] getTRChoiceItems()
	{
		String[] items = null;
		try
		{
			ListModel model=((JComboBox)getObject()).getModel();
			items = new String[model.getSize()];
			for (int i=0; i<items.length; i++)
			{
				// Every element is cast to String, so any other element type throws
				// ClassCastException.
				items[i] = (String)(model.getElementAt(i));
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ex)
		{
			ex.printStackTrace();
		}
		// Returns null if the object could not be created.
		return items;
	}
	
	public void clearItems()
	{
		try
		{
			JComboBox jcb = (JComboBox)getObject();
			if (jcb != null)
			{
				jcb.setModel(new DefaultComboBoxModel());
				// Nothing cached is left to bring the items back.
				listItems = null;
				return;
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {}
		// Reached only when there is no live combo or creating it failed.
		if (listItems != null) listItems.removeAllElements();
	}
	
	public void setTRChoiceItems(String[] items)
	{
		if (items==null) return;
		try
		{
			JComboBox jcb = (JComboBox)getObject();
			if (jcb != null)
			{
				DefaultComboBoxModel model=new DefaultComboBoxModel();
				for (int i=0; i<items.length; i++)
				  model.addElement(items[i]);
				jcb.setModel(model);
			}
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {}
		// The items replace any cached before.
		listItems=new Vector();
		for (int i=0; i<items.length; i++)
			listItems.addElement(items[i]);
	}
	
	public void generateDefineProperties(  StringWriter writer, BufferedWriter bw, int indentDepth )
	{
		// A combo not made from its serialized form emits one addItem call per item before the
		// inherited property code, e.g. combo1.addItem( "Red" );
		if (!isSerializedForCodeGen() && getTRChoiceItems().length>0)
		{
			String varName = getVarName(); 
			String[] items = getTRChoiceItems();
			for (int i=0; i<items.length; i++)
			{
				// Each item is caught separately, so one failed write doesn't stop the rest.
				try
				{
				  TemplateExpander.indent( writer, indentDepth);
				  writer.write(varName+".addItem( \"");
				  writer.write(items[i].replace("\\", "\\\\").replace("\"", "\\\"")+"\" );");
				  bw.newLine();
				  bw.flush();
				}
				catch (Throwable th)
				{
				  th.printStackTrace();
				}
			}
		}
		super.generateDefineProperties(writer, bw, indentDepth);
	}

}
