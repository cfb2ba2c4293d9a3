/*
 * Carries a java.awt.Cursor through a clipboard or drag-and-drop transfer, with an optional string
 * form. Whether stringData is null decides the flavors offered, the flavors accepted and the data
 * returned. When text is present, the Cursor flavor comes first and the string flavor second.
 */
package com.torvolio.datatransfer;

import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class CursorSelection implements Transferable,ClipboardOwner{
    /**
     * Built from the Cursor class when the class loads, and compared with equals in every method
     * below.
     */
    public static DataFlavor cursorFlavor=null;
    static{
        try{
	        cursorFlavor = new DataFlavor(Class.forName("java.awt.Cursor"),"Cursor");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        cursorFlavor = null;
        }
    }
    private Cursor data;
    /**
     * Optional; only the two-argument constructor sets it.
     */
    private String stringData;
    public CursorSelection(Cursor data){
        this.data = data;
    }

    public CursorSelection(Cursor data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	if(stringData==null){
    		return new DataFlavor[] {cursorFlavor};	
    	}else{
    		return new DataFlavor[] {cursorFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	// No flavor list is kept, so support is recomputed from stringData on each call.
    	if(flavor.equals(cursorFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	if(flavor.equals(cursorFlavor)){
    		return data;
    	}
    	else if(stringData!=null && flavor.equals(DataFlavor.stringFlavor)){
    		return stringData;
    	}
    	else{
    		// Reached for any flavor other than the two, or for stringFlavor when no text was
    		// supplied.
    		throw new UnsupportedFlavorException(flavor);
    	}
    }
    
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
