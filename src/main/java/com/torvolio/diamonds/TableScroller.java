package com.torvolio.diamonds;

import java.awt.ScrollPane;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
	A <code>ScrollPane</code> for a <code>Table</code>. It lays the table out
	again whenever the table tells it that its size changed.
*/
public class TableScroller extends ScrollPane implements TableListener {

	static final long serialVersionUID = -2391720472364153542L;

	/**
		With alwaysScroll true the scroll bars are always shown, otherwise only
		when the table does not fit.
	*/
	public TableScroller(boolean alwaysScroll) {
		super(alwaysScroll ? SCROLLBARS_ALWAYS : SCROLLBARS_AS_NEEDED);
		getVAdjustable().setUnitIncrement(16);
		getHAdjustable().setUnitIncrement(16);
		// listen to the table while it is the child
		addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				if (e.getChild() instanceof Table) ((Table)e.getChild()).addTableListener(TableScroller.this);
			}
			public void componentRemoved(ContainerEvent e) {
				if (e.getChild() instanceof Table) ((Table)e.getChild()).removeTableListener(TableScroller.this);
			}
		});
	}


	public void tableSizeChanged(TableEvent ev) {
		invalidate();
		validate();
	}

	/** Gives the focus to the table. */
	public void requestFocus() {
		if (getComponentCount() > 0) getComponent(0).requestFocus();
		else super.requestFocus();
	}
}
