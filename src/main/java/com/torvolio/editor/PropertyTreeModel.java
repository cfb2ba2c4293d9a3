package com.torvolio.editor;

import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.lang.InitObjectInfo;
import com.torvolio.elf.java.lang.InstanceVarInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.VarNameInfo;
import com.torvolio.util.Repository;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * The rows of a property sheet: column 0 holds a name, column 1 the PropertyValue of a property
 * over the selected elves. The code properties (variable name, scope, initialiser) come first in a
 * group of their own, then the properties derived from the elves' parent, then the properties of
 * the class in one group per declaring class, from the class itself up to Object.
 */
public class PropertyTreeModel extends TreeModel
{
	private ObjectElf[] elves;
	private Tree tree;
	/** The PropertyValues of the rows */
	private Vector values = new Vector();

	/**
	 * @param cl the class of the elves' beans
	 * @param elves the selected elves
	 * @param tree the tree that shows this model
	 */
	public PropertyTreeModel(Class cl, ObjectElf[] elves, Tree tree)
	{
		super(0, 2);
		this.elves = elves;
		this.tree = tree;

		addGroup(localise("PropertyTreeModelCodeProperties"));
		addProperty(VarNameInfo.VAR_NAME_INFO, 1);
		addProperty(InstanceVarInfo.INSTANCE_VAR_INFO, 1);
		addProperty(InitObjectInfo.INIT_OBJECT_INFO, 1);

		if(elves[0] instanceof AWTComponentElf)
		{
			PropertyInfo[] pdps = ((AWTComponentElf)elves[0]).getParentDerivedProperties();
			for(int i = 0; pdps != null && i < pdps.length; i++)
				addProperty(pdps[i], 0);
		}

		PropertyInfo[] props = elves[0].getClassProperties(cl);
		boolean[] done = new boolean[props.length];
		for(Class c = cl; c != null; c = c.getSuperclass())
		{
			boolean grouped = false;
			for(int i = 0; i < props.length; i++)
			{
				if(done[i] || props[i].getDecClass() != c)
					continue;
				done[i] = true;
				if(!isEditable(props[i]))
					continue;
				if(!grouped)
					addGroup(c.getName());
				grouped = true;
				addProperty(props[i], 1);
			}
		}
		// Properties declared outside the class chain (e.g. by an interface)
		for(int i = 0; i < props.length; i++)
			if(!done[i] && isEditable(props[i]))
				addProperty(props[i], 0);
	}

	/** Only properties with a type and a setter can be edited on the sheet */
	static boolean isEditable(PropertyInfo info)
	{
		PropertyDescriptor pd = info.getDescription();
		return (pd != null) && (pd.getWriteMethod() != null) && (info.getPropertyType() != null);
	}

	private void addGroup(String name)
	{
		addRow(0, null, name);
		setSelectable(getRows() - 1, 1, false);
	}

	private void addProperty(PropertyInfo info, int level)
	{
		PropertyValue pv = new PropertyValue(info, elves);
		addRow(level, null, info.getName());
		setCellData(getRows() - 1, 1, pv);
		values.addElement(pv);
	}

	/** Show the properties of these elves, which must be of the model's class */
	public void updateProperties(ObjectElf[] elves)
	{
		this.elves = elves;
		for(int i = 0; i < values.size(); i++)
			((PropertyValue)values.elementAt(i)).setElves(elves);
		tree.repaint();
	}

	static String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
