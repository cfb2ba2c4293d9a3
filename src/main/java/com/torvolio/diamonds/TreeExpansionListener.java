package com.torvolio.diamonds;

import java.util.EventListener;

/**
	An interface that is used to receive expansion changes of a <code>TreeModel</code>.
*/
public interface TreeExpansionListener extends EventListener {
	void treeExpanded(TreeExpansionEvent ev);
}
