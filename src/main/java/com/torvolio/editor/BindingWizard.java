package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.debug.Debug;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;

import java.awt.Frame;

/** Wizard for creating an event binding and setting the parameters of its destination method*/
public abstract class BindingWizard extends WizardDialog
{
	private WizardPage eventBindingPage;
	private MethodParamsPage methodParamsPage;
	private EventBinder myEventBinder;
	/** Localisable */
	protected static final String BUNDLE = "com.torvolio.editor.EventEditorResourceBundle";
	private boolean thinking;

	/** Get the event binder in use*/
	public EventBinder getMyEventBinder() { return myEventBinder; }
	
	/** @param f is the frame owning this wizard
	@param b is the event binder containing event bindable objects for binding*/
	public BindingWizard(Frame f, EventBinder b)
	{
		super(f);
		myEventBinder = b;
		setTitle(localise(getWizardTitle()));
		setBackground(JDColours.getWindowBG());
		setForeground(JDColours.getNormalText());
	}

	/** Get the page used for selecting a binding.*/
	public abstract WizardPage getEventBindingPage();

	/** Set up the pages and buttons of the wizard*/
	public void showPage()
	{
		// The binding page is added first and the parameters page second, so forward from the
		// binding page reaches the parameters page.
		eventBindingPage = getEventBindingPage();
		addPage(eventBindingPage);	
		methodParamsPage = new MethodParamsPage();
		addPage(methodParamsPage);
		// The 'Another' button is only offered when allowAnother is true.
		if(allowAnother())
		{
			CommandAWTButton acb = new CommandAWTButton(localise("EventBindingWizAnother"), applyAndContinueCommand);
			add(acb);
			addCommand(acb);
		}
		setSize(640,350);

		setSensitivity();
	}
	private EventBinding oldEventBinding;
	public EventBinding getOldEventBinding() { return oldEventBinding; }
	public void setOldEventBinding(EventBinding b) { oldEventBinding = b; }

	/** Set the binding that this wizard replaces */
	public void setBindingToReplace(EventBinding b)
	{
		setOldEventBinding(b);
	}
	
	/** Return the localised version of s*/
	public String localise(String s)
	{
		return Repository.getLocalBundle().getString(s);
	}
	
	protected void doApplyAndContinue()
	{
		// The binding is committed, then the wizard returns to its first page so another binding
		// can be entered.
		this.doCommit();
		this.first(true);
		setSensitivity();
	}
	protected boolean canApplyAndContinue() 
	{ 
		// 'Another' is only enabled when no existing binding is being replaced and the wizard
		// could finish.
		if(oldEventBinding == null && canFinish())
			return true;
		
		return false;
	}
	public abstract String getWizardTitle();
	/** Should this wizard allow the creation of 'another' binding
	(not suitable for replacing bindings)*/
	public abstract boolean allowAnother();

	/** Called when the wizard is cancelled; destroys the binding being built*/
	public void cancel(Object data)
	{
		Debug.assert_(data instanceof EventBindingWizardData, "Bad data passed from last page in EventBindingWizard");

		EventBindingWizardData eeb;
		eeb = (EventBindingWizardData)data;
		// The data must be an EventBindingWizardData holding a non-null binding.
		eeb.getBinding().destroy();
	}
	/** Used for binding the selected methodData and entering another binding */
	private class ApplyAndContinueCommand extends Command
	{
		public void doCommand() { doApplyAndContinue(); }
		public boolean canDo()
		{
			return  canApplyAndContinue();
		}
	}

	/**
	 * Field initialisers run after super(f) returns, so this command is null during the
	 * WizardDialog constructor.
	 */
	private ApplyAndContinueCommand applyAndContinueCommand = new ApplyAndContinueCommand();

	/** Prime the binding for this page instance with the values from the binding to replace*/
	public void primeEventBinding(EventBinding oeb, EventBinding neb)
	{
		// With no binding to replace, neb is left unchanged.
		if(oeb == null)
			return;
		neb.setTRDestObject(oeb.getTRDestObject());
		neb.setTRSourceEventSet(oeb.getTRSourceEventSet());
		neb.setTRDestMethod(oeb.getTRDestMethod());
		neb.setTRDestinationParams(oeb.getTRDestinationParams());
	}
}
