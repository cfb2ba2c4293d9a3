/*
 * Creates elves under the com.sun.java.swing class names, realises them, and checks the live
 * objects, the elf tree and the generated source. For the frame, children added to the frame elf
 * are expected inside its root pane: the menu bar under the layered pane and the check box under
 * the content pane. The source is checked for the menu bar setter and must compile with result 0.
 * The list and combo case is passed to SwingItemsTest.clearSaveAndOpen under the old names.
 */
package com.torvolio.elf.com.sun.java.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.javax.swing.GeneratedSource;
import com.torvolio.elf.javax.swing.SwingItemsTest;

import java.awt.Window;

import javax.swing.JRootPane;

import org.junit.Test;

/**
 * A JFrame designed under the old Swing package names, through the com.sun.java.swing
 * stand-ins: the same tree and source as with javax.swing.
 */
public class OldSwingFrameTest {

    @Test
    public void oldSwingFrameKeepsRootPaneTreeAndGeneratesSource() throws Exception {
        // All three elves share one context, so their variable names are allocated together.
        ClassInfo context = new ClassInfo();
        ObjectElf frame = ObjectElf.newElf( "com.sun.java.swing.JFrame", context );
        frame.allocateVariableNames();
        ObjectElf checkBox = ObjectElf.newElf( "com.sun.java.swing.JCheckBox", context );
        checkBox.allocateVariableNames();
        ObjectElf menuBar = ObjectElf.newElf( "com.sun.java.swing.JMenuBar", context );
        menuBar.allocateVariableNames();
        ( (AWTParent) frame ).addChild( (UIComponentInterface) checkBox );
        ( (AWTParent) frame ).addChild( (UIComponentInterface) menuBar );
        frame.realise();

        // The live object's class carries the old package name itself.
        assertEquals( "com.sun.java.swing.JFrame", frame.getObject().getClass().getName() );
        // The frame's first child is taken to be its root pane elf.
        com.torvolio.elf.javax.swing.JRootPaneElf rootPane =
            (com.torvolio.elf.javax.swing.JRootPaneElf) ( (AWTParent) frame ).getChildren().elementAt( 0 );
        assertTrue( rootPane.getLayeredPaneElf().getChildren().contains( menuBar ) );
        assertTrue( rootPane.getLayeredPaneElf().getContentPaneElf().getChildren().contains( checkBox ) );
        // The same menu bar object must be installed on the live root pane, not a copy of it.
        assertSame( menuBar.getObject(), ( (JRootPane) rootPane.getObject() ).getJMenuBar() );

        String code = GeneratedSource.generate( frame );
        assertTrue( code, code.indexOf( frame.getVarName() + ".setJMenuBar(" + menuBar.getVarName() + ");" ) >= 0 );
        // compile returns 0 on success. The source is the failure message so that it can be read
        // when the check fails.
        assertEquals( code, 0, GeneratedSource.compile( code, frame ) );
        ( (Window) frame.getObject() ).dispose();
    }

    /** An old-Swing dialog keeps its root pane and generates source that compiles. */
    @Test
    public void oldSwingDialogKeepsRootPaneAndGeneratesSource() throws Exception {
        ObjectElf dialog = ObjectElf.newElf( "com.sun.java.swing.JDialog", new ClassInfo() );
        dialog.allocateVariableNames();
        dialog.realise();
        // The dialog's root pane child is marked as not deletable, so it cannot be removed from
        // the design.
        assertTrue( ( (ObjectElf) ( (AWTParent) dialog ).getChildren().elementAt( 0 ) ).isNotDeletable() );

        String code = GeneratedSource.generate( dialog );
        assertEquals( code, 0, GeneratedSource.compile( code, dialog ) );
        ( (Window) dialog.getObject() ).dispose();
    }

    /** Old-Swing list and combo items cleared while shown stay cleared when the design is opened again. */
    @Test
    public void oldSwingClearedItemsStayClearedWhenTheDesignIsOpenedAgain() throws Exception {
        SwingItemsTest.clearSaveAndOpen( new String[] { "com.sun.java.swing.JList", "com.sun.java.swing.JComboBox" } );
    }
}
