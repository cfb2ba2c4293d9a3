/*
 * Wraps a Swing Border for clipboard or drag-and-drop transfer, optionally paired with a text form
 * of it. The flavor list, the support check and getTransferData all branch on whether stringData
 * is set, so they agree: the Border flavor is offered in every case, and the plain-string flavor
 * only when text was given.
 */
package com.torvolio.datatransfer;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.border.Border;

public class BorderSelection implements Transferable,ClipboardOwner{
    /**
     * Set once when the class loads, to a flavor whose representation class is Border; it stays
     * null only if that class cannot be loaded.
     */
    public static DataFlavor borderFlavor=null;
    static{
        try{
	        borderFlavor = new DataFlavor(Class.forName("javax.swing.border.Border"),"Border");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        borderFlavor = null;
        }
    }
    private Border data;
    private String stringData;
    public BorderSelection(Border data){
        this.data = data;
    }

    public BorderSelection(Border data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	// Builds a fresh array on each call with the Border flavor first, so a receiver that takes
    	// the first flavor gets the object rather than its text.
    	if(stringData==null){
    		return new DataFlavor[] {borderFlavor};	
    	}else{
    		return new DataFlavor[] {borderFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	if(flavor.equals(borderFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	// With the one-argument constructor, a request for stringFlavor skips both branches and
    	// reaches the throw.
    	if(flavor.equals(borderFlavor)){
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
