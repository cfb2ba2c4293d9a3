package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Elf for a Box. Box has no no-argument constructor, so a plain Box is made with a horizontal
 * axis, here and in the generated code. Subclasses are made as usual.
 */
public class BoxElf extends JComponentElf {

    static final long serialVersionUID = -5227361735219541307L;

    protected Object newObject() throws CreateObjectElfException {
        if ( getLongClassName().equals( "javax.swing.Box" ) ) {
            return new Box( BoxLayout.X_AXIS );
        }
        return super.newObject();
    }

    public String getConstructorParams() {
        if ( getLongClassName().equals( "javax.swing.Box" ) ) {
            return "javax.swing.BoxLayout.X_AXIS";
        }
        return super.getConstructorParams();
    }
}
