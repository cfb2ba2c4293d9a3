package com.torvolio.jd;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;

/**
 * A method row of the class view: the method's name and parameter types; a method that holds
 * beans is shown in black, any other in grey.
 */
public class MethodInfoVisual extends ClassViewVisual {
	private MethodInfo methodInfo;

	public MethodInfoVisual(MethodInfo methodInfo) {
		this.methodInfo = methodInfo;
	}

	public MethodInfo getMethodInfo() {
		return methodInfo;
	}

	public Object getDisplayObject() {
		StringBuffer sb = new StringBuffer("<html><color=");
		sb.append(methodInfo.canHaveBeans() ? "#000000>" : "#808080>");
		String name = methodInfo.getMethodName();
		ClassInfo owner = methodInfo.getClassInfo();
		if (methodInfo.isConstructor() && owner != null) {
			name = owner.getName();
		}
		sb.append(name).append('(');
		ParamInfo[] params = methodInfo.getParamsList();
		for (int i = 0; params != null && i < params.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(typeString(params[i].getTypeString()));
		}
		return sb.append(')').toString();
	}
}
