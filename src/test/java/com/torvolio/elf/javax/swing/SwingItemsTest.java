package com.torvolio.elf.javax.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.translate.TranslatableChoice;

import java.io.File;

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

    @Test
    public void clearedItemsStayClearedWhenTheDesignIsOpenedAgain() throws Exception {
        clearSaveAndOpen( new String[] { "javax.swing.JList", "javax.swing.JComboBox" } );
    }

    /**
     * A customized combo or list is customized, and its items, which travel in its serialized
     * form, are written as code neither then nor when the design is opened again.
     */
    @Test
    public void customizedItemsAreWrittenOnlyInTheSerializedForm() throws Exception {
        String[] classes = { "javax.swing.JComboBox", "javax.swing.JList" };
        for ( int i = 0; i < classes.length; i++ ) {
            VisajClassDocument doc = new VisajClassDocument( null );
            ObjectElf elf = designed( doc, classes[i] );
            elf.setCustomized( true );
            assertTrue( classes[i], elf.isCustomized() );
            String code = GeneratedSource.generate( elf );
            assertTrue( code, code.indexOf( "\"a\"" ) < 0 );
            ObjectElf opened = savedAndOpened( doc );
            assertEquals( classes[i], 2, ( (TranslatableChoice) opened ).getTRChoiceItems().length );
            code = GeneratedSource.generate( opened );
            assertTrue( code, code.indexOf( "addItem" ) < 0 );
        }
    }

    /**
     * For each class, a list or combo bean given items, cleared while it is shown, is saved and
     * opened again: it shows no items.
     */
    public static void clearSaveAndOpen( String[] classes ) throws Exception {
        for ( int i = 0; i < classes.length; i++ ) {
            VisajClassDocument doc = new VisajClassDocument( null );
            ObjectElf elf = designed( doc, classes[i] );
            elf.getClass().getMethod( "clearItems" ).invoke( elf );
            ObjectElf opened = savedAndOpened( doc );
            assertEquals( classes[i], 0, ( (TranslatableChoice) opened ).getTRChoiceItems().length );
        }
    }

    /** A bean of the class with items a and b, shown, as the root of the document's first method. */
    static ObjectElf designed( VisajClassDocument doc, String className ) throws Exception {
        ClassInfo ci = doc.getVisajClassData().getMainClass();
        ObjectElf elf = ObjectElf.newElf( className, ci );
        elf.allocateVariableNames();
        ( (AWTGranuleMethod) ci.getMethods()[0] ).addElfHierarchy( elf );
        ( (TranslatableChoice) elf ).setTRChoiceItems( new String[] { "a", "b" } );
        elf.realise();
        return elf;
    }

    /** The document saved and opened again; its first method's root, shown. */
    static ObjectElf savedAndOpened( VisajClassDocument doc ) throws Exception {
        File vcl = File.createTempFile( "items", ".vcl" );
        vcl.deleteOnExit();
        doc.save( vcl );
        doc.load( vcl );
        ClassInfo ci = doc.getVisajClassData().getMainClass();
        ObjectElf opened = (ObjectElf) ( (ElfCollection) ci.getMethods()[0].getData() ).getRootElves().elementAt( 0 );
        opened.realise();
        return opened;
    }
}
