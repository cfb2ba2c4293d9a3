package com.torvolio.elf.java.lang;

import com.torvolio.docstruct.MethodInfo;

import java.awt.Component;
import java.io.Serializable;

/**
 * This interface is passed around when a target for something is needed.
 */
public interface PropertyDatumContext extends Serializable {
    long serialVersionUID = 4350353465754579908L;

    Component getDialogParent();
    /**
     * Method datum editors use getMethodInfo's result as their event binder.
     */
    MethodInfo getMethodInfo();
}
