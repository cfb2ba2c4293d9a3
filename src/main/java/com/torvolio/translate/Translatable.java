package com.torvolio.translate;

/**
 * Marks an object that can be translated into another toolkit and written out through a
 * StructuredWriter. What it offers is told by the facet interfaces it implements.
 */
public interface Translatable {
}
