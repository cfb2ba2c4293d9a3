package com.torvolio.docstruct;

import java.util.EventListener;

/**
 * Told of the MethodEvents a MethodInfo sends.
 */
public interface MethodListener extends EventListener {

	public void methodChanged(MethodEvent e);
}
