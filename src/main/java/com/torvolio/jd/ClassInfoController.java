package com.torvolio.jd;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;

/**
 * Carries the class page's changes (a ClassInfoDelta) to the class, marking the document changed.
 */
public class ClassInfoController {
	private ClassInfo classInfo;
	private WatchableBoolean changed;

	public ClassInfoController(ClassInfo classInfo, WatchableBoolean changed) {
		this.classInfo = classInfo;
		this.changed = changed;
	}

	/**
	 * Applies the delta; an empty one changes nothing.
	 * @return the delta that takes the change back, or null when nothing changed
	 */
	public ClassInfoDelta applyDelta(ClassInfoDelta delta) {
		if (delta.getChanges() == 0) {
			return null;
		}
		ClassInfoDelta inverse = delta.getInverse(classInfo);
		classInfo.applyDelta(delta);
		if (changed != null) {
			changed.setValue(true);
		}
		return inverse;
	}
}
