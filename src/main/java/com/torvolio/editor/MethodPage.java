package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.util.VisajProperties;

/**
 * The first page of the method selector: an object and one of its methods whose result can be
 * assigned to a given type.
 */
class MethodPage extends BindingPage
{
	static final String HEADER = "MethodPageHandler";

	/** The type the result of the method must be assignable to */
	private Class returnType;

	public MethodPage(Class returnType, WizardDialog wiz)
	{
		super(wiz);
		this.returnType = returnType;
		showPage();
	}

	/** A method's result is wanted, so assigning to a property is no option */
	boolean getAllowsAssignment() { return false; }

	Class getReturnConstraint() { return returnType; }

	/** "Type: " followed by the required type */
	String getDestinationHeader()
	{
		return localise(HEADER) + VisajProperties.getTypeShorthand(returnType.getName());
	}
}
