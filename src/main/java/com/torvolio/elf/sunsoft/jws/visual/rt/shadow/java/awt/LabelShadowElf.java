package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableLabel;

/**
 * Adds no members; only takes on the label translation role, so a translated label keeps its
 * "text".
 */
public class LabelShadowElf
  extends ComponentShadowElf
  implements TranslatableLabel
{
	static final long serialVersionUID = 3346470858216093562L;

}
