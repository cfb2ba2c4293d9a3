package com.torvolio.jws;

import com.torvolio.app.DirectorySelector;
import com.torvolio.app.DocumentActionListener;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.FileSystemError;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.guiimport.GuiImporter;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.SelectionContext;
import com.torvolio.palette.PaletteFile;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.CheckboxMenuItem;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Vector;

/** Editor plugin that imports JWS 2.0 GUI files and generates Swing code.<br>
*/
public class VWPlugin extends VisajMasterPlugin {

  public long getChallengeResponse(long challenge) { return 0; }

  /**  Certificate awareness level reported to the editor.
  *<p>
  *    A value of 0 indicates we are unaware of certificates.<br>
  *    A value of 1 indicates we are aware of certificates.<br>
  */
  int certLevel = 0;


  String startupFiles[] = null;

  /** This method is called once at the beginning of the editor session.
  * @param properties an instance of the VisajProperties object (read-only)
  * @param startupFiles initially specified class names to be opened        <br>
  */
  public void init(VisajProperties properties, String[] startupFiles) {
    // The level stays 0 unless the properties report that certificates are in use.
    if (VisajProperties.getUsesCertificates()) certLevel = 1;
    this.startupFiles = startupFiles;
  }

  /** Return the array of files that are to be opened at startup. <br>
  */
  public String[] getStartupFiles() { return this.startupFiles;}

  /** Return the certificate awareness level (see certLevel).
  */
  public int getCertificateLevel() {
    return this.certLevel;
  }

  /** Returns false: this plugin does not handle authentication.
  */
  public boolean handlesAuthentication() { return false; }

  final String WHOAMI = "SwingBridge (v1.0.2)";

  /**  Return the name to be displayed about the details of the editor.
  */
  public String getName() { return WHOAMI; }

  /** This method is called by the editor to query the plugin
  *   as to whether or not it provides support for projects.
  */
  public boolean getAllowProjects() {
    return false;
  }

  /** This class is used to handle user actions on the plugin menu
  *   and to enable or disable the translation commands.
  */
  abstract class VWDocumentListener extends DocumentActionListener
          implements ItemListener {
    public VWDocumentListener(DocumentContext cntxt) { super(cntxt); }
    public void actionPerformed(java.awt.event.ActionEvent evt) { }
    public void itemStateChanged(ItemEvent evt) {}

    /*  The command that translates to Swing.
    */
    MenuItem translateToSwingCmd = null;
    public void setTranslateToSwingCmd(MenuItem mi) { translateToSwingCmd = mi; }

    /*  The command that translates from Swing.
    */
    MenuItem translateFromSwingCmd = null;
    public void setTranslateFromSwingCmd(MenuItem mi) { translateFromSwingCmd = mi; }
    /**
     * This requires setTranslateToSwingCmd to have been called first; the command is not checked
     * for null.
     */
    public void setAllowTranslateToSwing(boolean b) { translateToSwingCmd.setEnabled(b);}
    public void setAllowTranslateFromSwing(boolean b) { translateFromSwingCmd.setEnabled(b);}
  }

  /** The title of the plugin menu.
  */
  final String MIGRATION = "Workshop";

  static final String IMPORT_TITLE = "Import JWS 2.0 Gui File";

  /*++ import code =========================================================*/

  /*--------------------------------------------------------------
  * importFile():
  *   Imports a file into the editor. Assumes that it is
  *   a ".gui" file.
  */
  public boolean importFile(DocumentContext context) {
    File importFile = this.getImportFile(context);
    if (importFile == null) { return false; }

    boolean isImported = context.doImport(importFile,new GuiImporter());
    // Class info is refreshed only when the import succeeded. The context is assumed to be a
    // ClassContext.
    if (isImported) {
      // show the new information
      ((ClassContext)context).showClassInfo(false);
    }
    return isImported;
  }

  /*--------------------------------------------------------------
  * getImportFile():
  *   Get the name the user wants to use.
  */
  File getImportFile(DocumentContext context) {
    String name = Repository.getAFilename(context.getFrame(),IMPORT_TITLE);
    if (name == null) { return null; }
    // A name that does not end in lowercase ".gui" is treated like a cancel and gets no message.
    if (!name.endsWith(".gui")) return null;
    return new File(name);
  }

  /*++ export to swing code ================================================*/

  /*-------------------------------------------------------------*
  * getComponentTranslation(): returns a TranslatableComponent tree or null.
  *-------------------------------------------------------------*/
  TranslatableComponent getComponentTranslation(SelectionContext ctxt, ComponentFactory factory)
    throws Throwable {
    ctxt.getSelectionClassName(0);
    // Only the first selected component is translated.
    TranslatableComponent comp = (TranslatableComponent)ctxt.getSelection(0);
    return factory.translate(comp);
  }

  /*-------------------------------------------------------------*
  * translateToSwing(): asks for a target directory and translates
  * the selection to Swing
  *-------------------------------------------------------------*/
  public void translateToSwing(ClassContext classCntxt,SelectionContext selCntxt) {
    DirectorySelector ds =
      new DirectorySelector(selCntxt.getFrame(),"Generate Swing To");
    // The dialog starts in the process working directory.
    ds.setDirectory(System.getProperty("user.dir"));
    ds.pack();
    ds.show();
    String dirName = ds.getDirectory();
    // A null directory means the dialog was cancelled.
    if (dirName == null) return;
    translateToSwing(classCntxt,selCntxt,dirName);
  }
  public void translateToSwing(ClassContext classCntxt,SelectionContext selCntxt, String dirName) {
    /*
        export the Swing file
    */
    try {
      ComponentFactory factory = PaletteFile.getSwingPaletteFile().getComponentFactory();
      // Without a Swing component factory nothing is written.
      if (factory == null) return;
      TranslatableComponent comp = getComponentTranslation(selCntxt,factory);
      // A selection that does not translate produces no output file.
      if (comp == null) return;

      File dirFile = new File(dirName);
      if (!dirFile.exists()) {
        // If the directory cannot be created, the method returns without writing or reporting
        // anything.
        if (!dirFile.mkdirs()) return;
      }

      // The writer must get its root directory, package and class name before openFile, and it
      // must be closed after write.
      SwingWriter sw = new SwingWriter(factory);
      sw.setRootDirectory(dirName);
      sw.setPackageName(classCntxt.getPackageName());
      sw.setClassName(classCntxt.getClassName());
      sw.openFile();
      sw.write(comp);
      sw.closeFile();
    } catch (Throwable tr) {
      // Failures are only printed to stderr; the user sees no dialog.
      System.err.println("toSwing:" + tr.toString());
      tr.printStackTrace();
    }
  }

  /*-------------------------------------------------------------*
  * getMenu(): the required plugin method
  *-------------------------------------------------------------*/
  public Menu getMenu(DocumentContext cntxt) {
      /*
        Create the menu items
      */
      Menu menu = new Menu(MIGRATION);
      MenuItem importCommand = new MenuItem("Import JWS 2.0 GUI File");
      menu.add(importCommand);
      final CheckboxMenuItem useShadowPalette = new CheckboxMenuItem("Use Shadow Palette");
      useShadowPalette.setState(false);
      useShadowPalette.setEnabled(true);
      VWDocumentListener loadListener = new VWDocumentListener(cntxt) {
            public void actionPerformed(ActionEvent evt) {
                /*
                   Cannot allow import if there are other components already present.
                */
                ClassContext classCntxt = (ClassContext)getDocumentContext();
                if (classCntxt == null) return;
                // Import is refused once the design has any root component, so an import always
                // starts from an empty design.
                if (classCntxt.getRootComponents().getSelectionCount() >= 1) {
                    classCntxt.reportError("Cannot import into an existing design",null);
                    return;
                }
                Frame f = getDocumentContext().getFrame();
                Cursor oldCursor = f.getCursor();
                // The finally block restores the cursor even when the import throws.
                f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                try {
                    if (VWPlugin.this.importFile(getDocumentContext())) {
                        // enable export to Swing
                        setAllowTranslateToSwing(true);
                        // the imported design has the shadow palette
                        useShadowPalette.setState(true);
                    }
                } finally {
                    f.setCursor(oldCursor);
                }
            }
      };
      importCommand.addActionListener(loadListener);
      MenuItem translateToSwingCommand  = new MenuItem("Generate Swing Code");
      menu.add(translateToSwingCommand);
      // Generation starts disabled and is enabled only after a successful import or after choosing
      // the shadow palette.
      translateToSwingCommand.setEnabled(false);
      loadListener.setTranslateToSwingCmd(translateToSwingCommand);
      translateToSwingCommand.addActionListener(new DocumentActionListener(cntxt) {
            public void actionPerformed(ActionEvent evt) {
                DocumentContext dcntxt = getDocumentContext();
                if (dcntxt == null) return;
                Frame f = getDocumentContext().getFrame();
                Cursor oldCursor = f.getCursor();
                try {
                    ClassContext ccntxt = (ClassContext)dcntxt;
                    SelectionContext scntxt = ccntxt.getCurrentSelection();
                    /*
                         Only one selected component is allowed.
                         Use roots if nothing is selected.
                    */
                    if (scntxt == null || scntxt.getSelectionCount() < 1) {
                        // With nothing selected, the roots are used instead. They are counted
                        // again below, because an empty design has no roots either.
                        scntxt=ccntxt.getRootComponents();
                    } else if (scntxt.getSelectionCount() > 1) {
                        ccntxt.reportError("Only one selection allowed",null);
                        return;
                    }
                    if (scntxt.getSelectionCount() < 1) {
                        ccntxt.reportError("Nothing to translate",null);
                        return;
                    }
                    // The wait cursor is set only after the checks above. This way the early
                    // returns leave the cursor untouched.
                    f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    VWPlugin.this.translateToSwing(ccntxt,scntxt);
                } catch (Throwable t) {
                    System.err.println(t.toString());
                    t.printStackTrace();
                }
                f.setCursor(oldCursor);
            }
        });
        menu.add(useShadowPalette);
        VWDocumentListener changePaletteListener = new VWDocumentListener(cntxt) {

                public void itemStateChanged(ItemEvent evt) {
                    /* The palette can only be changed on an empty design
                    */
                    ClassContext context = (ClassContext)getDocumentContext();
                    if (context.getRootComponents().getSelectionCount()>0) {
                        context.reportError("Shadow palette changes are only available on empty designs",null);
                        /* set the checkbox back to what it was */
                        if (evt.getStateChange() == ItemEvent.SELECTED) {
                            ((CheckboxMenuItem)evt.getSource()).setState(false);
                        } else {
                            ((CheckboxMenuItem)evt.getSource()).setState(true);
                        }
                        return;
                    }
                    boolean isShadowChosen  = false;
                    // When unchecked, the design uses the .vcl extension and the default palette.
                    // When checked, it uses .gui and the shadow palette, and only then is Swing
                    // generation enabled.
                    String extension  = ".vcl";
                    String paletteName = PaletteFile.getDefaultPaletteFileName();
                    /* OK, we have an empty design and want the shadow palette */
                    if (evt.getStateChange() == ItemEvent.SELECTED) {
                        isShadowChosen = true;
                        extension = ".gui";
                        paletteName = PaletteFile.getShadowPaletteFileName();
                    }
                    Frame f = context.getFrame();
                    Cursor oldCursor = f.getCursor();
                    f.setCursor(new Cursor (Cursor.WAIT_CURSOR));
                    String oldName = context.getName();
                    int index = oldName.lastIndexOf(".");
                    // The save file keeps its base name and only the extension changes, so
                    // "Form1.vcl" becomes "Form1.gui". The name is expected to contain a dot.
                    String newName = oldName.substring(0,index) + extension;
                    context.renameSaveFile(new File(newName));
                    context.loadPalette(paletteName);
                    setAllowTranslateToSwing(isShadowChosen);
                    f.setCursor(oldCursor);
                }
            };
        // This listener and the import listener share the same menu item, so either one can enable
        // or disable Swing generation.
        changePaletteListener.setTranslateToSwingCmd(translateToSwingCommand);
        useShadowPalette.addItemListener(changePaletteListener);


    // ----------------------{ workbench batch import }----------------------
    MenuItem mi = new MenuItem("Batch Processing");
    // The menu entry is shown only when the vj.BatchMode system property is set. The listener is
    // attached in either case.
    if (System.getProperty("vj.BatchMode") != null) {
        menu.add(mi);
    }
    mi.addActionListener(new DocumentActionListener(cntxt) {
           public void actionPerformed(ActionEvent ae) {
               ClassContext classCntxt = (ClassContext)getDocumentContext();
               if (classCntxt == null) return;
               try {
                   Enumeration files = VWPlugin.this.getBatchFiles(classCntxt);
                   // An empty list means the batch file was cancelled, unreadable or empty, and
                   // nothing is done.
                   if (!files.hasMoreElements()) return;
                   Frame f = getDocumentContext().getFrame();
                   Cursor oldCursor = f.getCursor();
                   while (files.hasMoreElements()) {
                       String s = (String)files.nextElement();
                       int ndx = s.lastIndexOf(".");
                       // Names without a dot are skipped, and this includes blank lines from the
                       // batch file.
                       if (ndx == -1) continue;
                       String ext = s.substring(ndx);
                       /* Only .gui files are processed */
                       if (!".gui".equalsIgnoreCase(ext)) continue;
                       // This per-file catch lets one bad file be reported while the batch goes
                       // on. The finally block also runs on the continue below, so the cursor is
                       // restored either way.
                       try {
                           System.err.println("Processing " + s);
                           f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                           // A file that fails to import has been reported; the design
                           // before it is not written again under its name.
                           if (!classCntxt.doImport(new File(s),new GuiImporter())) continue;
                           /*
                               Process events
                           */
                           Toolkit.getDefaultToolkit().sync();
                           Thread.currentThread().yield();
                           /*
                               Translate only if exactly one root component was loaded.
                           */
                           SelectionContext scntxt = classCntxt.getRootComponents();
                           // Only a design with exactly one root is translated. An empty import or
                           // one with several roots is skipped without a message.
                           if (scntxt.getSelectionCount() != 1) continue;
                           // The output path is relative to the working directory. For example,
                           // "/data/forms/Main.gui" gives "batch/Main", and "a.b.gui" gives
                           // "batch/a.b".
                           String dirName = VWPlugin.this.getBatchDirFor(s);
                           VWPlugin.this.translateToSwing(classCntxt,scntxt,dirName);
                           // This asks for garbage collection between files, because each import
                           // replaces the whole design.
                           Runtime.getRuntime().gc();
                       } catch (Throwable t) {
                           /* Report the failure and go on with the next file */
                           System.err.println("Failed with " + s);
                           t.printStackTrace();
                       } finally {
                           f.setCursor(oldCursor);
                       }
                       /*
                           Let other work proceed before the next file
                       */
                       Toolkit.getDefaultToolkit().sync();
                       // This pause of five seconds runs after every .gui file. An interrupt here
                       // throws out to the outer catch, which ends the whole batch rather than
                       // skipping one file.
                       Thread.currentThread().sleep(5000);
                       Thread.currentThread().yield();
                   }
               } catch (Throwable t) {
                   System.err.println(t.toString());
               }
           }
        });
        return menu;
    }

    /*-----------------------------------------------------------------------*
    * getBatchDirFor(): returns a suggested directory name for the save.
    *-----------------------------------------------------------------------*/
    String getBatchDirFor(String fullPath) {
        File f = new File(fullPath);
        String name = f.getName();
        int ndx = name.lastIndexOf(".");
        if (ndx != -1) {
            name = name.substring(0,ndx);
        }
        return "batch" + File.separator + name;
    }


    /*-------------------------------------------------------------*
    * getBatchFile():
    *  Get the file that lists the files to be processed.
    *-------------------------------------------------------------*/
    File getBatchFile(DocumentContext context) {
        String name = Repository.getAFilename(context.getFrame(),"Batch File");
        if (name == null) return null;
        return new File(name);
    }
    /*-----------------------------------------------------------------------*
    * getBatchFiles():
    *  Get the names of the files to be processed. We put these all in a list.
    *-----------------------------------------------------------------------*/
    public Enumeration getBatchFiles(DocumentContext context) {
        Vector names = new Vector();
        File fileName = getBatchFile(context);
        // A cancelled dialog gives an empty enumeration rather than null.
        if (fileName == null) return names.elements();
        try {
            FileReader fr = new FileReader(fileName);
            BufferedReader br = new BufferedReader(fr);
            String line;
            // Each line is taken as one path, exactly as written.
            while ((line = br.readLine()) != null) {
                names.addElement(line);
            }
            br.close();
        } catch (Throwable t) {
            /* Return whatever was read */
        }
        return names.elements();
    }

    /** Implement this method as needed for these errors, or
    *   return false for the default processor.<br>
    @return true if you processed it.
    */
    public boolean handleFileSystemError(FileSystemError fse, DocumentContext docCtxt, String msg) { return false; }

    /** Implement this method as needed for these errors, or
    *   return false for the default processor.<br>
    @return true if you processed it.
    */
    public boolean handleFileSystemException(FileSystemError fse, DocumentContext docCtxt) { return false; }



    /*----------------------------------------------------------------
      --- event handler code -----------------------------------------
      -----------------------------------------------------------------*/

    /** Cache of event awaiting completion.
    */
    VisajEvent pendingEvent = null;

    final static int VISAJ_SAVE_FILE = 0;
    final static int JAVA_CODE_FILE  = 1;
    /**  Receives events being posted by the editor.
    *    Pre-open, pre-save and pre-generate events are cached;
    *    the other events are ignored.
    */
    public void eventDispatched(VisajEvent event) {
      DocumentContext context = event.getDocumentContext();
      if (context == null) return;
      File f = context.getFileInfo();
      String name = "<none>";
      if (f != null) { f.getPath(); }

      // Only the latest pre-open, pre-save or pre-generate event is kept. Each one overwrites the
      // one before it.
      if (event.equals(VisajEvents.PRE_OPEN)) {
        pendingEvent = event;
      } else if (event.equals(VisajEvents.PRE_SAVE)) {
        pendingEvent = event;
      } else if (event.equals(VisajEvents.PRE_GENERATE)) {
        pendingEvent = event;
      } else if (event.equals(VisajEvents.POST_OPEN)) {
      } else if (event.equals(VisajEvents.POST_SAVE)) {
      } else if (event.equals(VisajEvents.POST_GENERATE)) {
      } else if (event.equals(VisajEvents.CLOSE_EDITOR)) {
      } else if (event.equals(VisajEvents.CHANGE_CLASSNAME)) {
          String oldName = (String)event.getData();
          String newName = event.getDocumentContext().getClassName();
      }
    }

    /** Write handling hook; currently only queries the file info.
    */
    void handleWrite(DocumentContext context,int type,boolean fullFileIsTypeOfFile) {
        context.getFileInfo();
    }

    /*----------------------------------------------------------------
      --- end: event handler code ------------------------------------
      -----------------------------------------------------------------*/
}
