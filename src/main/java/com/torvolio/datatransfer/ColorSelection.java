/*
 * Lets a java.awt.Color be put on a clipboard or dragged, optionally with text describing it.
 * getTransferDataFlavors, isDataFlavorSupported and getTransferData each check stringData, so a
 * selection built without text reports, accepts and delivers only the Color flavor.
 */
package com.torvolio.datatransfer;

import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ColorSelection implements Transferable,ClipboardOwner{
    /**
     * One flavor shared by all instances, made in the static block from the Color class.
     */
    public static DataFlavor colorFlavor=null;
    static{
        try{
	        colorFlavor = new DataFlavor(Class.forName("java.awt.Color"),"Color");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        colorFlavor = null;
        }
    }
    private Color data;
    private String stringData;
    public ColorSelection(Color data){
        this.data = data;
    }

    public ColorSelection(Color data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    /**
     * Synchronized like getTransferData; each call builds a new array with the Color flavor at
     * index 0.
     */
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	if(stringData==null){
    		return new DataFlavor[] {colorFlavor};	
    	}else{
    		return new DataFlavor[] {colorFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	if(flavor.equals(colorFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	// Example: new ColorSelection(c, "red") returns c for colorFlavor and "red" for
    	// stringFlavor, and throws for any other flavor.
    	if(flavor.equals(colorFlavor)){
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
     * Empty, because no state is tied to clipboard ownership.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
