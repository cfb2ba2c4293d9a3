/*
 * Stand-in for org.openide.compiler.ProgressEvent of the NetBeans 3 open API (the IDE's
 * compiler service, which the served RELEASE90 jars no longer hold): the progress of a
 * compile job, one of the task codes below.
 */
package org.openide.compiler;

import java.util.EventObject;

public class ProgressEvent extends EventObject {

	public static final int TASK_UNKNOWN = 0;
	public static final int TASK_PARSING = 1;
	public static final int TASK_GENERATING = 2;
	public static final int TASK_WRITING = 3;

	private final int task;

	public ProgressEvent(Object source, int task) {
		super(source);
		this.task = task;
	}

	public int getTask() {
		return task;
	}
}
