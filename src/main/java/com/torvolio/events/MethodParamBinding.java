/*
 * A destination parameter whose value is the result of calling a method on a destination object,
 * with that call's own nested DestinationParams. checkValidity finds the destination again in the
 * binder's tree of bindables, checks the method and the params, and records badObj and paramsBad.
 * getDisplayString uses badObj, and tryPatchingUpWith uses paramsBad to rebind to an equivalent
 * elf. getDesignTimeObject does the call through GenericEventAdapter.call, and getRunTimeCode
 * writes it out as obj.meth(params).
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

public class MethodParamBinding extends DestinationParamBinding
{
	static final long serialVersionUID = -5058727345095332103L;

	private EventBindable destObject;
	private EventDestination destMethod;
	private DestinationParams params;

	public EventBindable getDestObject()		{ return(destObject); }
	public EventDestination getDestMethod()		{ return(destMethod); }
	public DestinationParams getDestinationParams()		{ return(params); }
	

	public MethodParamBinding(EventDestination destMethod, EventBindable destObject, DestinationParams p)
	{
		super();
		this.destMethod = destMethod;
		this.destObject = destObject;
		this.params     = p;
	}


	
	/**
	 * Transient: it is false after deserialization until checkValidity runs again.
	 */
	transient boolean paramsBad = false;

	boolean checkParams(EventBinder bindee, EventParamBean[] others)
	{
		// Having no params counts as valid.
		if(params == null) {
			return(true);
		}

		paramsBad = !params.checkValidity(bindee, others);

		if(paramsBad) {
			return(false);
		}
		return(true);
	}

	
	/**
	 * Set when the destination object can no longer be found; getDisplayString uses it to mark the
	 * object name.
	 */
	boolean badObj = false;

	public Enumeration getExceptions()
	{
		return(new EventExceptions(destMethod, params).getExceptions());
	}
	
	
	public boolean checkValidity(EventBinder bindee, EventParamBean[] others)
	{
		//	check object, check method, check params
		boolean result = true;

		// Both flags are reset first, and all three checks run even after one fails, so each flag
		// reflects this run.
		paramsBad = false;
		badObj = false;

		EventBindable checkedObj = isValidForBindables(destObject, bindee.getEventBindables());

		if(checkedObj == null) {
			//	deleted guy
			badObj = true;
			result = false;
		} else {
			// The bindable found may be an equal but different instance; from now on this binding
			// uses it.
			if(checkedObj != destObject)
				destObject = checkedObj;
		}

		if(!destMethod.isValid())
			result = false;

		if(!checkParams(bindee, others))
			result = false;

		setValid(result);
		return(result);
	}

	
	//	object could be the guy, could be a sub -- sub could be sub-sub etc
	
	protected EventBindable isValidForBindables(EventBindable obj, Enumeration e)
	{
		// Depth-first search: obj itself if it is always valid, else the first bindable equal to
		// obj, searching each one's children recursively before the next sibling. Returns null if
		// nothing matches.
		EventBindable result = null;
		
		if(obj.isAlwaysValid()) {
			result = obj;
		} else {

			while(e.hasMoreElements()) {
				EventBindable b = (EventBindable) e.nextElement();
				if(b.equals(obj)) {
					result = b;
					break;
				} else {
					Enumeration children = b.getChildren();
					if(children != null) {
						if(children.hasMoreElements()) {
							EventBindable c = isValidForBindables(obj, children);
							if(c != null) {
								//	c can be obj or a child equivalent of it
								result = c;
								break;
							}	//	else keep searching
						}
					}
				}
			}
		}
		return(result);
	}
			

	protected boolean tryPatchingUpWith(ObjectElf elf)
	{
		//	if params may need patching up
		if((params != null) && paramsBad) {
			// Patching of params is tried only after they failed a check.
			paramsBad = !params.tryPatchingUp(elf);
		}

		// A null current elf skips the object check. A non-equivalent elf returns false before
		// setValid is reached.
		ObjectElf currelf = destObject.getElf();
		if(currelf != null) {
			if(!elf.equivalent(currelf)) {
				return(false);
			}
			if(currelf != elf) {
				destObject = new ElfWrapper(elf);
			}
			badObj = false;
		}
		
		if(!paramsBad) {
			setValid(true);
		}
		if(paramsBad)
			return(false);
		return(true);
	}
		


	public boolean isActivateable()
	{ return(true); }


	public Object getDesignTimeObject(Object event) throws InvocationTargetException,
													  Exception
	{
		Object result = null;

		Object obj;
		// An EventWrapper destination means the event itself is the call target.
		if(destObject instanceof EventWrapper) {
			obj = event;
		} else {
			obj = getObject();
		}
		
		DestinationParams p = getParams();

		if(hasExternalMethod()) {
			Method method = getMethod();
			if((method == null) || (obj == null))
				throw(new Exception("null method/object in call"));
			if(p == null) {
				result = GenericEventAdapter.call(method, obj);
			} else {
				result = GenericEventAdapter.call(method, obj, p, event);
			}
		} else {
			throw(new Exception("class methods not yet handled"));
		}
		return(result);
	}
	

	String getParameters()
	{
		if(params == null || params.isEmpty()) {
			return("");
		}
		return(params.getRunTimeCode());
	}

	

	public String getRunTimeCode()
	{
		// Example: codegen name button1, method setLabel and params code x give
		// button1.setLabel(x).
		String obj = destObject.getCodeGenName();
		String meth = destMethod.getName();
		return(obj +"."+ meth +"("+ getParameters() +")");
	}

	
	public ObjectElf[] getElves()
	{
		Thread.currentThread().dumpStack();
		return(null);
	}


	public boolean hasExternalMethod()
	{ return(true); }


	public Method getMethod()
	{ return(destMethod.getMethod()); }

	/**
	 * Returns null when there is no elf, or when fetching the object throws (the error is
	 * printed).
	 */
	public Object getObject()
	{
		Object result = null;
		ObjectElf elf = destObject.getElf();
		
		if(elf == null) {
			System.err.println("NULL OBJECT");
			return(result);
		}

		try {
			result = elf.getObject(false);
		} catch(Throwable e) {
			e.printStackTrace();
		}

		return(result);
	}

	public DestinationParams getParams()
	{ return(params); }


	public String getDisplayString(String errString, String objString)
	{
		String result = "";
		String objName    = destObject.getCodeGenName();
		String methodName = destMethod.getName();

		// The object and method names are each marked by their own validity before joining.
		result += EventBinding.getDisplayString(objName, !badObj);
		result += objString;
		result += ".";
		result += EventBinding.getDisplayString(methodName, destMethod.isValid());
		result += "(";
		if(params != null && !params.isEmpty()) {
			result += getParams().getDisplayString(errString, objString);
		}
		result += ")";
		return(result);
	}
}
