package com.torvolio.docstruct;

import java.util.EventListener;

/**
 * Told of the ClassEvents a ClassInfo sends.
 */
public interface ClassListener extends EventListener {

	public void classChanged(ClassEvent e);
}
