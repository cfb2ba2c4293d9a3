package com.torvolio.translate;

/**
 * A child of a TranslatableOrContainer: one page, shown by itself, with a page name.
 */
public interface TranslatableOrComponent extends TranslatableComponent {
	String getTRPageName();
	void setTRPageName(String name);
}
