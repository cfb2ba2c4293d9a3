/*
 * Converts each shadow node into an ObjectElf of the class its type names. It tries the type as
 * given, then with the runtime shadow package prefix, and finally falls back to a default panel
 * shadow class. The node's parsed properties are applied to the elf. Each child is converted with
 * this elf as its parent and added to it as a UI component.
 */
package com.torvolio.guiimport;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.VarScope;
import com.torvolio.jd.GranuleMethod;
import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Modifier;
import java.util.Enumeration;

public class GuiShadowNode extends GuiFileTreeNode {

	protected GuiShadowNode(String type, DataLossDisplayer lossDisplayer, File fromFile){
		super(type, lossDisplayer, fromFile);
	}

	protected String[] getValidChildren(){
		return null;
	}

	final String JWS = "sunsoft.jws.visual.rt.shadow.";
	final String DEFAULTCLASSNAME = JWS+"java.awt.PanelShadow";

	ObjectElf getElf(String className, ElfContext ec) throws CantConvertGuiException {
		// Returns null when the elf can't be made, which sends getThisNodeForVisaj on to its next
		// candidate class. Any throwable raised while applying properties is printed, a garbage
		// collection is requested, and the elf is still returned.
		ObjectElf me = null;
		try {
			me = ObjectElf.newElf(className, ec);
		} catch (com.torvolio.elf.java.lang.ElfException e) {
			return null;
		}

		me.setVarScope(new VarScope(true, Modifier.PUBLIC));
		me.setVarName(getName());
		try {
			handleProperties(me);
		} catch (Throwable e) {
			System.err.println(e.toString());
			Runtime.getRuntime().gc();
		}
		return me;
	}

	protected Object getThisNodeForVisaj(Object parent, ConversionState convState) throws CantConvertGuiException {
		String myClassName = getType();
		ElfContext ec = null;
		ObjectElf me = null;

		// The elf context comes from a parent elf or method. Any other parent, null included,
		// gives null, and every child of such a node is then converted with a null parent and also
		// gives null.
		if (parent instanceof ObjectElf) {
			ec = ((ObjectElf)parent).getElfContext();
		} else if (parent instanceof GranuleMethod) {
			ec = ((GranuleMethod)parent).getElfContext();
		} else {
			return null;
		}

		//first, BADLY, try getting it without appending the JWS prefix
		me = getElf(myClassName, ec);
		if (me != null) return me;

		String tryThisClass = JWS + myClassName;

		me = getElf(tryThisClass, ec);
		if (me != null) return me;

		// The "UNKNOWN_" prefix on the variable name marks an elf made from the default class.
		me = getElf(DEFAULTCLASSNAME, ec);

		if (me == null) {
			// The dialog names the prefixed class name from the second attempt.
			ErrorDialog.reportError(new Frame(), "Unable to load class '" + tryThisClass +"'.  Please make sure the file 'visualrt.zip' is in your CLASSPATH.", ErrorSeverity.ERROR);
		return null;
	}

	//BODGE!!!
	me.setVarName("UNKNOWN_" + getName());
	return me;
}

void handleProperties(ObjectElf me) throws CantConvertGuiException {
	Enumeration propEnum = getProperties();
	if (propEnum == null) return;
	while (propEnum.hasMoreElements()) {
		ExternalProperty e = (ExternalProperty)propEnum.nextElement();
		// A property the elf rejects is dropped and listed as lost, and the rest are still
		// applied.
		try {
			// A property the elf rejects is dropped and listed as lost, and the rest are still
			// applied.
			me.setExternalProperty(e);
		} catch (VisajParseException vpe) {
			recordDataLoss(getName(), vpe.toString());
		}
	}
}

protected void handleChildNode(Object parent, GuiFileTreeNode child, ConversionState convState) throws CantConvertGuiException {
	//first, create it.
	ObjectElf childResult = (ObjectElf)child.getVisajEquivalent(parent, convState);
	if (childResult == null) return;
	if (parent == null) return;

	try {
		((AWTParent)parent).addChild((UIComponentInterface)childResult);
	} catch (CantAddChildException e) {
		//often (from a visualmenubar) this will fail
		//really we should handle all elves.
		throw new CantConvertGuiException("cant_add_child", childResult.getLongClassName(), ((ObjectElf)parent).getLongClassName());
	}
}


}
