package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * Elf for a bean that is only shown on a palette (ObjectElf.newElf(String) loads it by name).
 */
public class GenericPaletteElf extends ObjectElf {

    static final long serialVersionUID = 2971265370339045470L;
}
