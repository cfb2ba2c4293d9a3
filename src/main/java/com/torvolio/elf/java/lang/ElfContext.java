package com.torvolio.elf.java.lang;

import java.io.File;
import java.io.Serializable;

/**
 * An ElfContext provides contextual information useful to implementations of 
 * PropertyDatum and ObjectElf.
 * @see ObjectElf
 * @see PropertyDatum
 */
public interface ElfContext extends Serializable
{
    /**
     * Classes that implement this interface still need their own serialVersionUID, because
     * serialization reads only the implementing class's declared field.
     */
    static final long serialVersionUID = -6981447535219236318L;

    public VarNameRegistry getVarNameRegistry();

    public String getClassName();

    public String getSuperclass();

    public void addSuperclassListener(SuperclassListener listener);

    public void removeSuperclassListener(SuperclassListener listener);

    /**
     * If another ElfContext holds an elf to be used by elf in this ElfContext
     * then the elf must register a listener to master context listener so that
     * any changes of variable name by the master context notified to implicit
     * listeners.
     */
    public void addImplicitInstanceVar(ObjectElf implicitVar);

    /**
     * Counterpart to addImplicitInstanceVar. Pass the same elf that was added.
     */
    public void removeImplicitInstanceVar(ObjectElf implicitVar);
    public void loadPalette(boolean useSerializedPalette);
    
    /**
     * Handle any additional context info stored on disk - return false for error.
     */
    public boolean handleContextFile(File ctxFile);
}
