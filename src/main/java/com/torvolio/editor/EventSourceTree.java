package com.torvolio.editor;

/**
 * A tree of the listener types of an event source and, under each, the methods of the listener.
 * The rows hold BindingAdapterTypes and BindingAdapterMethods.
 */
abstract class EventSourceTree extends ScrollableTree
{
	public EventSourceTree(BindingPageInterface abp)
	{
		super(abp);
	}
}
