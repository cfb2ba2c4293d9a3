package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * A window that edits one document. It keeps the document's context, is listed in the window
 * registry under its title, and asks about unsaved changes before it closes.
 */
public class DocumentWindow extends Frame {

    static final long serialVersionUID = -4476503811012926370L;

    private Document document;
    private DocumentContext context;
    protected WindowRegistry registry;

    public DocumentWindow(Document doc, WindowRegistry registry) {
        document = doc;
        this.registry = registry;
        setLayout(new BorderLayout());
        context = getNewDocumentContext();
        doc.setDocumentContext(context);
        setTitle(getTitleString());
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        if (registry != null) {
            registry.registerWindow(this);
        }
    }

    /** Makes the context of this window; called once, by the constructor. */
    public DocumentContext getNewDocumentContext() {
        return new DocumentContext(this);
    }

    public Document getDocument() {
        return document;
    }

    public DocumentContext getDocumentContext() {
        return context;
    }

    /** Shows another document in this window, e.g. one just imported or read again. */
    public void setDocument(Document doc) {
        document = doc;
        context.document = doc;
        doc.setDocumentContext(context);
        updateViewData(doc);
        updateTitle();
    }

    /** Brings the window's views up to date with the given document. */
    public void updateViewData(Document doc) {
    }

    protected String getTitleString() {
        return document.getName();
    }

    /** Sets the title from the document and tells the registry, so Window menus follow. */
    public void updateTitle() {
        setTitle(getTitleString());
        if (registry != null) {
            registry.retitleWindow(this);
        }
    }

    /**
     * Imports a file with a plug-in's importer into this window.
     * @return true when the import succeeded; this window imports nothing
     */
    public boolean doPluginImport(File f, Object importer) {
        return false;
    }

    /**
     * Closes the window unless the user keeps it open when asked about unsaved changes.
     * @return true when the window closed
     */
    public boolean close() {
        if (document.isChanged() && !VisajProperties.noDialogs()) {
            int answer = new SaveChangesDialog(this).ask();
            if (answer == SaveChangesDialog.CANCEL) {
                return false;
            }
            if (answer == SaveChangesDialog.SAVE && !save()) {
                return false;
            }
        }
        VisajEvent.monitor(new VisajEvent(VisajEvents.CLOSE_EDITOR, context));
        onClose();
        if (DocumentContext.getContexts() == null && DocumentContext.getAllowExit()) {
            System.exit(0);
        }
        return true;
    }

    /**
     * Saves the document in its file, asking for one while it is untitled.
     * @return true when it was saved
     */
    public boolean save() {
        File f = document.getFileInfo();
        if (f == null) {
            return saveAs();
        }
        return saveTo(f);
    }

    /**
     * Asks for a file and saves the document in it.
     * @return true when it was saved
     */
    public boolean saveAs() {
        FileDialog fd = new FileDialog(this, localise("saveAs"), FileDialog.SAVE);
        fd.setFile(new File(document.getName()).getName());
        fd.show();
        String name = fd.getFile();
        String dir = fd.getDirectory();
        fd.dispose();
        if (name == null) {
            return false;
        }
        return saveTo(dir == null ? new File(name) : new File(dir, name));
    }

    /**
     * Writes the document to the file, telling the plug-ins before and after.
     * @return true when it was written
     */
    protected boolean saveTo(File f) {
        FileContext fc = new FileContext(this, f);
        VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_SAVE, fc));
        try {
            document.save(f);
        } catch (IOException e) {
            reportFileError(new FileSystemError(f, "noWrite", e));
            return false;
        }
        VisajEvent.monitor(new VisajEvent(VisajEvents.POST_SAVE, fc));
        updateTitle();
        setSensitivity();
        return true;
    }

    /** Enables each of the window's commands as it can run now; this window has none. */
    public void setSensitivity() {
    }

    /** Reads the document again from its file, dropping the changes since it was saved. */
    public void revert() {
        File f = document.getFileInfo();
        if (f == null) {
            return;
        }
        try {
            document.load(f);
        } catch (Exception e) {
            reportFileError(new FileSystemError(f, "badStream", e));
            return;
        }
        setDocument(document);
    }

    /**
     * Offers a file error to the master plug-in; when it does not handle it, the error is shown.
     */
    public void reportFileError(FileSystemError error) {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        String message = MessageFormat.format(localise(error.getKey()),
            new Object[] {error.getFile().getPath()});
        if (master != null) {
            if (error.getException() == null
                ? master.handleFileSystemError(error, context, message)
                : master.handleFileSystemException(error, context)) {
                return;
            }
        }
        if (error.getException() != null) {
            message = message + " (" + error.getException() + ")";
        }
        context.reportError(message, null);
    }

    /** Frees the window: it leaves the registry and the list of contexts, and is disposed. */
    public void onClose() {
        if (registry != null) {
            registry.unregisterWindow(this);
        }
        context.onClose();
        dispose();
    }

    static String localise(String key) {
        return Document.localise(key);
    }

    /**
     * Asks whether to save the changes to the document: Save, Don't Save or Cancel.
     */
    static class SaveChangesDialog extends CentredDialog implements ActionListener {
        static final long serialVersionUID = 3398127743460511220L;
        static final int SAVE = 0;
        static final int DONT_SAVE = 1;
        static final int CANCEL = 2;

        private Button save = new Button(localise("save"));
        private Button dontSave = new Button(localise("SaveChangesDont"));
        private Button cancel = new Button(localise("cancel"));
        private int answer = CANCEL;

        SaveChangesDialog(DocumentWindow w) {
            super(w, localise("SaveChangesSave"), true);
            add(new Label(MessageFormat.format(localise("saveAsk"),
                new Object[] {w.getDocument().getName()})), BorderLayout.CENTER);
            Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(save);
            buttons.add(dontSave);
            buttons.add(cancel);
            add(buttons, BorderLayout.SOUTH);
            save.addActionListener(this);
            dontSave.addActionListener(this);
            cancel.addActionListener(this);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dispose();
                }
            });
            pack();
        }

        int ask() {
            show();
            return answer;
        }

        public void actionPerformed(ActionEvent e) {
            Object b = e.getSource();
            answer = b == save ? SAVE : b == dontSave ? DONT_SAVE : CANCEL;
            dispose();
        }
    }
}
