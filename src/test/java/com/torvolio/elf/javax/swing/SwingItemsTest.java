package com.torvolio.elf.javax.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.elf.java.lang.ObjectElf;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.Test;

/**
 * The items of a JList and a JComboBox: set, shown live, kept once, and written as code.
 */
public class SwingItemsTest {

    @Test
    public void itemsAreReplacedShownLiveClearedAndWritten() throws Exception {
        ClassInfo context = new ClassInfo();
        JListElf list = (JListElf) ObjectElf.newElf( "javax.swing.JList", context );
        list.allocateVariableNames();
        JComboBoxElf combo = (JComboBoxElf) ObjectElf.newElf( "javax.swing.JComboBox", context );
        combo.allocateVariableNames();
        String[] items = { "a", "say \"b\"" };
        for ( int i = 0; i < 2; i++ ) {
            list.setTRChoiceItems( items );
            combo.setTRChoiceItems( items );
        }
        list.realise();
        combo.realise();
        assertEquals( 2, ( (JList) list.getObject() ).getModel().getSize() );
        assertEquals( items[1], ( (JComboBox) combo.getObject() ).getModel().getElementAt( 1 ) );
        assertEquals( 2, ( (JComboBox) combo.getObject() ).getModel().getSize() );

        String code = GeneratedSource.generate( list ) + GeneratedSource.generate( combo );
        String l = list.getVarName();
        assertTrue( code, code.indexOf( "String []" + l + "Items = new String[]{ \"a\", \"say \\\"b\\\"\" };" ) >= 0 );
        assertTrue( code, code.indexOf( l + ".setListData( " + l + "Items );" ) >= 0 );
        String addA = combo.getVarName() + ".addItem( \"a\" );";
        assertTrue( code, code.indexOf( addA ) >= 0 && code.indexOf( addA ) == code.lastIndexOf( addA ) );
        assertTrue( code, code.indexOf( combo.getVarName() + ".addItem( \"say \\\"b\\\"\" );" ) >= 0 );

        list.clearItems();
        combo.clearItems();
        assertEquals( 0, ( (JList) list.getObject() ).getModel().getSize() );
        assertEquals( 0, ( (JComboBox) combo.getObject() ).getModel().getSize() );
    }
}
