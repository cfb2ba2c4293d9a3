package com.torvolio.app;

/**
 * One entry of a help contents list, as the bundle holds them: a title whose first character
 * gives its level (">" a topic, "." a subtopic) and the page it opens.
 */
public class HelpLink
{
	private String title;
	private String page;

	public HelpLink(String title, String page)
	{
		this.title = title;
		this.page = page;
	}

	public String toString()
	{
		return title + " (" + page + ")";
	}
}
