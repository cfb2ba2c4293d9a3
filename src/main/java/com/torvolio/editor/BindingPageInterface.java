package com.torvolio.editor;

import com.torvolio.events.EventBinding;

import java.util.Enumeration;

/** Methods required by BindingPages*/
public interface BindingPageInterface
{
	/** Signal that the binding needs to be checked with canApplyBinding
	and processBinding*/
	public void setNeedsApplyCheck();
	/** Set whether this page should show the 'thinking' cursor 
	@param b is whether the page is busy
	 */
	public void setThinking(boolean b);

	/** Fire the wizard page event to issue a re-evaluation of the state of this page	 */
	 public void fireWizardPageEvent();

	/** Get the current binding set by page navigation */
	public EventBinding getBinding();

	/** Get an enumeration of available binding destinations */
	public Enumeration getEventBindables();
}
