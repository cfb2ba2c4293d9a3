package com.torvolio.jd;

import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.lang.ElfContext;

/**
 * A method of a designed class whose body the designer builds (a "granule" of the class). Its
 * elves live in the context of its class.
 */
public class GranuleMethod extends MethodInfo {
	static final long serialVersionUID = 7716303451210937640L;

	/** The class the method belongs to, as its elves' context; null until it is added to one. */
	public ElfContext getElfContext() {
		return getClassInfo();
	}
}
