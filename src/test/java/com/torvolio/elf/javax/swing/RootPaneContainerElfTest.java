package com.torvolio.elf.javax.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.awt.Window;

import javax.swing.JRootPane;

import org.junit.Test;

/**
 * Designing the Swing root pane containers: the root pane elf is child 0, a button goes into the
 * content pane, a menu bar into the layered pane, and the generated source builds that tree.
 */
public class RootPaneContainerElfTest {

    /** A realised container of the class holding a button and a menu bar: container, button, menu bar. */
    static ObjectElf[] designed( String className ) throws Exception {
        ClassInfo context = new ClassInfo();
        ObjectElf container = ObjectElf.newElf( className, context );
        container.allocateVariableNames();
        ObjectElf button = ObjectElf.newElf( "javax.swing.JButton", context );
        button.allocateVariableNames();
        ObjectElf menuBar = ObjectElf.newElf( "javax.swing.JMenuBar", context );
        menuBar.allocateVariableNames();
        ( (AWTParent) container ).addChild( (UIComponentInterface) button );
        ( (AWTParent) container ).addChild( (UIComponentInterface) menuBar );
        container.realise();
        return new ObjectElf[] { container, button, menuBar };
    }

    @Test
    public void buttonGoesToContentPaneMenuBarToLayeredPaneAndSourceCompiles() throws Exception {
        String[] classes = { "javax.swing.JFrame", "javax.swing.JDialog", "javax.swing.JApplet",
                             "javax.swing.JInternalFrame" };
        for ( int i = 0; i < classes.length; i++ ) {
            ObjectElf[] designed = designed( classes[i] );
            ObjectElf container = designed[0];
            ObjectElf button = designed[1];
            ObjectElf menuBar = designed[2];

            JRootPaneElf rootPane = (JRootPaneElf) ( (AWTParent) container ).getChildren().elementAt( 0 );
            assertEquals( classes[i], 1, ( (AWTParent) container ).getChildren().size() );
            assertTrue( classes[i], rootPane.getLayeredPaneElf().getChildren().contains( menuBar ) );
            assertTrue( classes[i], rootPane.getLayeredPaneElf().getContentPaneElf().getChildren().contains( button ) );
            JRootPane live = (JRootPane) rootPane.getObject();
            assertSame( classes[i], button.getObject(), live.getContentPane().getComponent( 0 ) );
            assertSame( classes[i], menuBar.getObject(), live.getJMenuBar() );

            String code = GeneratedSource.generate( container );
            String contentPane = rootPane.getLayeredPaneElf().getContentPaneElf().getVarName();
            assertTrue( code, code.indexOf( rootPane.getVarName() + " = " + container.getVarName() + ".getRootPane();" ) >= 0 );
            assertTrue( code, code.indexOf( contentPane + ".add(" + button.getVarName() + ");" ) >= 0 );
            assertTrue( code, code.indexOf( container.getVarName() + ".setJMenuBar(" + menuBar.getVarName() + ");" ) >= 0 );
            assertEquals( code, 0, GeneratedSource.compile( code, container ) );
            if ( container.getObject() instanceof Window ) {
                ( (Window) container.getObject() ).dispose();
            }
        }
    }

    /**
     * Fixing an old frame, applet or internal frame puts a new root pane in place of the one it
     * had: one root pane is left, and the button and menu bar the old one held are in it.
     */
    @Test
    public void fixingAnOldContainerLeavesOneRootPaneHoldingItsChildren() throws Exception {
        String[] classes = { "javax.swing.JFrame", "javax.swing.JApplet", "javax.swing.JInternalFrame" };
        for ( int i = 0; i < classes.length; i++ ) {
            ObjectElf[] designed = designed( classes[i] );
            ObjectElf container = designed[0];
            ObjectElf button = designed[1];
            ObjectElf menuBar = designed[2];
            container.fixOldComponent();

            assertEquals( classes[i], 1, ( (AWTParent) container ).getChildren().size() );
            JRootPaneElf rootPane = (JRootPaneElf) ( (AWTParent) container ).getChildren().elementAt( 0 );
            assertTrue( classes[i], rootPane.getLayeredPaneElf().getChildren().contains( menuBar ) );
            assertTrue( classes[i], rootPane.getLayeredPaneElf().getContentPaneElf().getChildren().contains( button ) );
            String code = GeneratedSource.generate( container );
            assertEquals( code, 0, GeneratedSource.compile( code, container ) );
            if ( container.getObject() instanceof Window ) {
                ( (Window) container.getObject() ).dispose();
            }
        }
    }
}
