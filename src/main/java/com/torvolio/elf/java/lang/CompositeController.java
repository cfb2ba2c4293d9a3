package com.torvolio.elf.java.lang;

import java.io.Serializable;

/**
 * Marks the elf that controls a composite bean, such as a frame with its root pane and panes.
 * The parts record it with ObjectElf.setCompositeController.
 */
public interface CompositeController extends Serializable
{
}
