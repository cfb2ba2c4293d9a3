package com.torvolio.editor;

import com.torvolio.diamonds.TableModel;
import com.torvolio.events.EventDestination;

import java.awt.Point;

/** A list of the methods (EventDestinations) of an object */
abstract class MethodTree extends ScrollableTree
{
	public MethodTree(BindingPageInterface bpi)
	{
		super(bpi);
	}

	/** Methods whose result must be cast are shown blue, the others black */
	public Object getCellData(int row, int col)
	{
		Object o = model.getCellData(row, col);
		if(!(o instanceof EventDestination))
			return o;
		EventDestination ed = (EventDestination)o;
		String colour = ed.doCast() ? "#0000ff" : "#000000";
		return "<html><color=" + colour + ">" + ed.getListName();
	}

	/** Return true if the method at row starts with a, ignoring case; used by incremental searches */
	public boolean cellStartsWith(String a, int row, int col)
	{
		Object o = model.getCellData(row, col);
		if(!(o instanceof EventDestination))
			return false;
		String s = ((EventDestination)o).getListName();
		if(s == null || s.length() < a.length())
			return false;
		return s.substring(0, a.length()).equalsIgnoreCase(a);
	}

	/** Get the method selected in the list, or null */
	public EventDestination getSelectedMethod()
	{
		TableModel m = getModel();
		Point p = m.getCurrent();
		if(p.x < 0 || p.y < 0)
			return null;
		Object o = m.getCellData(p.y, p.x);
		if(!(o instanceof EventDestination))
			return null;
		return (EventDestination)o;
	}
}
