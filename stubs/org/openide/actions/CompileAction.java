/*
 * Stand-in for org.openide.actions.CompileAction of the NetBeans 3 open API (the IDE's
 * "Compile" node action, which the served RELEASE90 org-openide-actions jar no longer holds;
 * forte/modules/VJDataLoader loads it by name for its popup menu). Compiling is the NetBeans 3
 * IDE's compiler service, which this host does not have, so the action is never enabled.
 */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class CompileAction extends NodeAction {

	protected boolean enable(Node[] activatedNodes) {
		return false;
	}

	protected void performAction(Node[] activatedNodes) {
	}

	public String getName() {
		return "Compile";
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}
}
