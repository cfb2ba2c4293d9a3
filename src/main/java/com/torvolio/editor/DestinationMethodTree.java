package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.AssignEventDestination;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DestinationMethodTree extends MethodTree implements ActionListener
{
	WizardDialog myWizard;
	static final String TITLE = "EventBindingPageMethod";
	/** This is used when the selection panel is refreshed and the last selection
	should be highlighted e.g during back/forward*/
	EventDestination lastMethodSelection;
	/** Does this binding method tree support assignment to a property of the destination object?
	*/
	boolean allowsAssignment = true;
	/** Not null if this tree only lists methods whose result can be assigned
	to this class */
	Class returnConstraint;

	public DestinationMethodTree(BindingPageInterface bp, boolean allowsAssignment)
	{
		super(bp);
		
		setAllowsAssignment(allowsAssignment);
		
		addActionListener(this);
		
		
	}

	/** This method tree has been doubleclicked on*/
	public void actionPerformed(ActionEvent e)
	{
		Class[] cs; 
		// A double-click assumes a method is selected.
		cs = getSelectedMethod().getParams();
		// Methods without parameters do not advance; only methods with parameters move forward to
		// the parameters page.
		if(cs == null || cs.length == 0)
			return;
		else
		{
			if(myWizard == null) return;
			myWizard.forward();
		}
	}
	public void setWizard(WizardDialog w) { myWizard = w; }

	public String getTitle() { return TITLE; }

	void setLastMethodSelection(EventDestination d) { lastMethodSelection = d; }
	EventDestination getLastMethodSelection() { return lastMethodSelection; }

	/** This destination method tree supports assignments to a property of the destination object*/
	public void setAllowsAssignment(boolean b) { allowsAssignment = b; }
	/** Constrain this tree to only list methods whose result can be assigned
		to the class given, or AssignEventDestinations*/
	Class getReturnConstraint() { return returnConstraint; }
	public void setReturnConstraint(Class b) { returnConstraint = b; }

	boolean hasReturnConstraint()
	{
		if(getReturnConstraint() == null)
			return false;
		else
			return true;
	}
	boolean getAllowsAssignment()
	{
		return allowsAssignment;
	}

	/** Return a new model of the methods of the bindable enteredData
	that can be used as destinations of binding b */
	public TreeModel createModel(Object enteredData, EventBinding b)
	{
		
		EventBindable destination;
		EventDestination[] ed;
		TreeModel tm;
		int d = 0;
		
		destination = (EventBindable)enteredData;
				
		tm = new TreeModel(0, 1);

		// An event set binding has no destination method, so its model stays empty.
		if(b != null && b.isEventSetBinding())
			return tm;

		// The binding's own method replaces the remembered selection, so it is highlighted again
		// after back/forward.
		if(b != null)
			setLastMethodSelection(b.getTRDestMethod());
		
		EventDestination ld;
		ld = getLastMethodSelection();
		
		if(getAllowsAssignment())
		{
			ObjectElf oe;
			oe = destination.getElf();
			// The assignment row is only added when the destination has an elf, and it is always
			// the first row.
			if(oe != null)
			{
				AssignEventDestination aed;
				aed = new AssignEventDestination(oe.getHelpedClass());
				tm.addRow(d, null, aed);
			}
		}
		ed = destination.getCallableMethods();
		if(ed == null) // no callable methods
			return tm;
		
		boolean specialReturn = false;
		if(hasReturnConstraint())
		{
			// String is final, so this is true only when the constraint is String itself; methods
			// of any return type can then be listed, marked as needing a cast.
			specialReturn = String.class.isAssignableFrom(getReturnConstraint());
		}
		boolean needsCast;
		needsCast = false;
		
		/** Add the suitable methods to the model */
		for(int i =0;i<ed.length;i++)
		{
			if(hasReturnConstraint())
			{
				// Under a return constraint, void methods are never listed.
				if(ed[i].canAssignTo(void.class))
					continue;
				else
				{
					needsCast = !ed[i].canAssignTo(getReturnConstraint());
					if(needsCast && !specialReturn) // corresponding ed[i].needsCasting below
						continue;
				}
			}
			// Without a constraint, needsCast stays false for every method.
			ed[i].needsCasting(needsCast);
			// The last selection is always listed; other methods need a constraint or must be
			// event targets.
			if(ld != null && ld.equals(ed[i])) // the last one selected
			{
				tm.addRow(0, null, ed[i]);
				tm.setCurrent(tm.getRows() - 1, 0);
				tm.setSelected(tm.getRows() - 1, 0, true);
			}
			else if(hasReturnConstraint()  || ed[i].isEventTarget())
			{
				tm.addRow(0, null, ed[i]);
			}

		}
		return tm;
	}
	
}
