/*
 * Converts the top node into a VisajClassData holding one public-facing class and a constructor
 * that takes a group parameter. The class is named "MyClassRoot" by default, and its superclass is
 * the runtime base package plus "Root". The properties "generateClass" and "generatePackage"
 * rename the class and set its package. Each child's converted elf hierarchy is added to that
 * constructor. The class and method are kept in fields set during getThisNodeForVisaj, which runs
 * before any child is handled.
 */
package com.torvolio.guiimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassData;
import com.torvolio.util.ExternalProperty;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;

public class GuiRootNode extends GuiFileTreeNode {

	protected GuiRootNode(String type, DataLossDisplayer lossDisplayer, File fromFile){
		super(type, lossDisplayer, fromFile);
	}

	protected String[] getValidChildren(){
		//should be able to have any stuff as children
		return null;
	}

	protected Object getThisNodeForVisaj(Object parent, ConversionState convState) {
		VisajClassData vcd = new VisajClassData();

		ClassInfo classInfo = new ClassInfo();
		// rootClassName appends "Root", so "MyClass" becomes "MyClassRoot". fullRootClass applies
		// the same step to the base package prefix.
		classInfo.setName(rootClassName("MyClass"));
		classInfo.setSuperclass(fullRootClass());
		classInfo.setAccessType(1);
		vcd.addClass(classInfo);
		setGuiClass(classInfo);
		AWTGranuleMethod panelConstructor = new AWTGranuleMethod();
		panelConstructor.setConstructor(true);
		try {
			panelConstructor.addParam(new ParamInfo("sunsoft.jws.visual.rt.base.Group", "group"));
		} catch (BadDescriptorException e){
			e.printStackTrace();
		}
		//should set the name here
		classInfo.addMethod(panelConstructor);
		// The class and constructor must be stored before handleRootProperties and handleChildNode
		// run, because both read them through the getters.
		setGuiMethod(panelConstructor);

		handleRootProperties(vcd);

		return vcd;
	}

	void setGuiClass(ClassInfo ci){
		guiclass = ci;
	}

	void setGuiMethod(AWTGranuleMethod m){
		guimethod = m;
	}

	ClassInfo guiclass = null;
	AWTGranuleMethod guimethod = null;


	ClassInfo getGuiClass(){
		return guiclass;
	}

	AWTGranuleMethod getGuiMethod(){
		return guimethod;
	}

	final String GENCLASSNAME = "generateClass";
	final String GENPKGNAME = "generatePackage";
	final String ROOT = "Root";
	final String SHADOWBASE = "sunsoft.jws.visual.rt.base.";

	/**
	 * For example, a generateClass value of "Form" names the class "FormRoot".
	 */
	String rootClassName(String baseClassName){ return baseClassName + ROOT;}
	String fullRootClass(){ return rootClassName(SHADOWBASE); }

	void setExternalProperty(ExternalProperty e){
		String propName = e.getPropertyName();
		// Properties other than these two names are ignored on the root.
		if (GENCLASSNAME.equals(propName)){
			getGuiClass().setName(rootClassName(e.getPropertyValue()));
		} else if (GENPKGNAME.equals(propName)){
			getGuiClass().setPackageName(e.getPropertyValue());
		}
	}

	void handleRootProperties(VisajClassData vcd){
		Enumeration propEnum = getProperties();
		if (propEnum == null) return;
		while (propEnum.hasMoreElements()){
			setExternalProperty((ExternalProperty)propEnum.nextElement());
		}
	}

	protected void handleChildNode(Object currentMethodObject, GuiFileTreeNode child, ConversionState convState) throws CantConvertGuiException {
		// The root's own converted object is the VisajClassData, but children get the constructor
		// as their parent. This lets shadow children take their elf context from a GranuleMethod.
		Debug.assert_(currentMethodObject instanceof VisajClassData, "Bad translation of GuiRootNode");
		Object childResult = child.getVisajEquivalent(getGuiMethod(), convState);
		if (childResult == null) return;
		// Child results that are not ObjectElf instances are dropped without any record.
		if (childResult instanceof ObjectElf) addElf(getGuiMethod(), (ObjectElf)childResult);
	}

	protected void addElf(AWTGranuleMethod method, ObjectElf childResult) throws CantConvertGuiException {
		try {
			method.addElfHierarchy(childResult);
			addSymbols(childResult);
		} catch (ElfCollectionException e) {
			// A collection failure becomes a conversion exception that names the child variable
			// and the method.
			throw new CantConvertGuiException("cant_add_child_to_method", childResult.getVarName(), method.toString());
		}
	}

	//not sure yet what i need to do about symbol tables etc
	void addSymbols(ObjectElf added){
	}

}
