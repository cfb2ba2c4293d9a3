package com.torvolio.app;

import java.awt.Panel;

/**
 * One page of a WizardDialog. The wizard hands data from page to page: a page gets it in
 * onEntered and gives it on in onExited (going forward), onExitedBack (going back) or
 * onFinished (on Finish). The ...OK methods say which moves the page allows now; a page
 * fires a WizardPageEvent when their answers may have changed.
 */
public class WizardPage extends Panel
{
	static final long serialVersionUID = -3171906522391766012L;

	/** The wizard the page was added to. */
	WizardDialog wizard;

	/** The page is about to be shown with data from the previous page or the wizard. */
	public void onEntered(Object data)
	{
	}

	/** The wizard moves on to the next page; returns the data for it. */
	public Object onExited()
	{
		return null;
	}

	/** The wizard moves back to the previous page; returns the data for it. */
	public Object onExitedBack()
	{
		return onExited();
	}

	/** The wizard is finished on this page; returns the data to commit. */
	public Object onFinished()
	{
		return onExited();
	}

	public boolean forwardOK()
	{
		return true;
	}

	public boolean backOK()
	{
		return true;
	}

	public boolean finishOK()
	{
		return true;
	}

	/** Tells the wizard to check its buttons again. */
	public void fireWizardPageEvent(WizardPageEvent e)
	{
		if (wizard != null)
			wizard.wizardPageChanged(e);
	}
}
