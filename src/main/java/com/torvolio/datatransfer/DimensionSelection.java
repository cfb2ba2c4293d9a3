/*
 * Makes a java.awt.Dimension transferable through a clipboard or drag-and-drop, with text as an
 * optional second form. Each Transferable method consults stringData. The one-argument constructor
 * gives a selection with the Dimension flavor alone, and the two-argument one adds
 * DataFlavor.stringFlavor.
 */
package com.torvolio.datatransfer;

import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class DimensionSelection implements Transferable,ClipboardOwner{
    /**
     * Public so receivers can request the Dimension with the same flavor; it is null only if the
     * class lookup in the static block fails.
     */
    public static DataFlavor dimensionFlavor=null;
    static{
        try{
	        dimensionFlavor = new DataFlavor(Class.forName("java.awt.Dimension"),"Dimension");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        dimensionFlavor = null;
        }
    }
    private Dimension data;
    private String stringData;
    public DimensionSelection(Dimension data){
        this.data = data;
    }

    public DimensionSelection(Dimension data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	// Example: with stringData null the result has length 1, otherwise length 2.
    	if(stringData==null){
    		return new DataFlavor[] {dimensionFlavor};	
    	}else{
    		return new DataFlavor[] {dimensionFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	if(flavor.equals(dimensionFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	if(flavor.equals(dimensionFlavor)){
    		// Returns the stored Dimension reference itself.
    		return data;
    	}
    	else if(stringData!=null && flavor.equals(DataFlavor.stringFlavor)){
    		return stringData;
    	}
    	else{
    		throw new UnsupportedFlavorException(flavor);
    	}
    }
    
    /**
     * No-op callback for when the clipboard's contents are replaced.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
