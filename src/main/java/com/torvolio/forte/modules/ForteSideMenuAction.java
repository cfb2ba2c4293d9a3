/*
 * Menu action that starts the editor the first time and raises it afterwards, keeping the
 * LaunchClass in a static field. A LaunchClass already made elsewhere is picked up before a new
 * one is created.
 */
package com.torvolio.forte.modules;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class ForteSideMenuAction extends CallableSystemAction {

	static LaunchClass lc;

	public void performAction() {
		if (lc == null) {
			lc = LaunchClass.getLaunchClass();
		}
		if (lc == null) {
			lc = new LaunchClass();
			lc.launchVisaj();
		} else {
			lc.raiseVisaj();
		}
	}

	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}

	public String getName() {
		return "Visaj GUI Editor";
	}

	protected String iconResource() {
		return "/com/torvolio/forte/modules/visaj16x.gif";
	}

}
