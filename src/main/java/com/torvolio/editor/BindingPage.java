package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.app.WizardPageEvent;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.Formatter;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.ArrowArea;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;

abstract class BindingPage extends WizardPage implements BindingPageInterface
{
	/** Localisable */
	protected static final String BUNDLE = "com.torvolio.editor.EventEditorResourceBundle";
	
	
	protected DestinationTree destTree;
	protected DestinationMethodTree destMethodTree;
	
	protected EventBinding myBinding;
	
	public EventBinding getBinding() { return myBinding; }
	
	/**
	 * A null binding only prints a warning and is still stored.
	 */
	void setBinding(EventBinding b) { if(b == null) System.err.println("No Binding"); myBinding = b; }
	boolean hasBinding()
	{
		if(myBinding == null)
			return false;
		else
			return true;
	}
	Formatter myFormatter = new Formatter();
	WizardDialog myWizard;
	
	Formatter getFormatter() { return myFormatter; }
	
	public WizardDialog getWizard() { return myWizard; }
	
	public BindingPage(WizardDialog w)
	{
		myWizard = w;
	}
	/** Called when the page should be shown */
	public void showPage()
	{
		// The layout must be set first, because layoutPage and addArrowComponent cast getLayout()
		// to GridBagLayout.
		setLayout(new GridBagLayout());
		layoutPage();
	}

	static final String DESTHEADER = "EventBindingPageHandler";
	/** Get the localised destination object header text*/
	String getDestinationHeader()
	{
		return localise(DESTHEADER);
	}

	/** Add the arrow component between the two lists
	*/
	void addArrowComponent()
	{
		GridBagConstraints gbc;
		ArrowArea aa = new ArrowArea();
		add(aa);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		// fill is assigned twice; NONE is the value that takes effect, so the arrow keeps its
		// preferred size.
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(0, 10, 0, 10);
		((GridBagLayout)getLayout()).setConstraints(aa, gbc);
	}
	/** Should the destination method panel show an option for 'Assign to Property'
		*/
	abstract boolean getAllowsAssignment();
	
	/** 
	Return the class that methods in the Destination method panel must be assignable to.
	Null means any method is accepted
	*/
	Class getReturnConstraint() { return null; }
	
	ScrollableTree getDestTree() { return destTree; }

	public void layoutPage()
	{
		destTree = new DestinationTree(this);
		destMethodTree = new DestinationMethodTree(this, getAllowsAssignment());
		destTree.setPairedTree(destMethodTree);
		
		// the method tree requires the return type of our binding
		destMethodTree.setReturnConstraint(getReturnConstraint());
				
		
		// when a method is double-clicked move to the next page
		destMethodTree.setWizard(myWizard);
				

		SplitterPanel sp;
		sp = new SplitterPanel(getDestinationHeader());

		GridBagConstraints bagc;

		bagc = new GridBagConstraints();
		bagc.fill = GridBagConstraints.BOTH;
		bagc.weighty = 1;
		
		// The arrow is added before the splitter panel, so with relative grid placement it sits to
		// the left of the lists.
		addArrowComponent();
		add(sp);
		bagc.weightx = 1;
		bagc.anchor = GridBagConstraints.CENTER;
		bagc.fill = GridBagConstraints.BOTH;
		bagc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(sp, bagc);

		sp.getSplitter().add(getTablePanel(destTree));
		sp.getSplitter().add(getTablePanel(destMethodTree));

		// Focus goes to the destination tree only when no destination object is chosen yet.
		if(!hasSelection())
			destTree.getScroller().requestFocus();
	}
	/** Return true if the binding object has a destination object selected for it.*/
	boolean hasSelection()
	{
		EventBinding b;
		
		b = getBinding();
		if(b == null)
			return false;
		if(b.getTRDestObject() == null)
			return false;
		else
			return true;
	}

	Panel getTablePanel(ScrollableTree t)
	{
		Panel p;
		Component c;
		p = new Panel();
		p.setLayout(new BorderLayout());
		String s = t.getTitle();
		s = localise(s);

		c = new Label(s);
		p.add(c, BorderLayout.NORTH);
		p.add(t.getScroller(), BorderLayout.CENTER);
		t.setFormatter(getFormatter());

		return p;
	}

	/** Return the localised version of s*/
	public String localise(String s)
	{
		// ResourceBundle.getString throws MissingResourceException for an unknown key.
		return Repository.getLocalBundle().getString(s);
	}
	private boolean thinking = false;
	/** Called by any component to set the page as 'thinking' i.e in a long
	operation. This gives feedback by showing a busy cursor.
	 @param b is whether the system is thinking*/
	public void setThinking(boolean b)
	{
		// An unchanged state returns early, so the cursor is only replaced on a real change.
		if(b == thinking) return;
		thinking = b;
		if(thinking)
		{
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		else
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
	/** Whether the lists have been initialised. They are only initialised once*/
	boolean isInitted = false;
	private EventBinder myEventBinder;
	// from WizardPage
	/** Called by the wizard before the page is actually shown*/
	public void onEntered(Object data)
	{
		EventBindingWizardData b;
		
		// Any other data type would fail on the cast below.
		Debug.assert_(data instanceof EventBindingWizardData, "Bad data passed to event binding page");
		b = (EventBindingWizardData)data;
		myEventBinder = b.getBinder();
		setBinding(b.getBinding());
		// A fresh binding (after 'Another') has yet to take the selections the lists still show.
		setNeedsApplyCheck();
		// The lists are built only on the first entry; the binder and binding are still refreshed
		// on every entry.
		if(!isInitted)
		{
			init();
		}
		isInitted = true;
		invalidate();
		validate();
	}
	/**
	 * myEventBinder is only set in onEntered, so this must not be called before the page is
	 * entered.
	 */
	public Enumeration getEventBindables() { return myEventBinder.getEventBindables(); }
	/** Init the model*/
	void init()
	{
		initModelFor(destTree);
		destTree.createModelForMethod();
	}
	void initModelFor(BindableTree b)
	{
		Enumeration e = getEventBindables();
		b.initBindableModel(e);
	}
	/** From WizardPage */
	public Object onExited()
	{
		// The result of applyBinding is ignored; the binding is passed on whether or not it
		// applied.
		applyBinding();
		return new EventBindingWizardData(myEventBinder, getBinding());
	}

	/** The binding might need to be applied if a selection has been made
	This boolean is checked before applying a binding, if false
	there's no need to try to apply */
	boolean needsApplyCheck = true;
	/** Signal that the binding needs to be checked with canApplyBinding
	and processBinding*/
	public void setNeedsApplyCheck() { needsApplyCheck = true; }
	// From WizardPage

	public boolean applyBinding()
	{
		// Once a binding has been applied, later calls return true without rereading the selection
		// until setNeedsApplyCheck is called again.
		if(!needsApplyCheck)
			return true;
		if(!canApplyBinding())
			return false;

		boolean b = processBinding();
		if(b)
			needsApplyCheck = false;
		
		return b;
	}
	/** Return true if the binding on this page can be queried for
	validation tests, i.e. a destination object has been selected.
	*/
	public boolean canApplyBinding()
	{
		if(destTree.getSelectedBindable() == null)
			return false;
		else
			return true;
	}
	/** Set the binding to the selections the user has made*/
	boolean processBinding()
	{
		EventBindable b = destTree.getSelectedBindable();
		// The destination object is stored before the method is checked, so a false return still
		// leaves it set on the binding.
		getBinding().setTRDestObject(b);
		if(!getBinding().isEventSetBinding())
		{
			EventDestination d;
			d = destMethodTree.getSelectedMethod();
			if(d == null)
				return false;
			getBinding().setTRDestMethod(d);
		}
		return true;
		
	}
	/** From WizardPage, called when the wizard is finished and this
	page was the current page*/
	public Object onFinished()
	{
		// Finishing passes data on exactly as leaving the page does.
		return onExited();
	}

	/** Finishing is allowed once the binding applies and either an event set
	destination or a destination method without parameters is selected. */
	public boolean finishOK() 
	{ 
		if(!applyBinding())
			return false;
		// An event set binding needs only a destination object, not a method.
		if(getBinding().isEventSetBinding() && getBinding().getTRDestObject() != null)
			return true;

		EventDestination dest = getBinding().getTRDestMethod();
		if(dest == null)
			return false;
		
		Class[] params = dest.getParams();
		// A null parameter array counts as no parameters. Methods that take parameters must go
		// forward to the parameters page instead.
		if(params == null || params.length == 0)
			return true;
		return false; 
	}

	/** Only allowed if the user has selected a destination method that takes parameters*/
	public boolean forwardOK() 
	{ 
		if(!applyBinding())
			return false;
		EventDestination dest = getBinding().getTRDestMethod();
		if(dest == null)
			return false;
		Class[] params = dest.getParams();
		// This is the inverse of finishOK: forward is allowed only when the chosen method has
		// parameters to set.
		if(params == null || params.length == 0)
			return false;
		
		return true; 
	}
	/** Could deselect everything so that's ok*/
	public boolean backOK() 
	{ 
		return true; 
	}

	/** Fire the wizard page event to issue a re-evaluation of the state of this page
	 */

	 public void fireWizardPageEvent()
	 {
		fireWizardPageEvent(new WizardPageEvent(this));	
	 }
}
