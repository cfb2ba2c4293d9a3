package com.torvolio.forte.modules;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/** Data object for a Visaj object.
 *
 */
public final class VJDataObject extends MultiDataObject {

    /** New node delegate.
     */
    public static final class VJNode extends DataNode {

        // the bundle's virtual path for the icon
        private static final String VJ_ICON_BASE =
            "com/torvolio/forte/modules/vjObject";
     
        /** Create new VJ node.
         * @param vjdo associated data object
         */
        public VJNode(DataObject vjdo) {
            // Children.LEAF means a design file's node has no child nodes.
            super(vjdo, Children.LEAF);
            // The base name has no extension and matches the vjObject images used by
            // VJDataLoaderBeanInfo.
            setIconBase(VJ_ICON_BASE);
        }

        /** Falls back to the "Edit using Visaj" action when
         * no other default action is set.
         */
        public SystemAction getDefaultAction() {
            // An inherited default action takes precedence. VisajNodeAction is used only when that
            // action is null.
            SystemAction action = super.getDefaultAction();
            String defActionClassName =
                "com.torvolio.forte.modules.VisajNodeAction";
            if (action == null) {
                action = SystemAction.get(classForName(defActionClassName));
            }
            return action;
        }
        
    }

    /** Create a new VJ data object.
     * @param primaryFile the primary file
     * @param loader the data loader for this object
     * @exception DataObjectExistsException if the pair already exists
     */
    public VJDataObject(FileObject primaryFile, MultiFileLoader loader)
    throws DataObjectExistsException {
        super(primaryFile, loader);
    }

    // a little util method to save some typing...
    static Class classForName(String clazz) {
        try {
            return Class.forName(clazz);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    protected Node createNodeDelegate() {
        // Each data object gets its own VJNode.
        return new VJNode(this);
    }

    public HelpCtx getHelpCtx() {
        // The help context is keyed by this class.
        return new HelpCtx(classForName("com.torvolio.forte.modules.VJDataObject"));
    }

}
