package com.torvolio.ewt;

/** A text to show in a StatusDisplay, such as the help line of a tool button. */
public class StatusString
{
	private String text;

	public StatusString(String text) {
		this.text = text;
	}

	public String toString() {
		return text;
	}
}
