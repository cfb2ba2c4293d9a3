package com.torvolio.editor;

import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.Command;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * Base of the editors that bind a destination parameter (or a property) to a value: another
 * bean's property, or the result of a method. The editor component is built and added by the
 * constructor, so setBinder may be called straight after it.
 */
public abstract class ParamValueEditor extends Panel
{
	/** Run whenever the user has chosen a new value */
	private Command valueChanged;

	/** @param table the table this editor edits a cell of; may be null */
	public ParamValueEditor(Table table, Command valueChanged)
	{
		this.valueChanged = valueChanged;
		setLayout(new BorderLayout());
		add(createEditor(), BorderLayout.CENTER);
	}

	/** Build the component that edits the value */
	public abstract Component createEditor();

	/** The (localised) name of this kind of value */
	public abstract String getName();

	/** Set the binder whose beans and methods give the values */
	public abstract void setBinder(EventBinder binder);

	/** Set the type of the event whose binding's parameter is edited, or null */
	public abstract void setEventType(Class eventType);

	/**
	 * Show the binding of a value of type valueClass (named typeName).
	 * @return true if the binding is of this editor's kind
	 */
	public abstract boolean initialise(DestinationParamBinding binding, Class valueClass, String typeName);

	/** The binding the user has chosen, or null */
	public abstract DestinationParamBinding getValue();

	/** Set the event binding whose parameter is edited */
	public void setRealBinding(EventBinding binding) {}

	/** Called when the user picks this kind of value */
	public void onSelect() {}

	/** Tell the owner that the value has changed */
	public void doApply()
	{
		if(valueChanged != null)
			valueChanged.doCommand();
	}
}
