package com.torvolio.diamonds;

import java.util.EventObject;

/**
	Tells a <code>TreeExpansionListener</code> that a row of a <code>TreeModel</code>
	was expanded or collapsed. The source is the model.
*/
public class TreeExpansionEvent extends EventObject {

	static final long serialVersionUID = -4120870163853472441L;

	public TreeExpansionEvent(TreeModel source) {
		super(source);
	}
}
