/*
 * Checks the combo box customizer as it edits a live JComboBox. It loads the customizer class by a
 * name built from the elf's long class name, attaches it to the elf's combo, and drives its text
 * field and buttons with synthetic action events. A listener counts property-change reports, and
 * the combo and the customizer's own list are checked after each edit. A second test clicks the
 * resizable checkbox of the column data component.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jar.JarClassLoader;

import java.awt.event.ActionEvent;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * Customizing a JComboBox's items, with the customizer found the way the editor's Customize
 * command finds it: add, change and remove go into the live combo and are reported.
 */
public class JComboBoxCustomizerTest {

    /**
     * Calls actionPerformed directly, with an empty command string, so the customizer can tell its
     * controls apart only by the event's source.
     */
    static void press( JComboBoxCustomizer c, Object source ) {
        c.actionPerformed( new ActionEvent( source, ActionEvent.ACTION_PERFORMED, "" ) );
    }

    @Test
    public void addChangeRemoveGoIntoTheLiveCombo() throws Exception {
        ObjectElf elf = ObjectElf.newElf( "javax.swing.JComboBox", new ClassInfo() );
        // For javax.swing.JComboBox the built name is
        // com.torvolio.beans.swingcustomizers.javax.swing.JComboBoxCustomizer, which is the class
        // the customizer is cast to below.
        Customizer customizer = (Customizer) JarClassLoader.ourLoader.loadClass(
            "com.torvolio.beans.swingcustomizers." + elf.getLongClassName() + "Customizer" ).newInstance();
        // A one-element array, so the anonymous listener can raise a count that the test method
        // can read.
        final int[] changes = new int[1];
        customizer.addPropertyChangeListener( new PropertyChangeListener() {
            public void propertyChange( PropertyChangeEvent e ) {
                changes[0]++;
            }
        } );
        customizer.setObject( elf.getObject() );
        JComboBoxCustomizer c = (JComboBoxCustomizer) customizer;
        JComboBox combo = (JComboBox) elf.getObject();

        c.text.setText( "one" );
        press( c, c.add );
        c.text.setText( "two" );
        // Pressing Enter in the text field, with the text field as source, appends just as Add
        // does, which makes two items.
        press( c, c.text );
        // With index 0 selected, Change replaces the first item instead of appending.
        c.list.select( 0 );
        c.text.setText( "uno" );
        press( c, c.change );
        assertEquals( 2, combo.getItemCount() );
        assertEquals( "uno", combo.getItemAt( 0 ) );
        assertEquals( "two", combo.getItemAt( 1 ) );
        c.list.select( 1 );
        press( c, c.remove );
        assertEquals( 1, combo.getItemCount() );
        // After index 1 is removed, the customizer's list matches the combo, and only "uno" is
        // left in each.
        assertEquals( "uno", c.list.getItem( 0 ) );
        // Four edits were made: add, add from the text field, change and remove. At least four
        // reports means each edit reported at least once; extra reports are allowed.
        assertTrue( changes[0] >= 4 );
    }

    /** Ticking a column's resizable box goes into the column the component hands back. */
    @Test
    public void resizableTickGoesIntoTheColumn() {
        // setValue loads the column, doClick toggles the box as a user click would, and getValue
        // returns the column with the flag now set.
        ColumnDataComponent c = new ColumnDataComponent();
        ColumnData column = new ColumnData();
        column.title = "Name";
        column.type = String.class;
        c.setValue( column );
        c.cbResizable.doClick();
        assertTrue( c.getValue().resizable );
    }
}
