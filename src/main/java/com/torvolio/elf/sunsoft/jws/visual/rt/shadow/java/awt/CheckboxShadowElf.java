/*
 * Checkbox shadow marked as a translatable checkbox and label; it adds only a serial version
 * identifier.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

public class CheckboxShadowElf
  extends ComponentShadowElf
  implements TranslatableCheckbox, TranslatableLabel
{
	static final long serialVersionUID = -8160950947430262476L;

}
