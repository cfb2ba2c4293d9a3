package com.torvolio.visaj;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

/**
 * STAND-IN. The project editor and the resource bundle editor are separate programs of the
 * designer's suite, and their code is not part of this program. The class window's toolbar still
 * offers their New commands (AWTClassApp.getVisajProjectApp / getRBEditorApp); this stand-in's New
 * command only tells the user, in an error box, that the editor is not part of this program.
 */
public class SuiteEditorStandIn {
    private String nameKey;

    /** @param nameKey the bundle key of the New command's label, e.g. "newProject" */
    public SuiteEditorStandIn(String nameKey) {
        this.nameKey = nameKey;
    }

    public Command getNewCommand() {
        return new Command() {
            public void doCommand() {
                ErrorDialog.reportError(null, localise("notInThisProgram"), localise(nameKey),
                    ErrorSeverity.ERROR);
            }
            public boolean canDo() {
                return true;
            }
        };
    }

    static String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}
