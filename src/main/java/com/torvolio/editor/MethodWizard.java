package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.debug.Debug;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

/**
 * The method selector: a wizard that picks an object, one of its methods whose result fits a
 * type, and the values of the method's parameters. Finishing hands the result to the
 * MethodValueEditor that opened it.
 */
public class MethodWizard extends BindingWizard
{
	private MethodValueEditor editor;
	private EventBinding binding;
	private Class returnType;

	/**
	 * @param editor receives the result on Finish
	 * @param binder holds the objects whose methods can be called
	 * @param binding the binding being edited, primed with the current method
	 * @param returnType the type the method's result must be assignable to
	 */
	public MethodWizard(MethodValueEditor editor, EventBinder binder, EventBinding binding, Class returnType)
	{
		super(editor.getFrame(), binder);
		this.editor = editor;
		this.binding = binding;
		this.returnType = returnType;
		showPage();
	}

	public String getWizardTitle() { return "MethodWizTitle"; }

	public boolean allowAnother() { return false; }

	public WizardPage getEventBindingPage()
	{
		return EventBindingPage.getInstance(returnType, this);
	}

	public Object getFirstPageData()
	{
		return new EventBindingWizardData(getMyEventBinder(), binding);
	}

	public void commitChanges(Object result)
	{
		Debug.assert_(result instanceof EventBindingWizardData, "Bad data passed from last page in MethodWizard");
		editor.setData((EventBindingWizardData)result);
	}
}
