/*
 * Edits a java.awt.Dimension through two text fields labelled with localised strings. Pressing
 * Enter in a field or leaving it calls doit, which parses both fields and hands the pair to
 * changeDimension; setValue and setAsText also end there. changeDimension stores a new Dimension
 * and fires a change to listeners. getValue, getAsText and getJavaInitializationString read dim,
 * so setValue or setAsText has to run first.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class DimensionEditor extends Panel implements PropertyEditor, FocusListener, ActionListener
{
    /**
     * changeDimension always replaces this with a new object, so the old reference sent to
     * listeners stays intact.
     */
    private Dimension dim;
    private TextField width = new TextField( "0", 3 );
    private TextField height = new TextField( "0", 3 );

    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    public DimensionEditor()
    {
	setLayout( new FlowLayout() );
        add( new Label( localise( "width" ) ) );
	add( width );
	add( new Label( localise( "height" ) ) );
	add( height );

	width.addActionListener( this );
	height.addActionListener( this );

	width.addFocusListener( this );
	height.addFocusListener( this );
    }

    public void focusGained( FocusEvent e )
    {
    }

    public void focusLost( FocusEvent e )
    {
	// Losing focus commits the typed values just as Enter does.
	doit();
    }

    public void actionPerformed( ActionEvent e )
    {
	doit();
    }

    void doit()
    {
	int w = 0;
	int h = 0;

	// Text that is not an integer keeps that side's current value: width "abc" and height "25"
	// with dim 40x30 give 40x25. The fallback reads dim, so it needs a value set.
	try
	{
	    w = Integer.parseInt( width.getText() );
	}
	catch ( NumberFormatException nfe )
	{
	    w = dim.width;
	}

	try
	{
	    h = Integer.parseInt( height.getText() );
	}
	catch ( NumberFormatException nfe )
	{
	    h = dim.height;
	}

	changeDimension( w, h );
    }

    private void changeDimension( int w, int h )
    {
	// old may be null on the first call; PropertyChangeSupport skips the event only when old and
	// new are equal and non-null, so setting the same size again fires nothing.
	Dimension old = dim;
	dim = new Dimension( w, h );
	support.firePropertyChange( "", old, dim );
    }

    public Object getValue()
    {
	// Returns a copy, so callers cannot change the stored value.
	return new Dimension( dim );
    }

    public void setValue( Object o )
    {
	dim = (Dimension) o;
	if ( dim == null )
	{
	    // null becomes a 50 by 50 default.
	    dim = new Dimension( 50, 50 );
	}
	width.setText( String.valueOf( dim.width ) );
	height.setText( String.valueOf( dim.height ) );
	// Here old is the argument itself and the new copy equals it, so no event reaches listeners;
	// the step only swaps in a private copy.
	changeDimension( dim.width, dim.height );
    }
    
    public String getAsText()
    {
	// Produces "<width label> = 40, <height label> = 30" for a 40 by 30 value, the form setAsText
	// parses.
	return new StringBuffer( localise( "width" ) ).append( " = " ).append( dim.width ).append( ", ").append( localise( "height" ) ).append( " = " ).append( dim.height ).toString();
    }

    // expects the format produced by getAsText
    public void setAsText( String string ) throws IllegalArgumentException
    {
	// Finds the first '=', the ',' after it and the '=' after that; each number starts two
	// characters past its '=', skipping the sign and one space. For "w = 40, h = 30" the slices
	// are "40" and "30".
	int i1 = string.indexOf( '=' );
	int i2 = string.indexOf( ',', i1 );
	int i3 = string.indexOf( '=', i2 );
	int i4 = string.length();

        // check for errors
	if ( i1 < 0 || i2 < 0 || i3 < 0 ) // missing = or a , in the string
	{
	    throw new IllegalArgumentException( string );
	}

	// copy substrings
	try 
	{
	    // Any parse or index failure becomes an IllegalArgumentException carrying the input.
	    changeDimension( Integer.parseInt( string.substring( i1 + 2, i2 ) ), 
			    Integer.parseInt( string.substring( i3 + 2, i4 ) ) );
	}
	catch ( Exception e )
	{
	    throw new IllegalArgumentException( string );
	}
    }

    public String getJavaInitializationString()
    {
	// For 40 by 30 this gives "new java.awt.Dimension(40,30)".
	return new StringBuffer( "new java.awt.Dimension(" ).append( dim.width ).append( "," ).append( dim.height ).append( ")" ).toString();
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
	return null;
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

    // Internationalization
    public String localise( String s )
    {
	return Repository.getLocalBundle().getString( s );
    }
}
