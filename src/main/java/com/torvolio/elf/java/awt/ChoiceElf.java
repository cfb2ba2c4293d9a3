package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.CollectionInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.awt.Choice;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the items in choiceItems besides the live Choice, so they are saved with the elf, and
 * puts them into the Choice when its properties are initialised.
 */
public class ChoiceElf extends ComponentElf implements CollectionInterface, TranslatableChoice {
    
    static final long serialVersionUID =-4558523650705148376L;
    
    /**
     * The items. It is set to null once serialization to an array succeeds.
     */
    private Vector /*of String*/ choiceItems;
    
    /** Set up all the Vector of choiceItems based on the current 
     *  state of the object.
     * 
     * @throws CantSerializeException
     */
    public void setCustomized(boolean aValue) throws CantSerializeException {
        // True tells the superclass, then snapshots the object's current items into choiceItems,
        // reusing the vector; without an object the pending items stay. False only delegates.
        if (aValue == false) {
            super.setCustomized(false);
            return;
        }
        super.setCustomized(true);
        String[] newItems = getTRChoiceItems();
        if (newItems == null) return;
        if (choiceItems == null) {
            choiceItems = new Vector();
        } else {
            choiceItems.removeAllElements();
        }
        for (int i = 0; i < newItems.length; i++) {
            choiceItems.addElement(newItems[i]);
        }
    }

    /** Add Item.
     *   -pre- object might not yet be realised
     * 
     * @param item
     */
    public void addItem(String item) {
        Choice choice;
        try {
            // The item goes into the live Choice, if there is one, and into choiceItems.
            choice = (Choice)getObject();
            if (choice != null) {
                choice.addItem(item);
            }
        } catch (CreateObjectElfException e) {
            //try to handle it below
        }
        if (choiceItems == null) {
            choiceItems = new Vector();
        }
        choiceItems.addElement(item);
    }

    /** Remove all items
     *  -pre- object might not yet be realised
     */
    public void clearItems() {
        Choice choice;
        try {
            choice = (Choice)getObject();
            if (choice != null) {
                choice.removeAll();
            }
        } catch (CreateObjectElfException e) {
           //try to handle it below
        }
        if (choiceItems != null) {
            choiceItems.removeAllElements();
        }
    }
    
    /**  Add the stored choiceItems to the object.
     */
    public void initialiseObjectProperties() {
        super.initialiseObjectProperties(); //this goes first
        
        // The kept items replace any that the Choice already holds.
        if (choiceItems == null) return;

        try {
            Choice choice = (Choice)getObject();
            choice.removeAll();
            Enumeration e = choiceItems.elements();
            while (e.hasMoreElements()) {
                String item = (String)(e.nextElement());
                choice.add(item);
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }

    }

    protected byte[] doSerializationToArray() throws IOException {
        byte[] result = super.doSerializationToArray();
        if (result != null) {
            // A null result keeps the pending items.
            choiceItems = null;
        }
        return result;
    }

    public boolean hasTRChoiceItemsSet() {
        try {
            // A failed object creation is printed and reported as no items.
            if (((Choice)getObject()).getItemCount() > 0 ) return true;
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String[] getTRChoiceItems() {
        // Null when the object can't be created, and an empty array when there are no items.
        String[] result = null;
        Choice choice;
        try {
            choice = (Choice)getObject();
            result = new String[choice.getItemCount()];
            for (int i = 0; i < result.length; i++) {
                result[i] =  choice.getItem(i);
            }
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    // -pre- object may not have been created yet-
    public void setTRChoiceItems(String[] values) {
        // Null leaves the items as they are, and an empty array clears them. Works before the
        // object exists because clearItems and addItem fall back to choiceItems.
        if (values == null) return;
        
        clearItems();
        for (int i = 0; i < values.length; i++) {
            addItem(values[i]);
        }
    } 
    
    
    private void readObject(java.io.ObjectInputStream in) throws IOException,
    ClassNotFoundException {
        try {
        	in.defaultReadObject();
        	// Only delegates, so choiceItems stays as it was read.
        	setCustomized(false);
        } catch (CantSerializeException e) {
            e.printStackTrace();
        }    
    }
    
    /** Write addItem calls for the items when not serialized, then the
     *  inherited property definitions.
     */
      public void generateDefineProperties(StringWriter aWriter, 
              BufferedWriter aBufWriter, int indent) {
        //do addItem only if not serialized
        if (!isSerializedForCodeGen() && getTRChoiceItems() != null && getTRChoiceItems().length > 0) { 

            String varName = getVarName();
            String[] aList = getTRChoiceItems();
            
            for (int i = 0; i < aList.length; i++) {
                try {
                    TemplateExpander.indent(aWriter, indent);
                    aWriter.write(varName + ".addItem( \"");
                    // escape \ and " for the Java string literal
                    aWriter.write(aList[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\" );");
                    aBufWriter.newLine();
                    aBufWriter.flush();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            
        }
        // Runs after the addItem lines, whether or not any were written.
        super.generateDefineProperties(aWriter, aBufWriter, indent);
    }

}
