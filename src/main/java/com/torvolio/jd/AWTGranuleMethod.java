package com.torvolio.jd;

import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.elf.java.lang.ObjectElf;

/**
 * A method whose body builds beans: it holds them in an ElfCollection (its data), which the
 * design editor (AWTEditor) edits and the generator writes out. ClassInfo makes its methods of
 * this class.
 */
public class AWTGranuleMethod extends GranuleMethod {
	static final long serialVersionUID = -2411745503320984817L;

	public AWTGranuleMethod() {
		setData(new ElfCollection());
	}

	/**
	 * Adds an elf, with its children, as a new root bean of the method.
	 * @exception ElfCollectionException the elf is already a root of the method
	 */
	public void addElfHierarchy(ObjectElf elf) throws ElfCollectionException {
		((ElfCollection)getData()).addElfHierarchy(elf);
	}
}
