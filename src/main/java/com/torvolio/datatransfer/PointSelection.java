/*
 * Lets a java.awt.Point travel through a clipboard or drag-and-drop transfer, paired with an
 * optional string. In each Transferable method, whether stringData is null decides if
 * DataFlavor.stringFlavor is offered, accepted and served next to the Point flavor.
 */
package com.torvolio.datatransfer;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class PointSelection implements Transferable,ClipboardOwner{
    /**
     * Static flavor built from the Point class when the class loads; a receiver passes an equal
     * flavor to getTransferData to get the Point back.
     */
    public static DataFlavor pointFlavor=null;
    static{
        try{
	        pointFlavor = new DataFlavor(Class.forName("java.awt.Point"),"Point");	        
        }
        catch( java.lang.ClassNotFoundException e){
	        pointFlavor = null;
        }
    }
    private Point data;
    private String stringData;
    public PointSelection(Point data){
        this.data = data;
    }

    public PointSelection(Point data,String stringData){
        this.data = data;
        this.stringData = stringData;
    }
    
    public synchronized DataFlavor[] getTransferDataFlavors (){
    	// Example: new PointSelection(p) offers {pointFlavor}, while new PointSelection(p, "3,4")
    	// offers {pointFlavor, stringFlavor}.
    	if(stringData==null){
    		return new DataFlavor[] {pointFlavor};	
    	}else{
    		return new DataFlavor[] {pointFlavor,DataFlavor.stringFlavor};
    	}
    }

    public boolean isDataFlavorSupported(DataFlavor flavor){
    	if(flavor.equals(pointFlavor)||(stringData!=null && flavor.equals(DataFlavor.stringFlavor))){
    		return true;
    	}else{
    		return false;
    	}
    }

    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException{
    	// The Point flavor is checked first, then the string flavor only if text exists; anything
    	// else throws.
    	if(flavor.equals(pointFlavor)){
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
     * Losing ownership needs no action here.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents){}
}
