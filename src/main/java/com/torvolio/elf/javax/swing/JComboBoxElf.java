package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;

/**
*
*   Elf for JComboBox
*/
public class JComboBoxElf extends JComponentElf implements TranslatableChoice {

    // generated serialization ID
    static final long serialVersionUID = -5870234295091012488L;

    /**
     * Snapshot of the combo items, kept so they can be serialized. When it is non-null,
     * initialiseObjectProperties rebuilds the combo model from it.
     */
    private Vector listItems;

    /**
     * True tells the superclass, then copies the live model items into listItems, replacing what
     * it held before. False is passed to the superclass and leaves listItems untouched.
     */
    public void setCustomized( boolean customized ) throws CantSerializeException {
        if ( !customized ) {
            super.setCustomized( false );
            return;
        }
        super.setCustomized( true );
        String[] items = getTRChoiceItems();
        if ( listItems == null ) {
            listItems = new Vector();
        } else {
            listItems.removeAllElements();
        }
        for ( int i = 0; i < items.length; i++ ) {
            listItems.addElement( items[i] );
        }
    }

    public void initialiseObjectProperties() {
        super.initialiseObjectProperties();
        if ( listItems == null ) {
            return;
        }
        try {
            ( (JComboBox) getObject() ).setModel( new DefaultComboBoxModel( listItems ) );
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * listItems is only needed until it has been written out. After a successful write (non-null
     * array) it is dropped; on a null result it is kept.
     */
    protected byte[] doSerializationToArray() throws IOException {
        byte[] resultArray = super.doSerializationToArray();
        if ( resultArray != null ) {
            listItems = null;
        }
        return resultArray;
    }

    /**
     * After the default fields are restored, setCustomized(false) resets only the superclass flag
     * and keeps the deserialized listItems, so initialiseObjectProperties can rebuild the model
     * from them.
     */
    private void readObject( ObjectInputStream inputStream ) throws IOException, ClassNotFoundException {
        try {
            inputStream.defaultReadObject();
            setCustomized( false );
        } catch ( CantSerializeException ex ) {
            ex.printStackTrace();
        }
    }

    public boolean hasTRChoiceItemsSet() {
        try {
            if ( ( (JComboBox) getObject() ).getModel().getSize() > 0 ) {
                return true;
            }
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Every model element must be a String or the cast throws. Returns null when the combo object
     * cannot be created.
     */
    public String[] getTRChoiceItems() {
        String[] items = null;
        try {
            JComboBox theComboBox = (JComboBox) getObject();
            ListModel comboModel = theComboBox.getModel();
            items = new String[comboModel.getSize()];
            for ( int i = 0; i < items.length; i++ ) {
                items[i] = (String) comboModel.getElementAt( i );
            }
        } catch ( CreateObjectElfException ex ) {
            ex.printStackTrace();
        }
        return items;
    }


    /**
     * When the combo exists, its model is emptied and listItems dropped, so no saved snapshot
     * brings the items back. listItems is cleared when there is no combo object.
     */
    public void clearItems() {
        try {
            JComboBox theComboBox = (JComboBox) getObject();
            if ( theComboBox != null ) {
                theComboBox.setModel( new DefaultComboBoxModel() );
                listItems = null;
                return;
            }
        } catch ( CreateObjectElfException ex ) {
        }
        if ( listItems != null ) {
            listItems.removeAllElements();
        }
    }

    public void setTRChoiceItems( String[] items ) {
        if ( items == null ) {
            return;
        }
        // add to listItems so that we have something to serialize
        try {
            JComboBox theComboBox = (JComboBox) getObject();
            if ( theComboBox != null ) {
                DefaultComboBoxModel model = new DefaultComboBoxModel();
                for ( int i = 0; i < items.length; i++ ) {
                    model.addElement( items[i] );
                }
                theComboBox.setModel( model );
            }
        } catch ( CreateObjectElfException ex ) {
        }
        // The items replace those kept before.
        listItems = new Vector();
        for ( int i = 0; i < items.length; i++ ) {
            listItems.addElement( items[i] );
        }
    }

    public void generateDefineProperties( StringWriter stringWriter, BufferedWriter bufferedWriter, int indentLevel ) {
        // Only combos with items, not made from their serialized form, emit code. For variable
        // combo1 with items A and B the lines are combo1.addItem( "A" ); and combo1.addItem( "B" );,
        // written before the superclass properties.
        if ( ( !isSerializedForCodeGen() ) && ( ( getTRChoiceItems() ).length > 0 ) ) {
            String localName = getVarName();
            String[] items = getTRChoiceItems();
            for ( int i = 0; i < items.length; i++ ) {
                try {
                    TemplateExpander.indent( stringWriter, indentLevel );
                    stringWriter.write( localName + ".addItem( \"" );
                    stringWriter.write( items[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\" );" );
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                } catch ( Throwable ex ) {
                    ex.printStackTrace();
                }
            }
        }
        super.generateDefineProperties( stringWriter, bufferedWriter, indentLevel );
    }
}
