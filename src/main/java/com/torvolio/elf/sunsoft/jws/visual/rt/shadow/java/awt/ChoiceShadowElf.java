/*
 * Choice shadow whose translatable choice items are read, written and tested through its "items"
 * property.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableChoice;

public class ChoiceShadowElf
  extends
	ComponentShadowElf
  implements
  	TranslatableChoice
{
	static final long serialVersionUID = 4208065619787404271L;
	

	public boolean hasTRChoiceItemsSet(){
		return isPropSet("items");
	}
	
	public String[] getTRChoiceItems(){
		// The stored value must be a String array, or this cast fails.
		return (String[])getTRProperty("items");
	}

	public void setTRChoiceItems(String[] items ){
		setTRProperty("items", items);
	}
}
