package com.torvolio.jd;

import com.torvolio.docstruct.ClassInfo;

/**
 * The class row of the class view: the class's name in bold and its superclass.
 */
public class ClassInfoVisual extends ClassViewVisual {
	private ClassInfo classInfo;

	public ClassInfoVisual(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}

	public Object getDisplayObject() {
		String name = classInfo.getName();
		if (name == null || "".equals(name)) {
			name = localise("noClassName");
		}
		return new StringBuffer("<html><b>").append(name).append("</b> extends ")
			.append(typeString(classInfo.getSuperclass())).toString();
	}
}
