package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.FileContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.app.WindowRegistry;
import com.torvolio.codegen.TEException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.ewt.Command;
import com.torvolio.jd.CantGenerateException;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.jd.VisajGenerator;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.StreamCorruptedException;
import java.util.Hashtable;

/**
 * The class-design application: it opens class documents in class windows (ClassEditorFrame),
 * makes new ones, and writes the Java files of a document. The toolbar's New Project and New
 * Resource Bundle commands belong to editors that are not part of this program (see
 * SuiteEditorStandIn).
 */
public class AWTClassApp {
    private WindowRegistry windowRegistry = new WindowRegistry();
    /** Document to Boolean: the update mode chosen for its generation in progress. */
    private Hashtable updateFor = new Hashtable();
    private SuiteEditorStandIn projectApp = new SuiteEditorStandIn("newProject");
    private SuiteEditorStandIn rbEditorApp = new SuiteEditorStandIn("newRB");

    /** Starts the application on the named design files; see run. */
    public void main(String[] args) {
        run(args);
    }

    /**
     * Starts the application. When windows are shown at startup (vj.visibleOnStartup, true by
     * default), a class window opens on each named .vcl file; with none named, on the master
     * plug-in's startup files, or else on a new empty class. A named file that cannot be read is
     * reported, and a new empty class opens in its place (see newClass).
     */
    public void run(String[] args) {
        if (!VisajProperties.getVisibleOnStartup()) {
            return;
        }
        if (args == null) {
            VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
            args = master == null ? null : master.getStartupFiles();
        }
        boolean opened = false;
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] != null && args[i].toLowerCase().endsWith(".vcl")) {
                File f = new File(args[i]);
                if (openDocument(f) == null) {
                    newClass(f.exists() ? null : f);
                }
                opened = true;
            }
        }
        if (!opened) {
            newClass(null);
        }
    }

    public AWTClassApp getAWTClassApp() {
        return this;
    }

    public SuiteEditorStandIn getVisajProjectApp() {
        return projectApp;
    }

    public SuiteEditorStandIn getRBEditorApp() {
        return rbEditorApp;
    }

    /** The registry of the open class windows, which their Window menus list. */
    public WindowRegistry getWindowRegistry() {
        return windowRegistry;
    }

    /** Opens a class window on a new empty class. */
    public Command getNewCommand() {
        return new Command() {
            public void doCommand() {
                newClass(null);
            }
            public boolean canDo() {
                return true;
            }
        };
    }

    /**
     * Opens a class window on the given design file, or on a new empty class when the file is
     * null or does not exist yet (it is then the file the new class will be saved in).
     * @return the window's context, or null when the file could not be read
     */
    public DocumentContext newClass(File f) {
        if (f != null && f.exists()) {
            return openDocument(f);
        }
        VisajClassDocument doc = new VisajClassDocument(this);
        try {
            doc.setFileInfo(f);
        } catch (IOException e) {
            reportError("noWrite", f, e);
        }
        registerModel(doc);
        editModel(doc);
        return doc.getDocumentContext();
    }

    /**
     * Reads a design file and opens a class window on it. A file that cannot be read is reported.
     * @return the window's context, or null when the file could not be read
     */
    public DocumentContext openDocument(File f) {
        Document doc;
        try {
            doc = loadModel(f);
        } catch (FileNotFoundException e) {
            reportError(f.exists() ? "noRead" : "noFile", f, null);
            return null;
        } catch (InvalidClassException e) {
            reportError("ClassIncompatible", e, null);
            return null;
        } catch (StreamCorruptedException e) {
            reportError("badStream", f, null);
            return null;
        } catch (ClassNotFoundException e) {
            reportError("classNotFoundEx", e.getMessage(), null);
            return null;
        } catch (Exception e) {
            reportError("IOFail", f, e);
            return null;
        }
        registerModel(doc);
        editModel(doc);
        return doc.getDocumentContext();
    }

    /**
     * Reads a class document from a design file, telling the plug-ins before and after.
     */
    public Document loadModel(File f) throws IOException, ClassNotFoundException {
        FileContext fc = new FileContext(null, f);
        VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_OPEN, fc));
        VisajClassDocument doc = new VisajClassDocument(this);
        doc.load(f);
        VisajEvent.monitor(new VisajEvent(VisajEvents.POST_OPEN, fc));
        return doc;
    }

    /**
     * Step of the load, register, edit protocol that plug-ins follow. The application keeps no
     * list of its documents (the window registry and DocumentContext.getContexts know the open
     * ones), so there is nothing to record.
     */
    public void registerModel(Document doc) {
    }

    /**
     * Opens a class window on the document. When windows are hidden (batch generation) the
     * document gets a context without a window instead.
     */
    public void editModel(Document doc) {
        VisajClassDocument vcd = (VisajClassDocument)doc;
        if (!VisajProperties.getVisibleOnStartup()) {
            vcd.setDocumentContext(new ClassContext(vcd));
            return;
        }
        ClassEditorFrame frame = new ClassEditorFrame(vcd, this);
        frame.setSize(800, 600);
        frame.show();
    }

    /**
     * Writes the Java files of the document into the directory, through the file generator's
     * critical section (AutoFileGenerator), in update mode when the last generated file exists.
     * @return the names of the files written, or null when none were
     */
    public String[] generateFilesFor(Document doc, String dir) {
        return AutoFileGenerator.generateFilesFor(this, doc, dir);
    }

    /**
     * As generateFilesFor(Document, String), in the given update mode.
     */
    public String[] generateFilesFor(Document doc, String dir, boolean update) {
        updateFor.put(doc, new Boolean(update));
        try {
            return AutoFileGenerator.generateFilesFor(this, doc, dir);
        } finally {
            updateFor.remove(doc);
        }
    }

    /**
     * Writes the Java files of the document into the directory. AutoFileGenerator calls this
     * inside its critical section. Failures are reported.
     * @return the names of the files written, or null when none were
     */
    public String[] washYourSocks(Document doc, String dir) {
        VisajClassDocument vcd = (VisajClassDocument)doc;
        VisajClassData data = vcd.getVisajClassData();
        ClassInfo ci = data.getMainClass();
        data.setDirectory(dir);
        data.clearGeneratedFiles();
        try {
            VisajGenerator gen = new VisajGenerator(data, ci);
            Boolean update = (Boolean)updateFor.get(doc);
            if (update != null) {
                gen.setUpdate(update.booleanValue());
            }
            DocumentContext dc = doc.getDocumentContext();
            gen.go(dc == null ? null : (DocumentWindow)dc.getFrame());
        } catch (CantGenerateException e) {
            reportError(e.getMessage(), null, null);
            return null;
        } catch (FileNotFoundException e) {
            reportError("ClassEditorFileNotFound", e.getMessage(), null);
            return null;
        } catch (TEException e) {
            reportError("ClassEditorTEException", null, e);
            return null;
        } catch (Exception e) {
            reportError("ClassEditorIOException", null, e);
            return null;
        }
        return data.getGeneratedFiles();
    }

    /**
     * Reports an error: in a box, or on the error stream when dialogs are off.
     * @param key the message's bundle key; its {0} is the value
     * @param value the value, or null
     * @param e the exception behind it, added to the message, or null
     */
    static void reportError(String key, Object value, Throwable e) {
        String text = Repository.getLocalBundle().getString(key);
        if (e != null) {
            text = text + " " + e;
        }
        if (VisajProperties.noDialogs()) {
            System.err.println(ErrorDialog.getErrorText(text, value, null));
            return;
        }
        ErrorDialog.reportError(null, text, value, ErrorSeverity.ERROR);
    }
}
