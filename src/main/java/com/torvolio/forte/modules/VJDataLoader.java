/*
 * Registers files with the vcl extension with the IDE's loader framework, so each one becomes a
 * VJDataObject. initialize sets the display name, the extension list and the popup actions.
 * createMultiObject then wraps each matched primary file.
 */
package com.torvolio.forte.modules;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataLoader;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.actions.SystemAction;

/** The loader for Visaj files.
 */
public final class VJDataLoader extends UniFileLoader {

    /** Create a new data loader.
     */
    public VJDataLoader () {
        // The data object class is looked up by name. If it is missing, classForName throws
        // NoClassDefFoundError and the loader cannot be built.
        super(classForName("com.torvolio.forte.modules.VJDataObject"));
    }

    // a little util method to save some typing...
    static Class classForName(String clazz) {
        try {
            return Class.forName(clazz);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an error so this helper can be used inside super() and
            // array initializers without a try block.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Called by the framework for each primary file whose extension matches the list set in
     * initialize.
     */
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws IOException {
        return new VJDataObject(primaryFile, this);
    }
    
    /** Defines what actions appear on popup menu, etc. */
    protected void initialize () {
        setDisplayName("Visaj Design");
        ExtensionList el = new ExtensionList();
        // The extension is given without the leading dot.
        el.addExtension("vcl");
        // The action array that follows sets the popup order. If any named class cannot be loaded,
        // initialize fails with NoClassDefFoundError.
        setExtensions(el);

        // initialize the actions on the menus
        setActions(
            new SystemAction[] {
                SystemAction.get(classForName("com.torvolio.forte.modules.VisajNodeAction")),
                SystemAction.get(classForName("com.torvolio.forte.modules.ForteSideMenuAction")),
                SystemAction.get(classForName("org.openide.actions.FileSystemAction")),
                SystemAction.get(classForName("org.openide.actions.CutAction")),
                SystemAction.get(classForName("org.openide.actions.CopyAction")),
                SystemAction.get(classForName("org.openide.actions.PasteAction")),
                SystemAction.get(classForName("org.openide.actions.DeleteAction")),
                SystemAction.get(classForName("org.openide.actions.RenameAction")),
                SystemAction.get(classForName("org.openide.actions.ToolsAction")),
                SystemAction.get(classForName("org.openide.actions.CompileAction")),
            }
        );
    }
}
