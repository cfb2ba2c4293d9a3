package com.torvolio.diamonds;

import java.util.EventObject;

/**
	Tells a <code>TableSelectionListener</code> that the current cell or the
	selection of a <code>TableModel</code> changed. The source is the model.
*/
public class TableSelectionEvent extends EventObject {

	static final long serialVersionUID = 3307207384623417137L;

	/** The current cell was moved by code. */
	public static final int CURRENT = 1;
	/** The selection was changed by code. */
	public static final int SELECTION = 2;
	/** The user moved the current cell and the selection together (a click or a key). */
	public static final int USER = CURRENT | SELECTION;

	/** One of CURRENT, SELECTION or USER. */
	public int action;

	public TableSelectionEvent(TableModel source, int action) {
		super(source);
		this.action = action;
	}
}
