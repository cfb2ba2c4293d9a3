/*
 * Shadow component elf typed as a translatable label, and it adds no members beyond its serial
 * version.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.translate.TranslatableLabel;

public class JLabelShadowElf extends ComponentShadowElf
  implements TranslatableLabel
{
	static final long serialVersionUID=-654989354884379354L;
}
