package com.torvolio.translate;

/**
 * An event binding between Translatable objects.
 */
public interface TranslatableEvent extends Translatable {
}
