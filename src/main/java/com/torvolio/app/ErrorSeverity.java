package com.torvolio.app;

import com.torvolio.util.Repository;

/**
 * How serious a reported problem is. Its text, from the bundle, is the title of the ErrorDialog.
 */
public class ErrorSeverity
{
	public static final ErrorSeverity ERROR = new ErrorSeverity("ErrorSeverityError");
	public static final ErrorSeverity WARNING = new ErrorSeverity("ErrorSeverityWarning");
	public static final ErrorSeverity INFO = new ErrorSeverity("ErrorSeverityInfo");

	private String key;

	private ErrorSeverity(String key)
	{
		this.key = key;
	}

	public String toString()
	{
		return Repository.getLocalBundle().getString(key);
	}
}
