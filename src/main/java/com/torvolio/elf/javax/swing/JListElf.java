/*
 * Adapts a Swing JList to the translator's choice interface, keeping item strings both in the
 * list's live model and in the listItems snapshot. setCustomized(true) and setTRChoiceItems fill
 * the snapshot, initialiseObjectProperties pushes it back into the list with setListData, and a
 * successful serialization to an array drops it. Code generation writes the items as a String
 * array literal followed by a setListData call, but only for an uncustomized elf whose list has
 * items.
 */
package com.torvolio.elf.javax.swing;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class JListElf extends JComponentElf implements com.torvolio.translate.TranslatableChoice{
    
static final long serialVersionUID = 5615711876545585391L;
/**
 * Item snapshot; null means initialiseObjectProperties has nothing to restore.
 */
private Vector listItems;

/**
 * Turning customization off only clears the flag and keeps listItems. Turning it on sets the flag
 * and snapshots the current items.
 */
public void setCustomized(boolean isCustomized) throws 
    com.torvolio.elf.java.lang.CantSerializeException{
    if (!isCustomized){
        super.setCustomized(false);
        return;
    }
    super.setCustomized(true);
    //Capture the current list items so that setListData can
    //restore them at object creation
    
    String [] items = getTRChoiceItems();
    // An existing vector is emptied and refilled in place rather than replaced.
    if (listItems==null){
        listItems = new Vector<String>();
    }else{
        listItems.removeAllElements();
    }
    for (int i=0; i<items.length;i++){
        listItems.addElement(items[i]);
    }
    
}
public void initialiseObjectProperties(){
    super.initialiseObjectProperties();
    // Without a snapshot the model is left as the superclass initialisation set it.
    if (listItems==null){
        return;
    }
    try{
        ((JList)getObject()).setListData(listItems);
    }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
        coee.printStackTrace();
    } 
}
    //Once serialized, listItems is dropped
    protected byte [] doSerializationToArray() throws java.io.IOException{
        byte [] result = super.doSerializationToArray();
        // A null result keeps listItems, so the snapshot survives when nothing was serialized.
        if (result!=null){
            listItems=null;
        }
        return result;
    }
    private void readObject(java.io.ObjectInputStream objectInputStream)
        throws java.io.IOException, java.lang.ClassNotFoundException{
        try{
            objectInputStream.defaultReadObject();
            // Only the customized flag is cleared; listItems read from the stream stays, since
            // setCustomized(false) does not touch it.
            setCustomized(false);

        }catch(com.torvolio.elf.java.lang.CantSerializeException cse){
            cse.printStackTrace();
        }
    }

/*
* Now come the Translatable interface methods
*/
public boolean hasTRChoiceItemsSet(){
    
    try{
        // True for any model size above zero; false for an empty model or when getObject throws.
        if (((JList)getObject()).getModel().getSize() > 0){
           return true;
       }
   }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
       coee.printStackTrace();
   }
   return false;
}

public String[] getTRChoiceItems(){
    String [] array = null;
    try{
        ListModel lm = ((JList)getObject()).getModel();
        // The array is sized to the model and each element is cast to String, e.g. a model holding
        // "a" and "b" gives a two-element array; it stays null if getObject throws.
        array = new String[lm.getSize()];
        for (int i=0;i<array.length;i++){
            array[i] = (String)lm.getElementAt(i);
        }
    }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
        coee.printStackTrace();
    }
    return array;
}
public void clearItems(){
    try{
        JList jlist = (JList)getObject();
        if (jlist!=null){
            // With a live list, the model is cleared and listItems dropped, so no saved snapshot
            // brings the items back. listItems is emptied when there is no list object.
            jlist.setModel(new DefaultListModel());
            listItems=null;
            return;
        }
    }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
    }
    
    // Also reached when getObject throws.
    if (listItems!=null){
        listItems.removeAllElements();
    }
}
public void setTRChoiceItems(String[] strings){
    // A null argument changes nothing; an empty array gives an empty model and an empty snapshot.
    if (strings == null){
        return;
    }
    try{
        JList jlist = (JList)getObject();
        if (jlist!=null){
            DefaultListModel dlm = new DefaultListModel();
            for (int i=0;i<strings.length;i++){
                dlm.addElement(strings[i]);
            }
            // The new model replaces the old one, so earlier items are discarded, not merged.
            jlist.setModel(dlm);
        }
    }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
    }
    // The snapshot is rebuilt even when no list object exists, so initialiseObjectProperties can
    // apply the items later.
    listItems = new Vector<String>();
    for (int i=0;i<strings.length;i++){
        listItems.addElement(strings[i]);
    }
    
}

public void generateDefineProperties(StringWriter stringWriter,
        BufferedWriter bufferedWriter, int indent){
    // Customized elves get their items from listItems at object creation, so only uncustomized
    // ones with items need the literal; it is written before the superclass's property code.
    if (!isCustomized() && getTRChoiceItems().length>0){
        writeListItems(stringWriter, bufferedWriter, indent);
    }
    super.generateDefineProperties(stringWriter,bufferedWriter, indent);
}
public void writeListItems(StringWriter stringWriter, BufferedWriter bufferedWriter, int indent){
        com.torvolio.codegen.TemplateExpander.indent(stringWriter,indent);
        // For a variable list1 the array is named list1Items.
        stringWriter.write("String []"+getVarName()+"Items = new String[]{ ");
        try{
            String[] items = getTRChoiceItems();
            for (int i=0; i<items.length; i++ ){
                // Backslashes are escaped before quotes so the backslash added for a quote is not
                // doubled: a"b\c becomes a"b\\c, then a\"b\\c.
                stringWriter.write("\""+items[i].replace("\\", "\\\\").replace("\"", "\\\"")+"\"");
                if (i+1 < items.length){
                    stringWriter.write(", ");
                }
            }
            stringWriter.write(" };");
            bufferedWriter.newLine();
            bufferedWriter.flush();
            com.torvolio.codegen.TemplateExpander.indent(stringWriter,indent);
            // Emits, for example, list1.setListData( list1Items );
            stringWriter.write(getVarName()+".setListData( "+getVarName()+"Items" + " );");
            bufferedWriter.newLine();
            bufferedWriter.flush();
        }
	catch(Throwable t){
            t.printStackTrace();
        }
}//end writeListItems
}
