package com.torvolio.events;

/**
 * Stands for the bean itself among its properties: the value is the bean, the getter "".
 */
public class BeanThisEPPseudoProperty implements EventParamProperty {

	static final long serialVersionUID = -4861375227470312809L;

	static final String NAME = "this";

	private EventParamBean bean;
	private transient boolean casting;

	public BeanThisEPPseudoProperty(EventParamBean bean) {
		this.bean = bean;
	}

	public Object getDesignTimeObject(Object beanObject) {
		return beanObject;
	}

	public String getRunTimeGetter() {
		return "";
	}

	public String getUserName() {
		return NAME;
	}

	/** The class of the bean's elf, or of the event. */
	public Class getType() {
		if (bean.getElf() != null) return bean.getElf().getHelpedClass();
		if (bean instanceof EventItselfEPB) return ((EventItselfEPB) bean).getEventType();
		return null;
	}

	public void needsCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean doCast() {
		return casting;
	}
}
