package com.torvolio.editor;

import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/** Common functionality of destination and source trees*/
abstract class BindableTree extends ScrollableTree
{
	public BindableTree(BindingPageInterface bpi)
	{
		super(bpi);
	}
	/** Get the list string to show in the list*/
	public Object getCellData(int row, int col)
	{
		EventBindable re;
		Object o = null;
		o = model.getCellData(row,col);
		if(o == null)
			return null;
		re = (EventBindable)o;
		String colour, orgName;
		
		// decide which colour
		if(!isValidBindable(re))
			colour = "#888888";
		else
			colour = "#000000";
		
		orgName = re.getEventListName();
		// Invalid bindables are shown grey (#888888) and valid ones black; the result is the
		// colour markup followed by the event list name.
		StringBuffer sb = new StringBuffer("<html><color=");
		sb.append(colour);
		sb.append(">");
		sb.append(orgName);
		colour = sb.toString();
		return colour;
	}
	/** Return true if the cell at the given row and col starts with string A
	 This is used by incremental searches */
	public boolean cellStartsWith(String a, int row, int col)
	{
		Object o;
		String s;
		EventBindable r;
		
		o = model.getCellData(row,col);
		if(o == null)
			return false;
		r = (EventBindable)o;
		s = r.getEventListName();
		// A name shorter than the prefix cannot match, and this check also keeps substring in
		// range; the comparison ignores case.
		if(s.length() < a.length())
			return false;
		
		return s.substring(0,a.length()).equalsIgnoreCase(a);
	}

	/** Get the object selected in the source list */
	public EventBindable getSelectedBindable()
	{
		TableModel m;
		Object o;
		Point p;
		
		m = (TreeModel)getModel();
		p = m.getCurrent();
		// A negative coordinate means there is no current cell; the model is indexed as row p.y,
		// column p.x.
		if(p.x < 0 || p.y <0)
			return null;
		o = m.getCellData(p.y,p.x);
		if(o == null || !(o instanceof EventBindable))
			return null;
		return (EventBindable)o;
	}
	/** Init the model of the list box from the enumeration of event listeners/destinations*/
	public void initBindableModel(Enumeration e)
	{
		TreeModel v;

		v = new TreeModel(0, 1);
		if(e != null)
			addBindables(v, e);
		setModel(v);
		scrollToSelection();
	}
	void addBindables(TreeModel m, Enumeration e)
	{
		EventBindable eb = null;
		// A default is only looked up when the page has a binding, since getDefaultBindable may
		// read from that binding.
		if(myPage.getBinding() != null)
			eb = getDefaultBindable();
		
		addBindables(m, e,0, eb, new Vector());
	}
	abstract EventBindable getDefaultBindable();
	/**
	Recursively add an enumeration of beans at depth d, filling out the model. If the bean
	to get the default selection is found then it is made current and selected.
	*/
	void addBindables(TreeModel m, Enumeration e, int d, EventBindable deflt, Vector done)
	{
		EventBindable b;
		
		if(e == null)
			return;
		
		while(e.hasMoreElements())
		{
			b = (EventBindable)e.nextElement();
			if(hasBeenDone(b,done))
				continue;
			
			if(isValidBindable(b))
				m.addRow(d, null, b);
			else
			{
				// Invalid bindables are still listed but cannot be selected; the row just added is
				// always getRows() - 1.
				m.addRow(d,null,b);
				m.setSelectable(m.getRows()-1, 0, false);
			}
			if(deflt != null && deflt.equivalent(b))
			{
				m.setCurrent(m.getRows() - 1, 0);
				m.setSelected(m.getRows() - 1, 0, true);
				// Clearing is local to this call: a match found inside a child's recursion does
				// not clear the parent's deflt.
				deflt = null;
			}
			// Children follow their parent at depth d + 1; the shared done vector stops an elf
			// appearing twice and ends cycles through getChildren for ElfWrapper entries.
			addBindables(m, b.getChildren(), d + 1, deflt, done);
		}
	}
	
	/** Return true if the elf of b has already been added; otherwise record it */
	boolean hasBeenDone(EventBindable b, Vector done)
	{
		ObjectElf oe;
		
		// Only ElfWrapper bindables are deduplicated; any other bindable is always added.
		if(!(b instanceof ElfWrapper))
			return false;
		
		oe = ((ElfWrapper)b).getElf();
		if(done.contains(oe))
			return true;
		
		done.addElement(oe);
		return false;
	}
	abstract boolean isValidBindable(EventBindable b);	
	/** Return the current model */
	TreeModel createModel(Object seed, EventBinding b)
	{
		return (TreeModel)getModel();
	}
	
}
