/*
 * Edits a parameter binding whose value is the result of a method call, showing the binding's
 * run-time code above an Edit button. The button, or selecting the editor while nothing is bound,
 * runs runMethodEditor. That method opens a MethodWizard on a fresh EventBinding, seeded with the
 * current binding's destination and the outer binding's source method. When setData receives
 * wizard data, it builds a new MethodParamBinding from that data, choosing a string-coercing kind
 * when needed, then shows and applies it. initialise decides whether the editor can be used for
 * the parameter type, and getValue returns null while it cannot.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventWrapper;
import com.torvolio.events.MethodParamBinding;
import com.torvolio.events.StringCoerceMethodParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MethodValueEditor extends ParamValueEditor	implements ActionListener
{
	/**
	 * Set by initialise: false when no parameter type was given, which also makes getValue return
	 * null.
	 */
	private boolean canBeUsed;
	private Label dataLabel;
	private Button editButton;
	private EventBinder myBinder;
	private Class eventType;
	private Class currentType;

	/**
	 * The binding received by setData; the destination getters read from it and return null before
	 * it is set.
	 */
	EventBinding myData;
	MethodParamBinding myBinding;
	/**
	 * The binding being edited in the outer wizard; only its source method is used, to seed the
	 * method wizard.
	 */
	EventBinding myRealBinding;

	public MethodValueEditor(Table table, Command valueChanged)
	{
		super(table, valueChanged);
	}

	public void setBinder(EventBinder binder)
	{
		// Setting the same binder again is a no-op.
		if (binder == myBinder) return;
		myBinder = binder;
	}

	public Component createEditor()
	{
		// A one-column grid: the label showing the binding's code sits above a panel that holds
		// the Edit button.
		Container p = new Panel();
		p.setLayout(new GridLayout(0, 1));
		dataLabel = new Label("");
		p.add(dataLabel);
		dataLabel.setBackground(Color.white);
		dataLabel.setAlignment(Label.CENTER);
		Panel p1 = new Panel();
		p.add(p1);
		p1.setBackground(Color.white);
		editButton = new Button(localise("MethodValueEditorEdit"));
		p1.add(editButton);
		editButton.addActionListener(this);
		return p;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the Edit button triggers the method wizard, since this listener could also be
		// attached elsewhere.
		if(e.getSource() == editButton) runMethodEditor();
	}

	/**
	 * Called when this editor is selected; runs the method editor if nothing is bound yet.
	 */
	public void onSelect() {
		if (getMyBinding() == null) {
			runMethodEditor();
		}
	}

	public void runMethodEditor()
	{
		Component wiza = getWizard();
		if(wiza != null) wiza.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The wizard works on this new binding, so the current binding is not changed directly
		// while the wizard is open.
		EventBinding binding = new EventBinding(false);
		MethodParamBinding bin = getMyBinding();
		// When a method binding already exists, its destination object, method and params are
		// copied in so the wizard opens on the current choice.
		if(bin != null)
		{
			binding.setTRDestObject(bin.getDestObject());
			binding.setTRDestMethod(bin.getDestMethod());
			binding.setTRDestinationParams(bin.getDestinationParams());
		}
		if(myRealBinding != null)
		{
			binding.setTRSourceMethod(myRealBinding.getTRSourceMethod());
		}

		// the event type is made available to the method wizard for the
		// duration of the edit if the binder does not already know it
		boolean needsTemporaryAdd = false;
		EventWrapper movingEvent = null;
		// With no event type nothing is added to the binder; otherwise a wrapper is added only if
		// the binder lacks one.
		if (eventType != null) {
			movingEvent = new EventWrapper(eventType);
			needsTemporaryAdd = !myBinder.containsExtraEventBindable(movingEvent);
		}
		if (needsTemporaryAdd) {
			myBinder.addExtraEventBindable(movingEvent);
		}
		MethodWizard wizard = new MethodWizard(this, myBinder, binding, currentType);
		if(wiza != null) wizard.setCascadePoint(wiza.getLocation());
		wizard.show();
		// Only a bindable added by this call is removed after show returns, so one the binder
		// already held stays in place.
		if (needsTemporaryAdd) {
			myBinder.removeExtraEventBindable(movingEvent);
		}
		movingEvent = null;
		if(wiza != null) wiza.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	WizardDialog getWizard()
	{
		try
		{
			Component parent = getParent();
			for (; parent != null; parent = parent.getParent())
				if (parent instanceof WizardDialog)
					return (WizardDialog)parent;
			return null;
		}
		catch (Throwable e) { }
		return null;
	}

	public Frame getFrame()
	{
		try
		{
			Component parent = getParent();
			for (; parent != null; parent = parent.getParent())
				if (parent instanceof Frame)
					return (Frame)parent;
			return null;
		}
		catch (Throwable e) { }
		return null;
	}

	public MethodParamBinding newMethodParamBinding()
	{
		// This relies on myData already being set, as setData does before calling it.
		EventDestination dest = getDestMethod ();
		// A string-coercing binding is used when the parameter type is String but the destination
		// method cannot assign to String.
		if (String.class.equals(getCurrentType ())
			&& !dest.canAssignTo (String.class))
			return new StringCoerceMethodParamBinding (getDestMethod (),
																								 getDestObject (),
																								 getDestParams());
		else
			return new MethodParamBinding (getDestMethod (), getDestObject (), getDestParams ());
	}

	public void setData(EventBindingWizardData data)
	{
		// The order matters: the binding is stored first because newMethodParamBinding reads the
		// destination from it, and the label is updated before the change is applied.
		myData = data.getBinding();
		setMyBinding(newMethodParamBinding());
		showBinding();
		doApply();
	}

	void showBinding()
	{
		if(myBinding == null)
			dataLabel.setText("");
		else
			dataLabel.setText(myBinding.getRunTimeCode());
	}

	MethodParamBinding getMyBinding()
	{
		return myBinding;
	}

	void setMyBinding(MethodParamBinding paramBinding)
	{
		myBinding = paramBinding;
	}

	EventBindable getDestObject()
	{
		if (myData == null)
			return null;
		else
			return myData.getTRDestObject();
	}

	EventDestination getDestMethod()
	{
		if (myData == null)
			return null;
		else
			return myData.getTRDestMethod();
	}

	DestinationParams getDestParams()
	{
		if (myData == null)
			return null;
		else
			return myData.getTRDestinationParams();
	}

	public DestinationParamBinding getValue()
	{
		// An unusable editor reports no value even if a binding is stored.
		if(!canBeUsed)
			return null;
		else
			return getMyBinding();
	}

	public void setEventType(Class newEventType) {
		eventType = newEventType;
	}
	public boolean initialise(DestinationParamBinding binding, Class methodClass, String sourceMethod)
	{
		// A null parameter type disables the editor and reports it as unset.
		if(methodClass == null)
		{
			canBeUsed = false;
			setEnabled(false);
			return false;
		}
		canBeUsed = true;
		currentType = methodClass;
		boolean isSet;
		// Only a MethodParamBinding is adopted; any other kind of binding is treated as unbound,
		// so the method returns false.
		if(binding != null && (binding instanceof MethodParamBinding))
		{
			MethodParamBinding bin = (MethodParamBinding)binding;
			setMyBinding(bin);
			isSet = true;
		}
		else
		{
			isSet = false;
			setMyBinding(null);
		}
		showBinding();
		return isSet;
	}

	public void setRealBinding(EventBinding myRealBinding)
	{
		this.myRealBinding = myRealBinding;
	}

	protected Class getCurrentType()
	{
		return currentType;
	}

	public String getName()
	{
		return localise("MethodValueEditorProperty");
	}

	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
