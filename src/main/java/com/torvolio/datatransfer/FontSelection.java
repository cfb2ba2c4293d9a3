/*
 * Wraps a java.awt.Font for clipboard or drag-and-drop transfer in a single flavor; unlike the
 * sibling selections, it has no text form. The flavor list is fixed per instance, and every method
 * matches only fontFlavor.
 */
package com.torvolio.datatransfer;

import java.awt.Font;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class FontSelection implements Transferable,ClipboardOwner{
    public static DataFlavor fontFlavor=null;
    static{
        try{
	        fontFlavor = new DataFlavor(Class.forName("java.awt.Font"),"Font");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        fontFlavor = null;
        }
    }
    /**
     * Built from fontFlavor as each instance is created, after the static block has run, and the
     * same array is returned on every call.
     */
    DataFlavor[] flavors = {fontFlavor};
    private Font data;

    public FontSelection(Font data){
        this.data = data;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
		return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	return flavor.equals(fontFlavor);
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	// Any other flavor, including stringFlavor, throws.
    	if(flavor.equals(fontFlavor)){
    		return data;
    	}
    	else{
    		throw new UnsupportedFlavorException(flavor);
    	}
    }
    
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
