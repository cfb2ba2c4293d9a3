package com.torvolio.events;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Vector;

/**
 * A bean of the design as the owner of parameter values: its live object at design time, its
 * variable name in generated code.
 */
public class ElfEPBean implements EventParamBean {

	static final long serialVersionUID = -7710218245133952664L;

	private ObjectElf elf;

	public ElfEPBean(ObjectElf elf) {
		this.elf = elf;
	}

	public ObjectElf getElf() {
		return elf;
	}

	/** The children of an AWTParent elf, or null. */
	public EventParamBean[] getEventParamBeans() {
		if (!(elf instanceof AWTParent)) return null;
		Vector children = ((AWTParent) elf).getChildren();
		if (children == null) return null;
		EventParamBean[] beans = new EventParamBean[children.size()];
		for (int i = 0; i < beans.length; i++) {
			beans[i] = new ElfEPBean((ObjectElf) children.elementAt(i));
		}
		return beans;
	}

	public EventParamProperty[] getEventParamProperties() {
		return BeanEPProperty.getProperties(elf.getHelpedClass());
	}

	/** The elf's live object; the event plays no part. */
	public Object getDesignTimeValue(Object event) {
		try {
			return elf.getObject(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getRunTimeName() {
		return elf.getVarName();
	}

	public String getUserName() {
		return elf.getVarName();
	}

	/** Equal when both stand for the same elf. */
	public boolean equals(Object o) {
		return o instanceof ElfEPBean && ((ElfEPBean) o).elf == elf;
	}

	public int hashCode() {
		return elf == null ? 0 : elf.hashCode();
	}
}
