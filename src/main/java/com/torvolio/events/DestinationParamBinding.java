package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

/**
 * Where the value of one destination parameter comes from, at design time and in generated code.
 */
public abstract class DestinationParamBinding implements Serializable {

	static final long serialVersionUID = 6171440838207813542L;

	private boolean valid = true;

	public DestinationParamBinding() {
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/** The result of the last check or patch. */
	public boolean isValid() {
		return valid;
	}

	/** Checks the binding against the binder's bindables and beans, and records the result. */
	public abstract boolean checkValidity(EventBinder bindee, EventParamBean[] others);

	/** Tries to rebind to an elf equivalent to the one the binding lost; true on success. */
	protected abstract boolean tryPatchingUpWith(ObjectElf elf);

	public abstract boolean isActivateable();

	/** The parameter's value for the event given. */
	public abstract Object getDesignTimeObject(Object event) throws Exception;

	/** The Java expression for the parameter. */
	public abstract String getRunTimeCode();

	public abstract ObjectElf[] getElves();

	/**
	 * @param errString the display colour of bad parts
	 * @param objString the display colour of good parts
	 */
	public abstract String getDisplayString(String errString, String objString);
}
