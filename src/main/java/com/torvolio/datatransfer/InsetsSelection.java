/*
 * Packages java.awt.Insets for clipboard or drag-and-drop transfer, optionally with a string
 * version. The three Transferable methods share one rule: the Insets flavor is always available,
 * and DataFlavor.stringFlavor only when stringData is non-null.
 */
package com.torvolio.datatransfer;

import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class InsetsSelection implements Transferable,ClipboardOwner{
    /**
     * Made once from the Insets class; the catch leaves it null if loading fails.
     */
    public static DataFlavor insetsFlavor=null;
    static{
        try{
	        insetsFlavor = new DataFlavor(Class.forName("java.awt.Insets"),"Insets");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        insetsFlavor = null;
        }
    }
    private Insets data;
    /**
     * Null unless the two-argument constructor supplied it; nothing in this class sets it later.
     */
    private String stringData;
    public InsetsSelection(Insets data){
        this.data = data;
    }

    public InsetsSelection(Insets data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	if(stringData==null){
    		return new DataFlavor[] {insetsFlavor};	
    	}else{
    		return new DataFlavor[] {insetsFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	// Unlike the other two methods, this one is not synchronized; it reads only fields
    	// assigned in the constructors.
    	if(flavor.equals(insetsFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	if(flavor.equals(insetsFlavor)){
    		return data;
    	}
    	else if(stringData!=null && flavor.equals(DataFlavor.stringFlavor)){
    		return stringData;
    	}
    	else{
    		// Thrown for unknown flavors, and for stringFlavor when stringData is null.
    		throw new UnsupportedFlavorException(flavor);
    	}
    }
    
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
