/*
 * Hosts one class design in a document window. Most editing work is delegated to a ClassEditor
 * that is created on first use and dropped in onClose. The constructor builds the window in a
 * fixed order: status bar, the editor's menus, the windows, edit, plugin and help menus, then
 * toolbar buttons, document data, the editor itself and its sensitive menu items. Besides wiring,
 * the frame translates the selected or root components into a new Swing-palette class document and
 * runs plugin importers against the active repository.
 */
package com.torvolio.jd;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.PropertySearch;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.editor.AWTEditor;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.ShowSelectorCommand;
import com.torvolio.ewt.StatusBar;
import com.torvolio.ewt.StatusDisplay;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolBarSeparator;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.palette.PaletteFile;
import com.torvolio.plugin.VisajPlugIn;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.util.Repository;
import com.torvolio.visaj.AWTClassApp;
import com.torvolio.visaj.VisajDocumentWindow;
import com.torvolio.visaj.VisajRepository;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.Importer;
import com.torvolio.vjimport.ImporterException;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ClassEditorFrame extends VisajDocumentWindow implements ToolWindow
{
    private AWTClassApp application;

    /**
     * Opens a PropertySearch dialog and keeps that dialog between calls. The dialog is rebuilt
     * only when it belongs to a document other than myDocument.
     */
    protected class ShowSearchDialogCommand extends Command
    {
        protected PropertySearch searchDialog;
        protected Document myDocument;

        public ShowSearchDialogCommand(Document d) {
            // A null argument falls back to the frame's current document, so myDocument is never
            // null when the frame has a document.
            if (d == null) {
                d = getDocument();
            }
            myDocument = d;
        }
        public void doCommand() {
            Frame frame = getDocumentContext().getFrame();

            // The first call builds the dialog for the frame's current document rather than
            // myDocument. Later calls rebuild it only on a document mismatch, so a matching dialog
            // is reused as it is.
            if (searchDialog == null) {
                searchDialog = new PropertySearch(frame, getDocument());
            } else if (myDocument != searchDialog.getDocument()) {
                searchDialog = new PropertySearch(frame, myDocument);
            }
            searchDialog.show();
        }
        /**
         * Enabled only when the editor has data with at least one root elf; null data or an empty
         * root list disables searching.
         */
        public boolean canDo() {
            ElfCollection dp =
                    getClassEditor().getAWTEditor().getData();
            if (dp != null &&
                dp.getRootElves().size() > 0)
                return true;
            return false;
        }
        Document getMyDocument() {
            return myDocument;
        }
    }
    /**
     * Both doCommand and doZoneCommand start a fresh StartImageEditor on every call, and canDo
     * never disables it.
     */
    protected class ShowImageEditorCommand extends Command
    {
        public ShowImageEditorCommand() {
        }
	public void doZoneCommand() {
	    new StartImageEditor().start();
	}
	/**
	 * Every instance reports this same key from getCritical.
	 */
	final String CRITICAL_SECTION="com.torvolio.jd.CriticalShowImageEditor";
	public String getCritical() {return CRITICAL_SECTION;}
	public boolean useAsHandler() {return false;}
	public Object getData() {return this;}
        public void doCommand() {
            new StartImageEditor().start();
        }
        public boolean canDo() {
            return true;
        }
    }

    /**
     * Created lazily by getClassEditor and set to null in onClose, so a call after closing builds
     * a new editor.
     */
    private ClassEditor classEditor;
    private StatusBar statusBar;

    public ClassEditorFrame(VisajClassDocument doc, AWTClassApp app) {
        super(doc, app.getWindowRegistry(), app);
        application = app;

        add(getStatusBar(), BorderLayout.SOUTH);

        // The editor's own menus are added before the windows, edit, plugin and help menus, so
        // they come first in the bar.
        MenuBar mb=getMenuBar();
        Enumeration e = getMenus();
        while (e.hasMoreElements()) {
            mb.add((Menu)e.nextElement());
        }

        addWindowsMenu();

	windowsMenu.add(new CommandMenuItem(showColorSelectorCommand,localise("colorMenuItem")));
	windowsMenu.add(new CommandMenuItem(showFontSelectorCommand,localise("fontMenuItem")));
	
        // Kept in a variable so the same item can be registered with the editor as a sensitive
        // component at the end of the constructor.
        CommandMenuItem mi=new CommandMenuItem(getShowSearchDialogCommand(),localise("searchMenuItem"),new MenuShortcut(KeyEvent.VK_F));
	
	editMenu.add(mi);
	editMenu.add(new CommandMenuItem(new Command() {
	    public void doCommand() {
		translateMe();
	    }
	    public boolean canDo() {
		return true;
	    }
	}, localise("translateMenuItem")));

        // Swing must be reported present before the class check runs; a missing class simply
        // leaves the menu entry out.
        if (Repository.getSwingVersion()!=null)
	{
	  // the image editor entry is only offered when its classes can be loaded
	  try 
	  {
	    JarClassLoader.ourLoader.loadClass("com.jhlabs.ie.ImageApplication");
	    windowsMenu.add(new CommandMenuItem(getShowImageEditorCommand(),localise("imageEditorMenuItem")));
	  }
	  catch(ClassNotFoundException e2)
	  {
	  }
        }

	windowsMenu.addSeparator();

	addWindowsMenuHandler();

        addPluginMenu();	

        addHelpMenu();

        // Marks the help menu so AWT places it in the platform's help position.
        mb.setHelpMenu(helpMenu);

        ToolBar toolbar=getToolbar();
        // Used as the insertion index, so buttons are placed in order at the front of the editor's
        // toolbar. With all three flags set, the buttons take indices 0 to 3 and the separator
        // takes 4.
        int ntool=0;

        if (getAllowProjects()) {
            toolbar.add(app.getVisajProjectApp().getNewCommand(),
                new StatusString(localise("newProject.help")),
                JDImages.getImage("tbNewProject.gif",toolbar),
                ntool++);
        }

        if (getAllowFileNew()) {
            toolbar.add(app.getAWTClassApp().getNewCommand(),
                new StatusString(localise("newDesign.help")),
                JDImages.getImage("tbNew.gif",toolbar),
                ntool++);

            toolbar.add(app.getRBEditorApp().getNewCommand(),
                new StatusString(localise("newRB.help")),
                JDImages.getImage("tbNewRB.gif",toolbar),
                ntool++);
        }

        if (getAllowFileOpen()) {
            toolbar.add(getOpenCommand(),
                new StatusString(localise("open.help")),
                JDImages.getImage("tbOpen.gif",toolbar),
                ntool++);
        }

        // The separator is added only when at least one button was added before it.
        if (ntool!=0) {
            toolbar.add(new ToolBarSeparator(),ntool++);
        }

        setMenuBar(mb);
        // Also selects the main class. The document's changed flag is handed on next, so the
        // editor is set up before it is shown.
        setMetaData(doc.getVisajClassData());
	
	setChangedObject(doc.getChangedObject());
	
        add(getClassEditor(), BorderLayout.CENTER);

	// The undo, redo, clipboard, clear and search items are handed to the editor through
	// addSensitiveComponent.
	AWTEditor ed = getClassEditor().getAWTEditor();

        ed.addSensitiveComponent(undoMenuItem);
        ed.addSensitiveComponent(redoMenuItem);
        ed.addSensitiveComponent(cutMenuItem);
        ed.addSensitiveComponent(copyMenuItem);
        ed.addSensitiveComponent(pasteMenuItem);
        ed.addSensitiveComponent(clearMenuItem);
        ed.addSensitiveComponent(mi);

	add(toolbar, BorderLayout.NORTH);
    }
    /**
     * The argument must be a VisajClassDocument. The same steps as in the constructor run in the
     * same order: changed flag, then metadata, then palette and view refresh.
     */
    public void updateViewData(Document document)
    {
      VisajClassDocument vd=(VisajClassDocument)document;
      setChangedObject(vd.getChangedObject());
      setMetaData(vd.getVisajClassData());
      updateView(vd);
    }
    public DocumentContext getNewDocumentContext()
    {
      return new ClassContext(this);
    }
    protected Command getPrintCommand()
    {
      return getClassEditor().getPrintCommand();
    }
    public void handleJarRefresh() {
        getClassEditor().refreshEventInspector();
    }
    protected void setChangedObject(WatchableBoolean val)
    {
      getClassEditor().setChangedObject(val);
    }
    /**
     * A plugin that returns no menu is skipped. A master plugin gets its own top-level menu; any
     * other menus are grouped under one Plugins menu. That menu is created on first need and added
     * to the bar once, after the loop.
     */
    public void addPluginMenu() {
        Enumeration e = VisajRepository.getPluginRepository().getRegisteredPlugins().elements();
        VisajPlugIn plugin;
        Menu menu;

        while (e.hasMoreElements()) {
            plugin=(VisajPlugIn)e.nextElement();
            if ((menu=plugin.getMenu(getDocumentContext()))!=null) {
                if (plugin.isMaster()) {
                    menuBar.add(menu);
                } else {
                    if (pluginMenu==null) {
                        pluginMenu=new Menu("Plugins");
                    }

                    pluginMenu.add(menu);
                }
            }
        }

        if (pluginMenu!=null) {
            menuBar.add(pluginMenu);
        }
    }
    /**
     * The base file menu is built first, and the editor then appends its own items to it.
     */
    public void addFileMenu()
    {
      super.addFileMenu();
      getClassEditor().getAWTEditor().addFileMenu(fileMenu);
    }
    /**
     * Each selected entry is cast to TranslatableComponent and passed through the Swing palette's
     * factory. Null results are dropped, so the enumeration can be shorter than the selection or
     * even empty. Any failure propagates to the caller.
     */
    Enumeration getSwingComponentTranslation(SelectionContext context) throws Throwable
    {
      Vector vector=new Vector();
      ComponentFactory factory=PaletteFile.getSwingPaletteFile().getComponentFactory();

      int i,j;

      for (i=0,j=context.getSelectionCount();i<j;i++)
      {
	context.getSelectionClassName(i);
	TranslatableComponent c=(TranslatableComponent)context.getSelection(i);
	c=factory.translate(c);
	if (c!=null)
	{
	  vector.addElement(c);
	}
      }
      return vector.elements();
    }
    /**
     * Works on the current selection, falling back to all root components when nothing is
     * selected. An error is reported only when both are empty. A new class document with the Swing
     * palette is opened only if at least one component translates.
     */
    public void translateMe()
    {
      Runtime.getRuntime().gc();
      SelectionContext context=getCurrentSelection();
      // A null context and an empty selection are treated alike.
      if (context==null || context.getSelectionCount()<1)
      {
	context=getRootComponents();
      }
      if (context.getSelectionCount()<1)
      {
        ErrorDialog.reportError(this,"Nothing to translate",ErrorSeverity.ERROR);
      }
      else
      {
        try
        {
          Enumeration roots=getSwingComponentTranslation(context);
	  if (roots.hasMoreElements())
	  {
	    // The new document context must be a ClassContext, since its root components are added
	    // through addNewRootComponent.
	    ClassContext newClass=(ClassContext)DocumentContext.newClass(null);
	    newClass.loadPalette(PaletteFile.getSwingPaletteFileName());

	    TranslatableComponent root;

	    while (roots.hasMoreElements())
	    {
	      root=(TranslatableComponent)roots.nextElement();

    	      newClass.addNewRootComponent(root);
	    }
	  }
        }
	catch (OutOfMemoryError e)
	{
	  Runtime.getRuntime().gc();

	  e.printStackTrace();
          ErrorDialog.reportError(this,"Java out of memory (try visible=false)",ErrorSeverity.ERROR);
	}
	catch (Throwable e)
	{
	  System.err.println("toSwing "+e.toString());
	  e.printStackTrace();
	}
      }
    }
    /**
     * Returns null when the editor has no selected-elf array. An empty array gives a context whose
     * count is zero.
     */
    public SelectionContext getCurrentSelection()
    {
      com.torvolio.elf.java.lang.ObjectElf[] array=getClassEditor().getSelectedElves();

      if (array==null)
      {
	return null;
      }
      return new SelectionContext(array,getDocumentContext());
    }
    public SelectionContext getRootComponents()
    {
      Vector roots=getClassEditor().getAWTEditor().getRootComponents();
      return new SelectionContext(roots,getDocumentContext());
    }
    public void addNewRootComponent(TranslatableComponent tc)
    {
      getClassEditor().getAWTEditor().addNewRootElf(tc);

    }
    /**
     * Lazy creation. The ClassEditor receives this frame, so the frame's document and context are
     * used by it.
     */
    public ClassEditor getClassEditor() {
        if(classEditor == null) {
            classEditor = new ClassEditor(this);
        }
        return classEditor;
    }

    protected String getTitleString() {
        return getDocument().getFrameTitle(this);
    }
    protected ToolBar getToolbar() {
	return getClassEditor().getToolbar();
    }
    protected Enumeration getMenus() {
	return getClassEditor().getMenus();
    }
    /**
     * The data must not be null, since its main class is read straight away.
     */
    public void setMetaData(VisajClassData data) {
        getClassEditor().setMetaData(data);
	setClass(data.getMainClass());
    }
    public void setClass(ClassInfo theClass) {
        getClassEditor().setClass(theClass);
    }
    /**
     * Created on first request. The constructor adds it to the south edge before anything else.
     */
    public StatusBar getStatusBar() {
	if (statusBar==null) {
	    statusBar=new StatusBar();
	}
	return statusBar;
    }
    public StatusDisplay getStatusDisplay() {
        return getStatusBar();
    }
    public Image getImage(String name) {
    	return Toolkit.getDefaultToolkit().getImage(name);
    }
    /**
     * The palette is switched only when the document names one; otherwise the editor keeps its
     * current palette.
     */
    public void updateView(VisajClassDocument doc) {
	String pfn=doc.getPalette();
	AWTEditor ed = getClassEditor().getAWTEditor();
	if (pfn!=null) {
	    ed.setPalette(pfn);
	}
	getClassEditor().updateView();
    }
    public void show() {
        show(true);
    }
    /**
     * These steps run after super.show(), so they act on a window that is already shown.
     */
    public void show(boolean dynamicResources) {
        super.show();
        getClassEditor().onDisplayed(dynamicResources);
        setSensitivity();
        getClassEditor().getAWTEditor().setPaletteSensitivity();
        getClassEditor().getAWTEditor().realiseDynamicDisplay();
    }
    /**
     * Empty overrides: the constructor adds the editor's toolbar and status bar itself.
     */
    public void addToolbar() {
    }
    public void addStatusLine() {
    }
    /**
     * The editor is closed before the references are dropped. The windows menu is then cleared and
     * the base class closes last.
     */
    public void onClose() {
        getClassEditor().onClose();
	classEditor=null;
	statusBar=null;
	CommandMenuItem.clearMenu(windowsMenu);
	super.onClose();
    }
    /**
     * The edit commands all come from the editor, so they act on its current selection and
     * history.
     */
    public Command getCutCommand() {
        return getClassEditor().getCutCommand();
    }
    public Command getCopyCommand() {
        return getClassEditor().getCopyCommand();
    }
    public Command getPasteCommand() {
        return getClassEditor().getPasteCommand();
    }
    public Command getClearCommand() {
        return getClassEditor().getClearCommand();
    }
    public Command getUndoCommand() {
        return getClassEditor().getUndoCommand();
    }
    public Command getRedoCommand() {
        return getClassEditor().getRedoCommand();
    }

    /**
     * Static, so shared by every frame.
     */
    public static Command showColorSelectorCommand = new ShowSelectorCommand(ShowSelectorCommand.COLOUR);
    public static Command showFontSelectorCommand = new ShowSelectorCommand(ShowSelectorCommand.FONT);
    /**
     * Filled on first request by getShowImageEditorCommand and then shared by later frames.
     */
    public static Command showImageEditorCommand = null;
    public static Command showSearchDialogCommand = null;

    public Command getShowImageEditorCommand() {
        if (showImageEditorCommand==null) {
	    showImageEditorCommand=new ShowImageEditorCommand();
	}
	return showImageEditorCommand;
    }

    /**
     * The shared command is replaced whenever its document differs from this frame's, so the
     * static field follows the last frame to ask. Each frame's menu item keeps the instance it was
     * given when the frame was built.
     */
    public Command getShowSearchDialogCommand() {
        if (showSearchDialogCommand==null) {
            showSearchDialogCommand=new ShowSearchDialogCommand(getDocument());
        }
	// If this is not our document, then change the search window...
        if (showSearchDialogCommand!=null && (((ShowSearchDialogCommand) showSearchDialogCommand).getMyDocument()!=getDocument())){
            showSearchDialogCommand=new ShowSearchDialogCommand(getDocument());
        }
	return showSearchDialogCommand;
    }

    public String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
    
    /**
     * The importer must be an Importer and the active repository an AppRepository. Imported
     * documents are shown against this frame before the collected data-loss warnings are
     * displayed. Returns true on success. Import and I/O errors are reported in a dialog; any
     * other failure is printed to standard error. Every failure returns false.
     */
    public boolean doPluginImport(File f, Object importer) {
	try {
	    Importer im=(Importer)importer;

            AppRepository appRepository=(AppRepository)Repository.getActive();

            im.setRepository(appRepository);

	    DataLossDisplayer displayer=new DataLossDisplayer();

	    appRepository.showImportedDocuments(im.doImport(f,displayer),this);
	    
	    displayer.displayWarnings();
	} catch (ImporterException e) {
            ErrorDialog.reportError(this,e.toString(),null,null,ErrorSeverity.ERROR);

	    return false;
        } catch (IOException e) {
            ErrorDialog.reportError(this,localise("ImportComExcWhileImp")+e.toString(),null,null,ErrorSeverity.ERROR);

	    return false;
	} catch (Throwable e) {
	  System.err.println("internal plugin error "+e.toString());
	  e.printStackTrace();
	  return false;
	}
        
        return true;
    }
}
