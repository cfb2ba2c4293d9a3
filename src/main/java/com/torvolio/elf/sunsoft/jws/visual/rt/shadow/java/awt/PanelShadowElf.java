package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

/**
 * Elf for a PanelShadow, whose panel lays out its children in a flow.
 */
public class PanelShadowElf extends ContainerShadowElf
{
    static final long serialVersionUID = -4135546301212263357L;

    protected LayoutManager getLayoutManager()
    {
        return new FlowLayout();
    }
}
