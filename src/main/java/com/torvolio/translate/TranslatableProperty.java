package com.torvolio.translate;

/**
 * One set property of a TranslatableObject, as its setter code.
 */
public interface TranslatableProperty extends Translatable {
}
