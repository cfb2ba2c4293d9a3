/*
 * Packages a single Character for clipboard or drag-and-drop transfer, with an optional text form.
 * In each of the three Transferable methods, the presence of stringData decides whether
 * DataFlavor.stringFlavor is offered alongside the Character flavor.
 */
package com.torvolio.datatransfer;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class CharacterSelection implements Transferable,ClipboardOwner{
    /**
     * Created when the class loads and represents java.lang.Character; the catch leaves it null.
     */
    public static DataFlavor characterFlavor=null;
    static{
        try{
	        characterFlavor = new DataFlavor(Class.forName("java.lang.Character"),"Character");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        characterFlavor = null;
        }
    }
    private Character data;
    /**
     * The one-argument constructor leaves this null, which hides the string flavor.
     */
    private String stringData;
    public CharacterSelection(Character data){
        this.data = data;
    }

    public CharacterSelection(Character data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	if(stringData==null){
    		return new DataFlavor[] {characterFlavor};	
    	}else{
    		return new DataFlavor[] {characterFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	// When stringData is null, the && stops before stringFlavor is compared, so only the
    	// Character flavor matches.
    	if(flavor.equals(characterFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	// The Character flavor is tested first, and data is returned as stored, even if it is
    	// null.
    	if(flavor.equals(characterFlavor)){
    		return data;
    	}
    	else if(stringData!=null && flavor.equals(DataFlavor.stringFlavor)){
    		return stringData;
    	}
    	else{
    		throw new UnsupportedFlavorException(flavor);
    	}
    }
    
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
