/*
 * Wraps an elf built from an event class as a bindable, listed under that class's type shorthand,
 * named "e" in generated code and always reported valid.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.util.VisajProperties;

public class EventWrapper extends ElfWrapper {


  	static final long serialVersionUID=-4916641334944319279L;
	String elfClassName;

	public EventWrapper(Class elfClass) {
		super(null);
		try {
		    elfClassName=elfClass.getName();
			setElf(ObjectElf.newElf(elfClassName,null));
		}catch(Throwable exc) {
			exc.printStackTrace();
		}
	}

	public String getEventListName() {
	    return VisajProperties.getTypeShorthand(elfClassName);
	}

	public String getCodeGenName() {
		return "e";
	}

	public boolean isAlwaysValid(){
		return true;
	}

}
