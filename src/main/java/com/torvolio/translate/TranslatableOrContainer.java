package com.torvolio.translate;

/**
 * A container that shows one of its children at a time, such as a tabbed folder.
 */
public interface TranslatableOrContainer extends TranslatableContainer {
}
