/*
 * Event whose source is the component that raised it, delivered through
 * TableListener.tableSizeChanged.
 */
package com.torvolio.diamonds;

import java.awt.Component;
import java.util.EventObject;

public class TableEvent extends EventObject {
	
	static final long serialVersionUID = -8622322033798558720L;
	
	public TableEvent(Component target) {
		super(target);
	}
}
