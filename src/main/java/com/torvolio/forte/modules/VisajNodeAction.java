package com.torvolio.forte.modules;

import java.io.File;

import org.openide.TopManager;
import org.openide.compiler.ErrorEvent;
import org.openide.compiler.ProgressEvent;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/** A NodeAction to run enabled for Visaj file types */
public class VisajNodeAction extends NodeAction {
    /**
     * Replaced with the result of LaunchClass.getLaunchClass on every performAction.
     */
    LaunchClass lc;

	/**
	 * Always enabled, even when no nodes are selected; performAction then does nothing.
	 */
	protected boolean enable(Node[] nodes) {
 	// always enabled
	return true;
	}

    /** This action uses the following helpcontext. */
    public HelpCtx getHelpCtx() {
        Class vjCls = classForName("com.torvolio.forte.modules.VisajNodeAction");
        return new HelpCtx(vjCls);
    }

    /** The action's name (localized). */
    public String getName() {
        return "Edit using Visaj";
    }

    /** The action's icon, versus the node's. */
    protected String iconResource() {
        return "/com/torvolio/forte/modules/vjObject.gif";
    }

	// task codes: 1 parsing, 2 generating, 3 writing, 0 unknown
	public void compilerProgress(ProgressEvent e) {
		// Task codes follow the note above. Any other code prints nothing.
		if(e.getTask()==ProgressEvent.TASK_PARSING) {
			System.out.println("CopmilerProgress parsing");
		}
		if(e.getTask()==ProgressEvent.TASK_GENERATING) {
			System.out.println("CopmilerProgress generating");
		}
		if(e.getTask()==ProgressEvent.TASK_WRITING) {
			System.out.println("CopmilerProgress writing");
		}
		if(e.getTask()==ProgressEvent.TASK_UNKNOWN) {
			System.out.println("CopmilerProgress unknown");
		}

	}
	public void compilerError(ErrorEvent e) {
		System.out.println("compiler error");
	}

    /**
     * Builds the path from the parent node names plus the display name and ".vcl". For example,
     * node Main under folders app and ui gives app/ui/Main.vcl with platform separators.
     */
    protected void performAction(Node[] activatedNodes) {
	if (activatedNodes.length == 0) return;
	String nodeName = activatedNodes[0].getDisplayName();
	String fileName = nodeName + ".vcl";

	VJDataObject dataCookie = (VJDataObject)activatedNodes[0]
	.getCookie(classForName("com.torvolio.forte.modules.VJDataObject"));

	String vjPath = getNodeFileSystemPath(fileName,activatedNodes[0]);

	vjPath = vjPath.replace('/', File.separator.charAt(0));

	//launch
	lc = LaunchClass.getLaunchClass();
	// With no launcher, one is created and launched. A launcher that is not enabled is launched
	// again, and an enabled one gets raiseVisaj with the file.
	if(lc == null) {
		lc = new LaunchClass();
		lc.launchVisaj(vjPath + fileName);
	} else if(lc != null && lc.enabled == false){
		lc.launchVisaj(vjPath + fileName);
	} else if(lc != null && lc.enabled == true) {
		lc.raiseVisaj(vjPath+fileName);
	}
    }


	/**
	 * Instance fields, overwritten by every path computation.
	 */
	String repositoryPath=null;
	String tempPath=null;
	/**
	 * Walks up from the node's parent, prefixing each name and "/", and stops at the top or at a
	 * node whose name contains "Root of" or "Filesystems". The node's own name is left out, so the
	 * result is "" or ends with "/".
	 */
	protected String getNodeRepositoryPath(String rootPath, Node node) {
		Node parent = node;
		repositoryPath = "";
		tempPath = "";
		while(parent != null) {
			parent = parent.getParentNode();
			if (parent == null) {break;}
			if (parent.getDisplayName().indexOf("Root of") >=0) {break;}
			if (parent.getDisplayName().indexOf("Filesystems") >=0) {break;}
			tempPath = parent.getDisplayName()+ "/" + tempPath;
		}
	repositoryPath = tempPath;

		return repositoryPath;
	}



	// gets a file system path for a node from the names of its parent nodes.  Returns paths ending with /
	// this can be wrong if the name of the expanded subpath is the same as the node name
	protected String getNodeFileSystemPath(String rootPath, Node node) {
		TopManager.getDefault().getRepository();
		String fsName = "";
		fsName = getNodeRepositoryPath(rootPath,node);

	return fsName;
	}






    /**
     * Fails with NoClassDefFoundError when the class is missing.
     */
    private static Class classForName(String clazz) {
        try {
            return Class.forName(clazz);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
