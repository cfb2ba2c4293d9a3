/*
 * An event that carries nothing beyond its source object.
 */
package com.torvolio.app;

import java.util.EventObject;

public class WizardPageEvent extends EventObject {
	
    static final long serialVersionUID = 5352157283303869088L;

	/**
	 * @param src The src.
	 */
	public WizardPageEvent(Object src) {
		super(src);
	}

}
