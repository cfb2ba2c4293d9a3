package com.torvolio.docstruct;

import java.io.Serializable;

/**
 * Holds the classes of one design document.
 */
public interface ClassContainer extends Serializable {

	public void addClass(ClassInfo classInfo);
}
