/*
 * Represents vertical glue in generated code. After inherited initialisation, its init datum
 * builds the object with Box.createVerticalGlue(), declared as Component. Imports add Box from the
 * configured Swing package and java.awt.Component.
 */
package com.torvolio.elf.com.torvolio.proxies;

import com.torvolio.elf.com.sun.java.swing.SwingInitialisationObject;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.util.Repository;

import java.util.Vector;

public class VGlueProxyElf extends ComponentElf
{
  static final long serialVersionUID=1384932416290429645L;

	public void initialiseObjectProperties()
	{
		super.initialiseObjectProperties();
		// Set after the super call, so this datum is the last one written.
		setInitDatum(
			new com.torvolio.elf.java.lang.NewInitDatum(
				new SwingInitialisationObject(this,"Box.createVerticalGlue()")));
	}

	/**
	 * Box.createVerticalGlue() gives a Component.
	 */
	public String getCodeGenType()
	{
		return "Component";
	}

	public Vector getNecessaryImports()
	{
		Vector result = new Vector();
		result.addElement(Repository.getSwingVersion() + "Box");
		result.addElement("java.awt.Component");
		return result;
	}
}
