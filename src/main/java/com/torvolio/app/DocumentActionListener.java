package com.torvolio.app;

import java.awt.event.ActionListener;

/**
 * An action listener that belongs to one document's context, for plug-in menu items.
 * Subclasses implement actionPerformed and reach the document through getDocumentContext.
 */
public abstract class DocumentActionListener implements ActionListener {
    private DocumentContext context;

    public DocumentActionListener(DocumentContext context) {
        this.context = context;
    }

    public DocumentContext getDocumentContext() {
        return context;
    }
}
