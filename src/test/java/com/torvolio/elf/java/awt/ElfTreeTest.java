/*
 * Tests that design elves are built through ObjectElf.newElf from a shared ClassInfo context,
 * which numbers their variable names, and that realise turns them into live AWT objects. The tree
 * test links a frame, a panel and two buttons with addChild and realises only the root, expecting
 * the whole component hierarchy to follow in insertion order. Each realise is paired with
 * unrealise so the windows it opens are released. Further tests cover a lone component's temporary
 * frame, a window's visible property, a parent-derived property on an elf with no parent, and the
 * layout elf of a layout whose class comes from the jar loader.
 */
package com.torvolio.elf.java.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.jar.JarClassLoader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Panel;

import org.junit.Test;

/**
 * Creating elves for AWT classes and realising them as a tree.
 */
public class ElfTreeTest {

    /**
     * Names are given right after creation; elves made with the same context are numbered in turn,
     * so two Buttons become button1 and then button2.
     */
    static ObjectElf newElf(String className, ClassInfo context) throws Exception {
	ObjectElf elf = ObjectElf.newElf(className, context);
	elf.allocateVariableNames();
	return elf;
    }

    @Test
    public void realisesFramePanelAndButtonsAsATree() throws Exception {
	ClassInfo context = new ClassInfo();
	ObjectElf button = newElf("java.awt.Button", context);
	assertTrue(button instanceof ComponentElf);
	assertTrue(button.hasObject());
	assertEquals("button1", button.getVarName());

	FrameElf frame = (FrameElf) newElf("java.awt.Frame", context);
	ContainerElf panel = (ContainerElf) newElf("java.awt.Panel", context);
	ObjectElf button2 = newElf("java.awt.Button", context);
	frame.addChild(panel);
	panel.addChild((ComponentElf) button);
	panel.addChild((ComponentElf) button2);
	// Realising the root is enough: the panel is put in the frame and the buttons in the panel, in
	// the order addChild was called.
	frame.realise();
	try {
	    Panel p = (Panel) panel.getObject();
	    assertSame(frame.getObject(), p.getParent());
	    assertEquals(2, p.getComponentCount());
	    assertSame(button.getObject(), p.getComponent(0));
	    assertSame(button2.getObject(), p.getComponent(1));
	    assertEquals("button2", button2.getVarName());
	    assertTrue(((Component) frame.getObject()).isVisible());
	} finally {
	    // Runs even when an assertion fails, so the shown frame does not outlive the test.
	    frame.unrealise();
	}
    }

    @Test
    public void showsARootComponentInADummyFrameUntilUnrealised() throws Exception {
	ObjectElf button = newElf("java.awt.Button", new ClassInfo());
	// A component that is not a window cannot be shown on its own, so realising it wraps it in a
	// Frame that is showing; unrealise must leave that frame no longer displayable.
	button.realise();
	Container f = ((Component) button.getObject()).getParent();
	assertTrue(f instanceof Frame && f.isShowing());
	button.unrealise();
	assertFalse(f.isDisplayable());
    }

    @Test
    public void aWindowIsShownByRealisingNotByItsVisibleProperty() throws Exception {
	ObjectElf frame = newElf("java.awt.Frame", new ClassInfo());
	// The datum is stored, but the frame stays hidden until realise shows it.
	frame.writePropertyDatum(frame.getPropInfo("visible"), new SimplePropertyDatum(Boolean.TRUE));
	assertFalse(((Frame) frame.getObject()).isVisible());
	frame.realise();
	assertTrue(((Frame) frame.getObject()).isVisible());
	frame.unrealise();
    }

    /**
     * A property that a parent gives its children, asked of an elf without a parent (as for the
     * second of two selected elves): it reads as unreadable, and a write to it changes nothing.
     */
    @Test
    public void anElfWithoutParentHasNoParentDerivedProperty() throws Exception {
	// The bodies do nothing; only the property's being parent-derived is under test.
	ParentDerivedProperty title = new ParentDerivedProperty("Tab title") {
	    public void apply(AWTComponentElf child) {
	    }

	    public Object getDisplayValue(AWTComponentElf child) {
		return "";
	    }

	    public String getInitialisationString(AWTComponentElf child) {
		return null;
	    }
	};
	ObjectElf button = newElf("java.awt.Button", new ClassInfo());
	assertSame(PropertyInfo.UNREADABLE, button.readPropertyDisplayValue(title));
	button.writePropertyDatum(title, new SimplePropertyDatum("One"));
	assertNull(button.readPropertyDatum(title));
    }

    /** The elf made for a container's layout, of a class from the jar loader, is that layout's. */
    @Test
    public void aLayoutOfAJarLoaderClassIsItsElfsObject() throws Exception {
	ContainerElf panel = (ContainerElf) newElf("java.awt.Panel", new ClassInfo());
	Panel p = (Panel) panel.getObject();
	// The layout class is loaded by reflection through JarClassLoader.ourLoader, so it is not a
	// class of the test's own loader; it is built for the panel with the int argument 1.
	LayoutManager box = (LayoutManager) JarClassLoader.ourLoader.loadClass("com.sun.java.swing.BoxLayout")
	    .getConstructor(Container.class, int.class).newInstance(p, 1);
	p.setLayout(box);
	// The layout elf must wrap the very instance set on the panel, not a new one.
	assertSame(box, panel.getLayoutElf().getObject());
    }
}
