package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.MethodInfo;

/**
 * A method of a class document, with what happened to it, for the CHANGE_METHOD event.
 */
public class MethodContext extends DocumentContext {
	private MethodInfo methodInfo;
	private int change;

	public MethodContext(MethodInfo methodInfo, DocumentContext context, int change) {
		super(context);
		this.methodInfo = methodInfo;
		this.change = change;
	}

	public MethodInfo getMethodInfo() {
		return methodInfo;
	}

	/** 2 added, 4 deleted, 8 changed, 16 selected. */
	public int getChange() {
		return change;
	}
}
