package com.torvolio.editor;

import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

/**
 * The data handed from page to page of a binding wizard: the binder that holds the event
 * bindables and the binding being built.
 */
public class EventBindingWizardData
{
	private EventBinder binder;
	private EventBinding binding;

	public EventBindingWizardData(EventBinder binder, EventBinding binding)
	{
		this.binder = binder;
		this.binding = binding;
	}

	public EventBinder getBinder() { return binder; }

	public EventBinding getBinding() { return binding; }
}
