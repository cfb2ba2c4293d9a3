package com.torvolio.editor;

import com.torvolio.events.EventBindable;

/** The list of the objects that can be the source of an event binding */
class SourceTree extends BindableTree
{
	static final String TITLE = "EventBindingPageSource";

	public SourceTree(BindingPageInterface bpi)
	{
		super(bpi);
	}

	public String getTitle()
	{
		return TITLE;
	}

	EventBindable getDefaultBindable()
	{
		return myPage.getBinding().getTRSourceObject();
	}

	boolean isValidBindable(EventBindable b)
	{
		return b.isEventSource();
	}
}
