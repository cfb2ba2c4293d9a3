/*
 * Each editor is obtained as the sheet does: through PropertyEditorManager for plain AWT types, or
 * through a JLabel elf's PropertyInfo. check() then asserts the editor class, the value round trip
 * and the Java source. The other tests drive custom editors directly. The variable-name editor
 * runs on its own thread so that the test can find and close the ErrorDialog a bad name opens. The
 * scope editor is set by tag, and the Point and Insets editors are driven through their fields'
 * action and focus events.
 */
package com.torvolio.beans.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.ErrorDialog;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.InstanceVarInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.java.lang.VarNameInfo;
import com.torvolio.elf.java.lang.VarScope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Modifier;

import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * The property sheet's editors, found as the sheet finds them: each gives back the value it was
 * given and the Java source for it; a variable name is taken only when it is a Java identifier.
 */
public class PropertyEditorsTest {

    /**
     * The editor's class must match exactly, the value read back must equal the one set, and the
     * initialisation string must match character for character.
     */
    static void check( PropertyEditor pe, Object value, Class editorClass, String source ) {
        assertEquals( editorClass, pe.getClass() );
        pe.setValue( value );
        assertEquals( value, pe.getValue() );
        assertEquals( source, pe.getJavaInitializationString() );
    }

    @Test
    public void editorsGiveValueAndJavaSource() throws Exception {
        ObjectElf label = ObjectElf.newElf( "javax.swing.JLabel", new ClassInfo() );
        // The Cursor source names the WAIT_CURSOR constant rather than giving a number.
        check( PropertyEditorManager.findEditor( Cursor.class ), Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ),
               CursorEditor.class, "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR)" );
        check( PropertyEditorManager.findEditor( Point.class ), new Point( 3, 7 ), PointEditor.class, "new java.awt.Point(3,7)" );
        check( PropertyEditorManager.findEditor( Insets.class ), new Insets( 1, 2, 3, 4 ), InsetsEditor.class,
               "new java.awt.Insets(1,2,3,4)" );
        // A newline character is written as the escaped literal '\n' in the source.
        check( PropertyEditorManager.findEditor( Character.class ), new Character( '\n' ), CharacterEditor.class, "'\\n'" );
        check( label.getPropInfo( "preferredSize" ).getPropertyEditor(), new Dimension( 10, 20 ), DimensionEditor.class,
               "new java.awt.Dimension(10,20)" );
        check( label.getPropInfo( "font" ).getPropertyEditor(), new Font( "Serif", Font.BOLD, 12 ), FontEditor.class,
               "new java.awt.Font(\"Serif\", Font.BOLD, 12)" );
        check( label.getPropInfo( "foreground" ).getPropertyEditor(), new Color( 1, 2, 3 ), ColorEditor.class,
               "new java.awt.Color(1,2,3)" );
        // An int property of a Swing label is written as the SwingConstants constant, here RIGHT,
        // rather than as its number.
        check( label.getPropInfo( "horizontalAlignment" ).getPropertyEditor(), new Integer( SwingConstants.RIGHT ),
               GenericSwingEditor.class, "javax.swing.SwingConstants.RIGHT" );
        PropertyInfo text = label.getPropInfo( "text" );
        // The backslash, the newline and both quotes are each escaped in the source: a\b, newline,
        // "c" becomes "a\\b\n\"c\"" inside the literal.
        check( text.getPropertyEditor(), "a\\b\n\"c\"", StringEditor.class, "\"a\\\\b\\n\\\"c\\\"\"" );
        PropertyEditor typed = text.getPropertyEditor();
        typed.setValue( "C:\\temp" );
        ( (CustomEditorBase) typed.getCustomEditor() ).takeValue();
        assertEquals( "C:\\temp", typed.getValue() );
        assertEquals( "\"x\"", new SimplePropertyDatum( "x" ).getInitializationString( text ) );
    }

    @Test
    public void variableNameIsTakenOnlyWhenValid() throws Exception {
        ObjectElf label = ObjectElf.newElf( "javax.swing.JLabel", new ClassInfo() );
        // The label is given a variable name first, so the custom editor starts by showing it.
        label.allocateVariableNames();
        final PropertyEditor pe = VarNameInfo.VAR_NAME_INFO.getPropertyEditor();
        pe.setValue( label.getVarName() );
        final Object[] changed = new Object[1];
        pe.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent e ) {
                changed[0] = e.getNewValue();
            }
        } );
        final VarNameInfoCustomEditor custom = (VarNameInfoCustomEditor) pe.getCustomEditor();
        assertEquals( label.getVarName(), custom.text.getText() );

        // "9lives" starts with a digit, so it is not a Java identifier.
        custom.text.setText( "9lives" );
        Thread t = new Thread( new Runnable() {
            public void run() {
                custom.actionPerformed( new ActionEvent( custom.text, ActionEvent.ACTION_PERFORMED, "" ) );
            }
        } );
        t.start();
        Window dialog = null;
        // Polls for up to 10 seconds (200 polls of 50 ms each) for a showing ErrorDialog.
        for ( int i = 0; i < 200 && dialog == null; i++ ) {
            Window[] ws = Window.getWindows();
            for ( int j = 0; j < ws.length; j++ ) {
                if ( ws[j] instanceof ErrorDialog && ws[j].isShowing() ) {
                    dialog = ws[j];
                }
            }
            Thread.sleep( 50 );
        }
        assertTrue( "no error box", dialog != null );
        dialog.dispose();
        // The action thread is joined only after the box is disposed.
        t.join( 10000 );
        // The rejected name leaves the editor's value unchanged and fires no change event.
        assertEquals( label.getVarName(), pe.getValue() );
        assertEquals( null, changed[0] );

        // A valid identifier is taken on the test thread without any dialog, and the change event
        // carries the new name.
        custom.text.setText( "title" );
        custom.actionPerformed( new ActionEvent( custom.text, ActionEvent.ACTION_PERFORMED, "" ) );
        assertEquals( "title", pe.getValue() );
        assertEquals( "title", changed[0] );
    }

    @Test
    public void scopeTagSetsTheElfsVariableScope() throws Exception {
        ObjectElf label = ObjectElf.newElf( "javax.swing.JLabel", new ClassInfo() );
        PropertyEditor pe = InstanceVarInfo.INSTANCE_VAR_INFO.getPropertyEditor();
        // Tag 7 is expected to mean a private class instance variable. The asserts below check the
        // stored text, a private static access type and isInstanceVar.
        pe.setAsText( pe.getTags()[7] );
        label.writePropertyDatum( InstanceVarInfo.INSTANCE_VAR_INFO, new SimplePropertyDatum( (VarScope) pe.getValue() ) );
        assertEquals( "Class Instance Variable (private)", label.readPropertyDatum( InstanceVarInfo.INSTANCE_VAR_INFO ).getPropertyValue().toString() );
        assertEquals( Modifier.PRIVATE | Modifier.STATIC, label.getAccessType() );
        assertTrue( label.isInstanceVar() );
    }

    /** A value set as text is what the fields show, so leaving a field or pressing Enter keeps it. */
    @Test
    public void pointAndInsetsSetAsTextSurviveTheirFields() throws Exception {
        PointEditor point = (PointEditor) PropertyEditorManager.findEditor( Point.class );
        point.setValue( new Point( 1, 1 ) );
        // Text set in the form "x = 5, y = 6" must be what the fields show. Otherwise the action
        // at 945 would read the old (1,1) back from the fields.
        point.setAsText( "x = 5, y = 6" );
        Component xField = ( (Container) point.getCustomEditor() ).getComponent( 1 );
        point.actionPerformed( new ActionEvent( xField, ActionEvent.ACTION_PERFORMED, "" ) );
        assertEquals( new Point( 5, 6 ), point.getValue() );

        InsetsEditor insets = (InsetsEditor) PropertyEditorManager.findEditor( Insets.class );
        insets.setValue( new Insets( 0, 0, 0, 0 ) );
        insets.setAsText( "top = 1, left = 2, bottom = 3, right = 4" );
        Component top = ( (Container) insets.getCustomEditor() ).getComponent( 0 );
        // Losing focus from the top field reads all four fields. The text's top, left, bottom,
        // right order matches the Insets constructor, giving (1,2,3,4).
        insets.focusLost( new FocusEvent( top, FocusEvent.FOCUS_LOST ) );
        assertEquals( new Insets( 1, 2, 3, 4 ), insets.getValue() );
    }
}
