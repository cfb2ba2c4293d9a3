/*
 * Wraps each child added to a tabbed folder in a new GB panel elf named by a "layoutName"
 * property, then restores that name as the page name when the children are read back, so pages
 * keep their names across translation. It reports card layout to translators. When its shadow has
 * delayedCreation set to FALSE, it records TRUE as a pseudo-default for that property.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.shadow.TabbedFolderShadow;

public class  TabbedFolderShadowElf 
extends
	ContainerShadowElf
implements
	TranslatableOrContainer, TranslatableLayout 
{  

	static final long serialVersionUID = -213503664964650128L;

	//-------------------------------------------------------------------------
	// TranslatableLayout Support (Java) 
	//-------------------------------------------------------------------------

	public boolean isCardLayout(){
		return true;
	}


	//-------------------------------------------------------------------------
	// TranslatableContainer Support (Java) 
	//-------------------------------------------------------------------------

	public void addTRChild(TranslatableComponent o) throws java.lang.Exception{
		try
		{
			TranslatableOrComponent toc = (TranslatableOrComponent)o;

			String layoutName = toc.getTRPageName();
			try
			{
				// create an extra GBPanel and put the child inside of it.
				ObjectElf elf = ObjectElf.newElf( "sunsoft.jws.visual.rt.shadow.GBPanelShadow", getElfContext());
				elf.allocateVariableNames();
				TranslatableContainer tc = (TranslatableContainer)elf;
				if( layoutName!=null)
				{
					System.err.println("LN 1");
					elf.setTRProperty("layoutName", layoutName);
				}	
				else
				{
					System.err.println("LN 2");
					elf.setTRProperty("layoutName", o.getTRJavaVarName());				
				}
				tc.addTRChild(o);
				// The wrapper panel, not o, becomes this container's child, and getTRChildren
				// later reads layoutName back from it.
				super.addTRChild((TranslatableComponent)elf);
			} catch (ElfException be )
			{
				// An ElfException ends the add quietly, so the caller sees no error; other
				// exceptions are also swallowed.
				return;
			} catch (Exception e)
			{
			}	
		} catch (ClassCastException e)
		{
			// A failed cast at the start means o is not a TranslatableOrComponent, so it is
			// ignored.
			return;
		}
	}

	public Enumeration getTRChildren(){
		Vector children = null;

		Vector v = new Vector();

		children = getChildren();
		for(int k=0;k<children.size();k++)
		{
			ComponentInterface elf = (ComponentInterface)children.elementAt(k);
			
			// The cast to ObjectElf happens before the instanceof test, so every stored child is
			// expected to be an ObjectElf.
			String layoutName = (String)((ObjectElf)elf).getTRProperty("layoutName");
			
			if(elf instanceof TranslatableOrComponent){
				TranslatableOrComponent toc = (TranslatableOrComponent)elf;
				if( layoutName!=null)
				{
					// This restores the name that addTRChild stored. A null layoutName leaves the
					// child's current page name unchanged.
					toc.setTRPageName(layoutName);
				}
				
				v.addElement(toc);
			}
		}
		return v.elements();
	}
	
	
	/** 
	 * Adds the pseudo-defaulted delayedCreation property when the shadow's
	 * delayedCreation is false.
	 */
	public void setObject(Object o) throws CantSerializeException {
		super.setObject(o);

		if(o==null)
			return;
		TabbedFolderShadow sh = (TabbedFolderShadow)o;
		Object delayed = sh.get("delayedCreation");

		// Only a FALSE value adds the pseudo-default; any other value leaves the property as it
		// is.
		if( delayed.equals(Boolean.FALSE) )
			addDelayedCreationProperty();
	}
	
	/**
	 * Adds the delayedCreation pseudo defaulted property to the property grouping.
	 */
	protected void addDelayedCreationProperty()  {
		try {
			PseudoDefaultPropertyDatum datum = new PseudoDefaultPropertyDatum(Boolean.TRUE);
			// The TRUE pseudo-default datum is written under the delayedCreation property info.
			writePropertyDatum( getPropInfo("delayedCreation"), datum);
		} catch (Exception e) { 
			// A failure is printed, not thrown, so setObject still completes.
			e.printStackTrace();
		}		
	}
}
