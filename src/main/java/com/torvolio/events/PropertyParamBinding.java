package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

public class PropertyParamBinding extends DestinationParamBinding
{
	private EventParamProperty property;
	private EventParamBean bean;

	public PropertyParamBinding(EventParamBean bean, EventParamProperty property)
	{ 
		super();
		this.bean = bean;
		this.property = property;
	}


	/**
	 * A bean with no elf cannot be resolved yet, so it is treated as valid rather than failed.
	 */
	public boolean checkValidity(EventBinder bindee, EventParamBean[] others) {
		ObjectElf elf = bean.getElf();
		
		boolean result = true;

		//	in checking we want to return true if we can't resolve -- null
		if(elf == null) {
			setValid(result);
			return(result);
		}
		//	else have to find out
		result = checkValidity(others, elf);

		setValid(result);
		return(result);
	}

	/**
	 * True when elf equals the elf of any bean in others, or of any nested bean at any depth.
	 * Beans without an elf are skipped together with their children.
	 */
	protected boolean checkValidity(EventParamBean[] others, ObjectElf elf)
	{
		boolean result = false;

		ObjectElf otherElf;

		for(int i=0; i<others.length; i++) {
			otherElf = others[i].getElf();
			if(otherElf != null) {
				if(elf.equals(otherElf)) {
					result = true;
					break;
				} else {
					EventParamBean[] nested = others[i].getEventParamBeans();
					if(nested != null)
						if(result = checkValidity(nested, elf))
							break;
				}
			}
		}

		return(result);
	}



	/**
	 * A null elf never patches. A bean with no elf is accepted unchanged. An equivalent elf
	 * replaces the bean with an ElfEPBean around the new elf.
	 */
	protected boolean tryPatchingUpWith(ObjectElf elf)
	{
		boolean result = false;
		if(elf == null) {
			//	does nothing meaningful -- needs to get a new real elf
		} else {
			ObjectElf oldElf = bean.getElf();
			if(oldElf == null) {
				return(true);
			}
			if(elf.equivalent(oldElf)) {
				bean = new ElfEPBean(elf);
				result = true;
			}
		}
		return(result);
	}
		


	public EventParamBean getBean()
	{ return(bean); }

	public EventParamProperty getProperty()
	{ return(property); }


	public boolean isActivateable()
	{ return(true); }


	public Object getDesignTimeObject(Object event) {
		// Two steps: the bean's value is taken from the event, then the property is read from that
		// value.
		Object eventTarget = bean.getDesignTimeValue(event);
		return(property.getDesignTimeObject(eventTarget));
	}


	public String getRunTimeCode()
	{
		String getter = property.getRunTimeGetter();
		String beanStr = bean.getRunTimeName();

		String result;

		// An empty getter means the bean itself is the parameter: "bean" rather than
		// "bean.getter".
		if("".equals(getter)) {
			result = beanStr;
		} else {
			result = beanStr +"."+ getter;
		}

		return(result);
	}

	
	public ObjectElf[] getElves()
	{
		ObjectElf elf = bean.getElf();
		if(elf == null)
			return(null);
		ObjectElf[] result = new ObjectElf[1];
		result[0] = elf;
		return(result);
	}

		
	public String getDisplayString(String errString, String objString)
	{
		String result = "";

		String beanName = bean.getRunTimeName();

		// The prefix marks the whole entry as valid or in error.
		result += (isValid() ? objString : errString);

		result += beanName;

		String getter = property.getRunTimeGetter();
		if( ! "".equals(getter)) {
			String prtyName = property.getUserName();
			result += objString +" "+ PROPERTY + prtyName;
		}

		return(result);
	}


	static final long serialVersionUID = -3431117714232378492L;
	static final String PROPERTY = ":";
}
