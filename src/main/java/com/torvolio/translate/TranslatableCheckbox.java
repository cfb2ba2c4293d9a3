package com.torvolio.translate;

/**
 * Marks a check box; its label is told by TranslatableLabel.
 */
public interface TranslatableCheckbox extends Translatable {
}
