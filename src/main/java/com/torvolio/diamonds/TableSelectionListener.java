package com.torvolio.diamonds;

import java.util.EventListener;

/**
	An interface that is used to receive selection changes of a <code>TableModel</code>.
*/
public interface TableSelectionListener extends EventListener {
	void selectionChanged(TableSelectionEvent ev);
}
