/*
 * Stand-in for org.openide.compiler.ErrorEvent of the NetBeans 3 open API (the IDE's compiler
 * service, which the served RELEASE90 jars no longer hold): an error reported by a compile job.
 */
package org.openide.compiler;

import java.util.EventObject;

public class ErrorEvent extends EventObject {

	public ErrorEvent(Object source) {
		super(source);
	}
}
