/*
 * Declares a ComponentShadowElf subclass as a TranslatableLabel, adding no members of its own.
 */
package com.torvolio.elf.javax.swing;

public class JLabelShadowElf extends com.torvolio.elf.sunsoft.jws
.visual.rt.shadow.java.awt.ComponentShadowElf
implements com.torvolio.translate.TranslatableLabel{
    
static final long serialVersionUID = -654989354884379354L;

}
