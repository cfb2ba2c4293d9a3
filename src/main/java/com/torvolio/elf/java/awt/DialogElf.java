package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Elf for a java.awt.Dialog. A dialog needs an owner frame: the frame of its parent FrameElf, or
 * a dummy frame when it has no parent.
 */
public class DialogElf extends WindowElf {

    static final long serialVersionUID = 5081476263180922113L;

    protected Object newObject() throws CreateObjectElfException {
	if (getLongClassName().equals("java.awt.Dialog")) {
	    FrameElf f = (FrameElf) getParent();
	    Frame owner = (f != null) ? (Frame) f.getObject() : new Frame("Dummy Frame");
	    return new Dialog(owner);
	}
	return super.newObject();
    }

    /**
     * The owner frame: the parent frame's variable, or a new frame for a java.awt.Dialog without
     * a parent, which has no constructor without an owner.
     */
    public String getConstructorParams() {
	if (getParent() == null && getLongClassName().equals("java.awt.Dialog"))
	    return "new java.awt.Frame()";
	return super.getConstructorParams();
    }
}
