package com.torvolio.jd;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;

/**
 * Carries the method page's changes to a method: the method and its class are told, and the
 * document is marked changed.
 */
public class MethodInfoController {
	private MethodInfo methodInfo;
	private WatchableBoolean changed;

	public MethodInfoController(MethodInfo methodInfo, WatchableBoolean changed) {
		this.methodInfo = methodInfo;
		this.changed = changed;
	}

	public void addParam(ParamInfo p) {
		methodInfo.addParam(p);
		methodChanged();
	}

	public void removeParam(ParamInfo p) {
		methodInfo.removeParam(p);
		methodChanged();
	}

	protected void methodChanged() {
		methodInfo.fireMethodChanged();
		ClassInfo owner = methodInfo.getClassInfo();
		if (owner != null) {
			owner.methodChanged(methodInfo);
		}
		if (changed != null) {
			changed.setValue(true);
		}
	}
}
