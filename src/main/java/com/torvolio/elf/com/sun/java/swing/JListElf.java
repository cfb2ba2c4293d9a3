/*
 * Wraps a Swing JList so its entries can be read and replaced as translatable choice items and
 * written out as generated source. The live list model is the main store. The listItems vector
 * holds a String copy of the entries, which initialiseObjectProperties pushes back into the JList.
 * setTRChoiceItems and setCustomized(true) fill that copy, and a successful serialisation to an
 * array drops it. generateDefineProperties writes the items as an array literal plus a setListData
 * call, but only while the object is not customised.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;
import com.sun.java.swing.DefaultListModel;
import com.sun.java.swing.JList;
import com.sun.java.swing.ListModel;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

public class JListElf extends JComponentElf implements TranslatableChoice
{
    static final long serialVersionUID = 5615711876545585391L;
    							  
    //The customized object can't serialize list items
    private Vector listItems;   //Define space to save the items
    
    public JListElf()
    {
    }

    /**
     * Turning customisation off is passed to the superclass. Turning it on only snapshots the
     * current model items into listItems, reusing the vector if one exists after clearing its old
     * contents.
     */
    public void setCustomized( boolean onOff )
    throws CantSerializeException
    {
        if( ! onOff )
        {
            super.setCustomized( false );
            return;
        }

        String[] trChoiceItems = getTRChoiceItems();
        if( listItems == null )
            listItems = new Vector();
        else
            listItems.removeAllElements();
        
        for( int i = 0; i < trChoiceItems.length; ++i )
            listItems.addElement( trChoiceItems[i] );
    }
    
    public void initialiseObjectProperties()
    {
        super.initialiseObjectProperties();		
        
        // With no saved copy, the JList keeps whatever model it already has.
        if( listItems == null )
        	return;
            
        // Replaces the list's model with one built from the saved items; if getObject fails, the
        // failure is only printed.
        try
        {
            ((JList)getObject()).setListData( listItems );
        }
        catch( CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
    }
    
    protected byte[] doSerializationToArray()
    throws java.io.IOException
    {
        // Only a non-null buffer counts as success. The copy is then discarded, so a later
        // initialiseObjectProperties leaves the JList's model alone.
        byte[] buffer = super.doSerializationToArray();
        if( buffer != null )
            listItems = null;   //Forget about list items
    	    
        return buffer;
    }
    			
    private void readObject( java.io.ObjectInputStream in )
	throws java.io.IOException, ClassNotFoundException
	{
        try
        {
		    in.defaultReadObject();
            // A deserialised object starts uncustomised; setCustomized(false) only reaches the
            // superclass, so listItems is not rebuilt here.
            setCustomized( false );
        }
        catch( CantSerializeException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
    }
    
    public boolean hasTRChoiceItemsSet()
    {
        try
        {
            // Any exception from getObject yields false, the same as an empty model.
            if( ((JList)getObject()).getModel().getSize() > 0 )
                return true;
        }
        catch( CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        
        return false;
    }
    
    public String[] getTRChoiceItems()
    {
        String[] trChoiceItems = null;
        try
        {
            // Each element is cast to String, so a model holding other types throws
            // ClassCastException. If getObject fails, null is returned instead of an array.
            ListModel model = ((JList)getObject()).getModel();
            trChoiceItems = new String[ model.getSize() ];
            for( int i = 0; i < trChoiceItems.length; ++i )
            {
                trChoiceItems[i] = (String) model.getElementAt(i);
            }
        }
        catch( CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        
        return trChoiceItems;
    }
    
    public void clearItems()
    {
        try
        {
            JList myJList = (JList) getObject();
            // With a live JList, an empty model replaces the items and the saved copy is dropped.
            // Otherwise, including when getObject throws, only the saved vector is emptied.
            if( myJList != null )
            {
                myJList.setModel( new DefaultListModel() );
                listItems = null;   //Nothing saved brings the items back
                return;
            }
        }
        catch( CreateObjectElfException ex )
        {
        }
        
        if( listItems != null )
            listItems.removeAllElements();
    }
    
    /**
	 * Writes items into the list
	 */
    public void setTRChoiceItems( String[] trChoiceItems )
    {
        // A null array changes nothing, neither the list nor the saved copy.
        if( trChoiceItems == null )
            return;
            
        try
        {
            JList myJList = (JList) getObject();
            // The JList gets a new DefaultListModel, but listItems below is rebuilt even when
            // there is no JList or getObject fails.
            if( myJList != null )
            {
                DefaultListModel model = new DefaultListModel();
                for( int i = 0; i < trChoiceItems.length; ++i )
                {
                    model.addElement( trChoiceItems[i] );
                }
                myJList.setModel( model );
            }
        }
        catch( CreateObjectElfException ex )
        {
        }
         
        //Record translation in our vector of strings
        listItems = new Vector();
        for( int i = 0; i < trChoiceItems.length; ++i )
        	listItems.addElement( trChoiceItems[i] );
    }
    
    /**
     * Item code is written before the superclass's property lines, and only when the model has at
     * least one entry and the object is not customised.
     */
    public void generateDefineProperties( StringWriter codeWriter, 
                                                 BufferedWriter lineWriter, 
                                                 int indentLevel )
    {
        //Add list until we're customized
        if( ! isCustomized() && getTRChoiceItems().length > 0 )
        {
            writeListItems( codeWriter, lineWriter, indentLevel );
        }
        
        super.generateDefineProperties( codeWriter, 
                                        lineWriter,
                                        indentLevel );
    }
    
    public void writeListItems( StringWriter codeWriter,
                                BufferedWriter lineWriter, 
                                int indentLevel )
    {
        TemplateExpander.indent( codeWriter, indentLevel );
        // Emits a declaration such as String []list1Items = new String[]{ "a", "b" }; for a
        // variable named list1.
        codeWriter.write( "String []" + getVarName() + 
                                       "Items = new String[]{ " );
        try
        {
	        String[] trChoiceItems = getTRChoiceItems();
	        for( int i = 0; i < trChoiceItems.length; ++i )
	        {
	            // Backslashes are doubled before quotes are escaped; in the other order, the
	            // backslash added for a quote would itself be doubled. The item a"b becomes
	            // "a\"b".
	            codeWriter.write( "\"" + trChoiceItems[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"" );
	            if( i + 1 < trChoiceItems.length )
	                codeWriter.write( ", " );
	        }
	        codeWriter.write( " };" );
	        // Each statement is ended through lineWriter, which is flushed after every line.
	        lineWriter.newLine(); lineWriter.flush();
	        
	        TemplateExpander.indent( codeWriter, indentLevel );
	        codeWriter.write( getVarName() + 
	                          ".setListData( " + 
	                          getVarName() + 
	                          "Items );" );
	        lineWriter.newLine(); lineWriter.flush();
        }
        catch( Throwable e )
        {
        	// Any failure is printed, and text already written to codeWriter stays there.
        	e.printStackTrace();
        }
    }
}
