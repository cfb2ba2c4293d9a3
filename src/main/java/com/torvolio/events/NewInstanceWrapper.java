/*
 * An ElfWrapper that stands for a new instance of a given class: the constructor stores the class
 * name and creates a fresh elf for it. It is always valid, is not an event source, offers no
 * methods, and shows as new in generated code.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.util.VisajProperties;

public class NewInstanceWrapper extends ElfWrapper {

	public NewInstanceWrapper(Class cls)
	{
		super(null);
		try {
			elfClassName = cls.getName();
			// If creating the elf throws, the error is printed and no elf is set, but elfClassName
			// is already stored.
			setElf(ObjectElf.newElf(elfClassName, null));

		} catch(Throwable e) {
			e.printStackTrace();
		}
	}

	public String getEventListName() {
		return("new " + VisajProperties.getTypeShorthand(elfClassName));
	}

	public String getCodeGenName() {
		return("new");
	}

	protected EventDestination[] getSortedMethods(Class cls) {
		return(null);
	}

	public boolean isAlwaysValid() { return(true); }
	public boolean isEventSource() { return(false); }
	public boolean isNewInstance() { return(true); }
		
	String elfClassName;
	static final long serialVersionUID = -543583763363290448L;
}
