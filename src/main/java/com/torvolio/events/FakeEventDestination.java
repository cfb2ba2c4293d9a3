/*
 * Describes a property setter as an event destination: the wrapped method supplies the callable
 * method and its exceptions, while the property info supplies the shown name and the single
 * parameter's type and name. It never asks for casting and always reports itself valid.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.PropertyInfo;

import java.lang.reflect.Method;

/**
 * An event destination based on a property, named after the property
 * rather than the method.
 */
public class FakeEventDestination implements EventDestination {

  	static final long serialVersionUID=-8837165720248695418L;
	private SerializableMethod method;
	private String stringRep;
	private String[] paramNames;
	private com.torvolio.elf.java.lang.PropertyInfo pinfo;
	public FakeEventDestination(Method method,PropertyInfo pinfo){
	    this.method=new SerializableMethod(method);
	    this.pinfo=pinfo;
	    // The property name, not the method's name, becomes the name used for display and listing.
	    stringRep=pinfo.getName();

	}
    public Method getMethod(){
	    return method.getMethod();
	}
	public boolean isValid() {
	    return true;
	}

	public boolean isEventTarget(){
	    return true;
	}
    public void needsCasting(boolean casting) {
    }
    public boolean doCast() {
    	return false;
    }
   	public boolean canAssignTo(Class castTo) {
   		return false;
   	}
    public String getDisplayString(){
		return "."+getName()+"()";
	}

	public Class[] getExceptions(){
	    // Returns null rather than failing when the wrapped method yields none.
	    if(getMethod()!=null){
	    	return getMethod().getExceptionTypes();
	    }else{
	        return null;
	    }
	}
	public String getName(){
	    return stringRep;
	}

	public Class[] getParams(){
	    return new Class[] {pinfo.getDescription().getPropertyType()};
	}

	public String[] getParamsAsStrings(){
	    // Exactly one entry, matching the one-element array from getParams.
	    return new String[] {RealEventDestination.typeName(getParams()[0])};
	}

	/**
	 * The setter's one parameter is named after the property.
	 */
	public String[] getParamNames() {
		    return new String[]{pinfo.getName()};
	}

	public String getParamDisplayString(){
	    return ""+pinfo.getDescription().getPropertyType();
	}

	public String getListName() {
		return getName();
	}

}
