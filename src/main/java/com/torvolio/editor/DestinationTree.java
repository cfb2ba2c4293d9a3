/*
 * Builds the tree of possible destination objects for a binding page, greying out those that
 * cannot receive the binding. createModel records the seed's event set on the page's binding, then
 * fills a fresh model from the page's bindables. newModel skips rebuilding when the old and new
 * seeds are both BindingAdapterMethods. For an event-set binding a destination must implement the
 * source's listener type; otherwise it must be an event destination.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.TreeModel;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.events.SerializableEventSet;

import java.util.Enumeration;

class DestinationTree extends BindableTree
{
	static final String TITLE = "EventBindingPageObject";
	// the seed data of the current model
	private Object lastData;
	public DestinationTree(BindingPageInterface bpi)
	{
		super(bpi);
	}
	public String getTitle()
	{
		return TITLE;
	}
	EventBindable getDefaultBindable()
	{
		return myPage.getBinding().getTRDestObject();	
	}
	/** Only create a new model when the seed data changes */
	public void newModel(Object data)
	{
		// Keeps the current model and its selection, since createModel treats every
		// BindingAdapterMethod seed alike.
		if(lastData != null && data != null
		   && lastData instanceof BindingAdapterMethod &&
		   data instanceof BindingAdapterMethod)
		return;
		
	   
		lastData = data;
		super.newModel(data);
	}
	boolean isValidBindable(EventBindable b)
	{
		boolean valid;

		// allow bindings to Bindables that are listeners of the source event set
		if(myPage.getBinding().isEventSetBinding())
		{
			Class lc;
			lc = myPage.getBinding().getTRSourceEventSet().getEventSet().getListenerType();
			
			if(b instanceof ElfWrapper)
			{
				if(lc.isAssignableFrom(((ElfWrapper)b).getElf().getHelpedClass()))
					return true;
			}
			else if(b instanceof ClassInfo)
			{
				// A ClassInfo matches only when one of its declared interface names equals the
				// listener type's name.
				ClassInfo ci;
				ci = (ClassInfo)b;
				if(ci.implementsInterfaces())
				{
					Enumeration en;
					en = ci.getInterfacesAsStrings();
					while(en.hasMoreElements())
					{
						String s;
						s = (String)en.nextElement();
						if(lc.getName().equals(s))
							return true;
					}
				}
			}
			return false;

		}
		if(b.isEventDest())	
			valid = true;
		else
			valid = false;
		return valid;
	}
	/** Get the new model for the list box*/
	TreeModel createModel(Object data, EventBinding b)
	{
		Enumeration e;

		if(data instanceof BindingAdapterMethod)
		{
			myPage.getBinding().setTRSourceEventSet(null);
		}
		else
		{
			myPage.getBinding().setTRSourceEventSet((SerializableEventSet)data);
		}
		
		TreeModel v;
		v = new TreeModel(0, 1);
		
		e = myPage.getEventBindables();
		if(e != null)
			addBindables(v, e);
		
		return v;
	}
}
