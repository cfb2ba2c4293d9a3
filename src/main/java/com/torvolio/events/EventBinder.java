package com.torvolio.events;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Owns event bindings and offers what they may bind: the bindables that can be sources and
 * destinations, and the beans whose properties can give parameter values.
 */
public interface EventBinder extends Serializable {

	/** The EventBindables the bindings may use. */
	public Enumeration getEventBindables();

	/** The beans whose properties can be bound to parameters. */
	public EventParamBean[] getEventParamBeans();

	public void addEventBinding(EventBinding binding);

	public void replaceEventBinding(EventBinding oldBinding, EventBinding newBinding);

	/** Whether a bindable added for a while (such as the event) is among the bindables. */
	public boolean containsExtraEventBindable(EventBindable bindable);

	public void addExtraEventBindable(EventBindable bindable);

	public void removeExtraEventBindable(EventBindable bindable);
}
