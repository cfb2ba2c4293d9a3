/*
 * Edits a property whose value is one of a caller-defined set of options, each given as a display
 * name, a value object and a Java initializer string through the three add methods. The three
 * vectors are matched by index and the choice lists the names in the same order. Callers have to
 * add one entry to each, in the same order, before setValue or getAsText are used. Values are
 * looked up with Vector.indexOf, which compares with equals, and an unknown value falls back to
 * the first option.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

// A class that can be used for the swing components to returns values using named Java Initialization strings
public class GenericSwingEditor extends Panel implements PropertyEditor, ItemListener
{
    private Vector optionNames;
    private Vector optionValues;
    private Vector optionInitializers;
    private Choice choice;

    private Object option;

    private PropertyChangeSupport support = new PropertyChangeSupport( this );
    
    /**
     * A value not in optionValues maps to position 0, so it reads back as the first name and
     * initializer.
     */
    private int getSelectedOption()
    {
        int pos = optionValues.indexOf( option );
        if ( pos < 0 ) pos = 0;
        return pos;
    }

    public GenericSwingEditor()
    {
        choice = new Choice();
        add( choice );
        // disabled until an option is set
        choice.setEnabled( false );
        // listen to selection of option
        choice.addItemListener( this );
    }

    public Object getValue()
    {
        return option;
    }

    public void setValue( Object o )
    {
        // null selects the first option value
        if ( o == null )
        {
            // null is replaced by the first value, so the vectors must be populated first.
            o = optionValues.elementAt( 0 );
        }

        option = o;
        // Choice.select raises no ItemEvent, so setValue fires no change.
        choice.select( getAsText() );
    }

    public String getAsText()
    {
        return (String) optionNames.elementAt( getSelectedOption() );
    }

    public void setAsText( String s ) throws IllegalArgumentException
    {
        changeOption( s );
    }

    public String getJavaInitializationString()
    {
        // Initializers pair with values by index: with the second value set, the second
        // initializer is returned.
        return ( option == null ) ? "null" :
              (String) optionInitializers.elementAt( getSelectedOption() );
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
        // Returns a fresh copy of the names.
        String[] s = new String[ optionNames.size() ];
        optionNames.copyInto( s );
        return s;
    }

    public java.awt.Component getCustomEditor()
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
    private void changeOption( String name )
    {
        Object oldValue = option;
        // The name is matched in the choice and its index picks the value; an unknown name leaves
        // the selection as it was, so the currently selected option is taken again.
        choice.select( name );
        option = optionValues.elementAt( choice.getSelectedIndex() );
        // signal change of option
        support.firePropertyChange( "", oldValue, option );
    }

    /**
     * User picks go through changeOption by name, so a duplicated name resolves to its first
     * occurrence.
     */
    public void itemStateChanged( ItemEvent e )
    {
        // get the name of the option
        changeOption( (String) optionNames.elementAt( choice.getSelectedIndex() ) );
    }

    /**
     * Each name goes to both the vector and the choice, and the first name enables the choice.
     */
    public void addOptionName( String s )
    {
        if ( optionNames == null )
        {
            optionNames = new Vector( 2 );
        }
        optionNames.addElement( s );
        choice.addItem( s );
        choice.setEnabled( true );
    }

    public void addOptionValue( Object o )
    {
        if ( optionValues == null )
        {
            optionValues = new Vector( 2 );
        }
        optionValues.addElement( o );
    }

    public void addOptionInitializer( String s )
    {
        if ( optionInitializers == null )
        {			
            optionInitializers = new Vector( 2 );
        }

        // prefix the swing package name when the string holds a qualified name rather than a number
        int n = s.indexOf( '.' );
        // A '.' followed by a non-digit counts as a qualified name and gets the
        // Repository.getSwingVersion() string prepended; "0.5" or a string with no '.' stays as
        // is.
        if ( n >= 0 && !Character.isDigit( s.charAt( n + 1 ) ) )
        {
            s = new StringBuffer( Repository.getSwingVersion() ).append( s ).toString();
        }

        optionInitializers.addElement( s );
    }
}
