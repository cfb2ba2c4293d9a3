/*
 * Edits a java.awt.Cursor property through an AWT choice listing fourteen predefined cursor
 * constant names, with cursorNames and cursorValues kept as parallel arrays so that index i in the
 * choice, the names and the types all mean the same cursor. setValue only moves the selection,
 * while a user pick or setAsText goes through changeCursor. changeCursor resolves the name by
 * reflection on Cursor, builds the new cursor and notifies listeners registered through the
 * PropertyChangeSupport.
 */
package com.torvolio.beans.editors;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.lang.reflect.Field;

public class CursorEditor extends Panel implements PropertyEditor, ItemListener
{
    // names of the cursors offered in the choice
    private String[] cursorNames =
    {
	"DEFAULT_CURSOR", //  0
	"CROSSHAIR_CURSOR", // 1
        "HAND_CURSOR", // 12 
        "MOVE_CURSOR", // 13
	"TEXT_CURSOR", //2 
	"WAIT_CURSOR", //3 
	"N_RESIZE_CURSOR", //8
	"S_RESIZE_CURSOR", //9 
        "E_RESIZE_CURSOR", // 11
	"W_RESIZE_CURSOR", // 10
        "NE_RESIZE_CURSOR", // 7 
	"NW_RESIZE_CURSOR", // 6 
	"SE_RESIZE_CURSOR", // 5 
	"SW_RESIZE_CURSOR"  // 4
    };

    // cursor types, in the same order as cursorNames
    private int[] cursorValues =
    {
        Cursor.DEFAULT_CURSOR,
	Cursor.CROSSHAIR_CURSOR,
        Cursor.HAND_CURSOR,
        Cursor.MOVE_CURSOR,
	Cursor.TEXT_CURSOR,
	Cursor.WAIT_CURSOR,
	Cursor.N_RESIZE_CURSOR,
	Cursor.S_RESIZE_CURSOR,
	Cursor.E_RESIZE_CURSOR,
	Cursor.W_RESIZE_CURSOR,
	Cursor.NE_RESIZE_CURSOR,
	Cursor.NW_RESIZE_CURSOR,
	Cursor.SE_RESIZE_CURSOR,
	Cursor.SW_RESIZE_CURSOR
    };

    /**
     * Current value; null until setValue or changeCursor assigns it.
     */
    private Cursor cursor;
    
    /**
     * Cursor held before the latest changeCursor call, passed to listeners as the old value.
     */
    private Cursor oldValue;
    private Choice choice;
    private PropertyChangeSupport support;

    public CursorEditor()
    {
	support = new PropertyChangeSupport( this );
	// set up the choice
	choice = new Choice();

	// Items are added in array order, so choice index i maps to cursorNames[i] and
	// cursorValues[i], which itemStateChanged relies on.
	for ( int i = 0; i < cursorNames.length; i++ )
	{
	    choice.addItem( cursorNames[ i ] );
	}
	
	add( choice );

	// listen to selection of cursors
	choice.addItemListener( this );
    }
    public Object getValue()
    {
	return cursor;
    }

    /**
     * A non-Cursor argument throws ClassCastException; null is kept and shown as DEFAULT_CURSOR.
     * No change event is fired, and Choice.select raises no ItemEvent, so itemStateChanged is not
     * re-entered.
     */
    public void setValue( Object o )
    {
	cursor = (Cursor) o;
	choice.select( getAsText() );
    }

    public String getAsText()
    {
	// Searches cursorValues for the current type and returns the name at the same index, e.g. a
	// hand cursor matches index 2, giving "HAND_CURSOR"; null or a type not in the table leaves
	// index 0.
	int index = 0;
	if ( cursor != null )  // set position
	{
	    for ( int i=0; i<cursorValues.length; i++ )
	    {
		if ( cursorValues[ i ] == cursor.getType() )
		{
		    index = i;
		    break;
		}
	    }
	}
	
	return cursorNames[ index ];
    }

    public void setAsText( String s ) throws IllegalArgumentException
    {
	changeCursor( s );
    }

    public String getJavaInitializationString()
    {
	// For a wait cursor this yields
	// java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR), reusing the constant name
	// from getAsText.
	return cursor == null ? "null" :
           new StringBuffer( "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor." ).append( getAsText() ).append( ")" ).toString();
    }

    public boolean isPaintable()
    {
	return false;
    }

    public void paintValue( Graphics g, Rectangle r )
    {
    }

    public String[] getTags()
    {
	return cursorNames;
    }

    public Component getCustomEditor()
    {
	return this;
    }

    public boolean supportsCustomEditor()
    {
	return true;
    }

    public void addPropertyChangeListener( 
        PropertyChangeListener p )
    {
	support.addPropertyChangeListener( p );
    }
    
    public void removePropertyChangeListener( 
        PropertyChangeListener p )
    {
	support.removePropertyChangeListener( p );
    }

    // private methods
    private void changeCursor( String name )
    {
	// A null value is replaced by a default cursor so oldValue is non-null and its class can be
	// inspected below.
	if ( cursor == null )
	{
	    cursor = new Cursor( Cursor.DEFAULT_CURSOR );
	}
	
	oldValue = cursor;

	try 
	{
	    Class cursorClass = oldValue.getClass();
	    // An unknown name throws NoSuchFieldException, caught by the Throwable branch, so cursor
	    // and the selection stay as they were; the fire below then passes the same object as old
	    // and new, which PropertyChangeSupport does not report.
	    Field field = cursorClass.getField( name );
	    // The constants are static, so the instance argument is not used for the read;
	    // "MOVE_CURSOR" gives Cursor.MOVE_CURSOR and a new Cursor of that type.
	    int type = field.getInt( oldValue );
	    cursor = new Cursor( type );
	    // The selection moves only after the lookup succeeded.
	    choice.select( name );
	}
	catch ( IllegalAccessException ae )
	{
	    System.err.println( new StringBuffer( "Illegal Access Exception: " ).append( ae.getMessage() ).toString() );
	} 
	catch ( ClassCastException ce )
	{
	    System.err.println( new StringBuffer( "Class is not a Cursor: " ).append( ce.getMessage() ).toString() );
	} 
	catch ( Throwable t )
	{
	    System.err.println( t );
	    System.err.println( new StringBuffer( "Error: " ).append( t.getMessage() ).toString() );
	}
	
	// signal change of cursor
	support.firePropertyChange( "", oldValue, cursor );
    }

    /**
     * Maps the chosen index back to its name so user picks take the same reflective path as
     * setAsText.
     */
    public void itemStateChanged( ItemEvent e )
    {
	// get the name of the cursor
	changeCursor( cursorNames[ choice.getSelectedIndex() ] );
    }
}
