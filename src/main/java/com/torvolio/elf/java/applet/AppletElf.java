package com.torvolio.elf.java.applet;

import com.torvolio.elf.java.awt.ContainerElf;

/**
 * Elf for a java.applet.Applet. An applet has no window of its own, so one without a parent elf
 * is shown in the dummy Frame that ComponentElf gives every component without a parent.
 */
public class AppletElf extends ContainerElf {

    static final long serialVersionUID = -6528845216012633090L;
}
