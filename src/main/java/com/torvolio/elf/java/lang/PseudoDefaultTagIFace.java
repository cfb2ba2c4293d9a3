package com.torvolio.elf.java.lang;

/**
 * Marks a datum that the tool filled in itself. An explicit value always replaces it.
 */
public interface PseudoDefaultTagIFace
{
}
