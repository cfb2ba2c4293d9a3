/*
 * Translatable button shadow whose label string lives in the property named by LABEL, "text".
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableLabel;

public class ButtonShadowElf
  extends ComponentShadowElf
   implements TranslatableLabel
{
	static final long serialVersionUID = -8335079694323792887L;

	static final String LABEL = "text";

	public String getTRLabelStringPropertyName()
	{
	  return LABEL;
	}
}
