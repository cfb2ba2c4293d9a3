package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.NewInitObject;
import com.torvolio.elf.java.lang.ObjectElf;

/**
 * An initialiser that is a given expression instead of a constructor call, e.g.
 * "frame1.getRootPane()" for the root pane that a frame makes itself. The elf passed is the one
 * that owns the expression.
 */
public class SwingInitialisationObject extends NewInitObject {

    static final long serialVersionUID = 8106207574375215604L;

    private String initialisation;

    public SwingInitialisationObject( ObjectElf owner, String initialisation ) {
        super( owner );
        this.initialisation = initialisation;
    }

    public String getInitializationString() {
        return initialisation;
    }
}
