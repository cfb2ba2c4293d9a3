package com.torvolio.jd;

/**
 * The class cannot be generated; the message is the bundle key of the reason
 * (e.g. "no_class_name").
 */
public class CantGenerateException extends Exception {
	static final long serialVersionUID = -3301857712406893532L;

	public CantGenerateException(String key) {
		super(key);
	}
}
