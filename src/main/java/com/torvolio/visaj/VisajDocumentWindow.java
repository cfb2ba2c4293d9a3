package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.WindowMenuHandler;
import com.torvolio.app.WindowRegistry;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.jd.Setup;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.Repository;

import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * A designer window: it has the File, Edit, Windows and Help menus. The File menu saves, reverts,
 * opens and closes; the Edit menu runs the subclass's undo, redo, cut, copy, paste and clear
 * commands; the Windows menu lists the open windows of the registry; Help > About names the
 * product. Which File commands are offered is up to the master plug-in, if there is one.
 */
public abstract class VisajDocumentWindow extends DocumentWindow {

    static final long serialVersionUID = 6201938371204410473L;

    protected AWTClassApp app;
    protected MenuBar menuBar;
    protected Menu fileMenu;
    protected Menu editMenu;
    protected Menu windowsMenu;
    protected Menu helpMenu;
    protected Menu pluginMenu;
    protected CommandMenuItem undoMenuItem;
    protected CommandMenuItem redoMenuItem;
    protected CommandMenuItem cutMenuItem;
    protected CommandMenuItem copyMenuItem;
    protected CommandMenuItem pasteMenuItem;
    protected CommandMenuItem clearMenuItem;
    private WindowMenuHandler windowMenuHandler;

    /**
     * Builds the File and Edit menus on the window's menu bar, then the toolbar and status line
     * through the subclass's hooks.
     */
    public VisajDocumentWindow(Document doc, WindowRegistry registry, AWTClassApp app) {
        super(doc, registry);
        this.app = app;
        menuBar = new MenuBar();
        setMenuBar(menuBar);
        addFileMenu();
        addExitItem();
        addEditMenu();
        addToolbar();
        addStatusLine();
    }

    public abstract Command getUndoCommand();
    public abstract Command getRedoCommand();
    public abstract Command getCutCommand();
    public abstract Command getCopyCommand();
    public abstract Command getPasteCommand();
    public abstract Command getClearCommand();
    protected abstract Command getPrintCommand();
    public abstract void addToolbar();
    public abstract void addStatusLine();

    /** File: New, Open..., Save, Save As..., Revert, Close, Print...; the subclass may add more. */
    public void addFileMenu() {
        fileMenu = new Menu(localise("file"));
        if (getAllowFileNew()) {
            fileMenu.add(new CommandMenuItem(app.getNewCommand(), localise("newDesign"),
                new MenuShortcut(KeyEvent.VK_N)));
        }
        if (getAllowFileOpen()) {
            fileMenu.add(new CommandMenuItem(getOpenCommand(), localise("open"),
                new MenuShortcut(KeyEvent.VK_O)));
        }
        fileMenu.addSeparator();
        fileMenu.add(new CommandMenuItem(new Command() {
            public void doCommand() { save(); }
            public boolean canDo() { return true; }
        }, localise("save"), new MenuShortcut(KeyEvent.VK_S)));
        fileMenu.add(new CommandMenuItem(new Command() {
            public void doCommand() { saveAs(); }
            public boolean canDo() { return true; }
        }, localise("saveAs")));
        fileMenu.add(new CommandMenuItem(new Command() {
            public void doCommand() { revert(); }
            public boolean canDo() { return getDocument().getFileInfo() != null; }
        }, localise("revert")));
        fileMenu.add(new CommandMenuItem(new Command() {
            public void doCommand() { close(); }
            public boolean canDo() { return true; }
        }, localise("close"), new MenuShortcut(KeyEvent.VK_W)));
        fileMenu.addSeparator();
        fileMenu.add(new CommandMenuItem(getPrintCommand(), localise("print"),
            new MenuShortcut(KeyEvent.VK_P)));
        menuBar.add(fileMenu);
    }

    /** Ends the File menu with Exit, when the designer may end the program. */
    private void addExitItem() {
        if (DocumentContext.getAllowExit()) {
            fileMenu.addSeparator();
            fileMenu.add(new CommandMenuItem(new Command() {
                public void doCommand() { DocumentContext.exitVisaj(); }
                public boolean canDo() { return true; }
            }, localise("exit"), new MenuShortcut(KeyEvent.VK_Q)));
        }
    }

    /** Edit: Undo, Redo, Cut, Copy, Paste, Clear; the subclass adds further items. */
    protected void addEditMenu() {
        editMenu = new Menu(localise("edit"));
        undoMenuItem = new CommandMenuItem(getUndoCommand(), localise("undo"), new MenuShortcut(KeyEvent.VK_Z));
        redoMenuItem = new CommandMenuItem(getRedoCommand(), localise("redo"), new MenuShortcut(KeyEvent.VK_Y));
        cutMenuItem = new CommandMenuItem(getCutCommand(), localise("cut"), new MenuShortcut(KeyEvent.VK_X));
        copyMenuItem = new CommandMenuItem(getCopyCommand(), localise("copy"), new MenuShortcut(KeyEvent.VK_C));
        pasteMenuItem = new CommandMenuItem(getPasteCommand(), localise("paste"), new MenuShortcut(KeyEvent.VK_V));
        clearMenuItem = new CommandMenuItem(getClearCommand(), localise("clear"));
        editMenu.add(undoMenuItem);
        editMenu.add(redoMenuItem);
        editMenu.addSeparator();
        editMenu.add(cutMenuItem);
        editMenu.add(copyMenuItem);
        editMenu.add(pasteMenuItem);
        editMenu.add(clearMenuItem);
        editMenu.addSeparator();
        menuBar.add(editMenu);
    }

    /** Adds the Windows menu to the bar; the subclass fills it before addWindowsMenuHandler. */
    public void addWindowsMenu() {
        windowsMenu = new Menu(localise("windows"));
        menuBar.add(windowsMenu);
    }

    /** Lists the registry's windows at the end of the Windows menu, kept up to date. */
    public void addWindowsMenuHandler() {
        windowMenuHandler = new WindowMenuHandler(windowsMenu, registry);
    }

    /** Makes the Help menu with its About item; the caller puts it on the bar. */
    public void addHelpMenu() {
        helpMenu = new Menu(localise("helpMenu"));
        helpMenu.add(new CommandMenuItem(new Command() {
            public void doCommand() { showAbout(); }
            public boolean canDo() { return true; }
        }, localise("helpAboutMenuItem")));
    }

    /** Shows the product's name, version and copyright. */
    public void showAbout() {
        ErrorDialog about = new ErrorDialog(this, Setup.getName() + "\n" + Setup.getVersion()
            + " (" + Setup.getBuildNumber() + ", " + Setup.getBuildDate() + ")\n"
            + Setup.getCopyrightString(), ErrorSeverity.INFO);
        about.setTitle(localise("aboutTitle"));
        about.show();
    }

    /** Opens a design file, chosen in a file dialog, in a new window. */
    public Command getOpenCommand() {
        return new Command() {
            public void doCommand() {
                FileDialog fd = new FileDialog(VisajDocumentWindow.this, localise("openTitle"), FileDialog.LOAD);
                fd.show();
                String name = fd.getFile();
                String dir = fd.getDirectory();
                fd.dispose();
                if (name != null) {
                    app.openDocument(dir == null ? new File(name) : new File(dir, name));
                }
            }
            public boolean canDo() {
                return true;
            }
        };
    }

    public boolean getAllowProjects() {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        return master == null || master.getAllowProjects();
    }

    public boolean getAllowFileNew() {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        return master == null || master.getAllowFileNew();
    }

    public boolean getAllowFileOpen() {
        VisajMasterPlugin master = VisajRepository.getPluginRepository().getMasterPlugin();
        return master == null || master.getAllowFileOpen();
    }

    /** Enables each menu command as it can run now. */
    public void setSensitivity() {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            setSensitivity(menuBar.getMenu(i));
        }
    }

    private void setSensitivity(Menu m) {
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem mi = m.getItem(i);
            if (mi instanceof CommandComponent) {
                ((CommandComponent)mi).setSensitivity();
            } else if (mi instanceof Menu) {
                setSensitivity((Menu)mi);
            }
        }
    }

    /** Drops the Windows menu's list and the menus' commands, then closes the window. */
    public void onClose() {
        if (windowMenuHandler != null) {
            windowMenuHandler.close();
            windowMenuHandler = null;
        }
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            CommandMenuItem.clearMenu(menuBar.getMenu(i));
        }
        super.onClose();
    }

    public String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}
