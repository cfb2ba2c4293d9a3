package com.torvolio.docstruct;

import java.util.EventListener;

/**
 * Told when the elves of an ElfCollection change.
 */
public interface ElfCollectionListener extends EventListener {

	public void elfCollectionChanged(ElfCollectionEvent e);
}
