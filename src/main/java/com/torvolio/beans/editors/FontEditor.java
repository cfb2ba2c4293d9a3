/*
 * Edits a java.awt.Font property, offering a text form, a painted sample and a custom panel built
 * lazily on the first getCustomEditor call. The panel holds a FontSample preview, three choices
 * for family, style and size, and a button that opens a font dialog through ShowSelectorCommand.
 * Each path to a new font ends in changeFont, which stores it, refreshes the preview once the
 * panel exists and fires a change event. setValue also moves the three choices to match through
 * setChoices. styles, styleNames and styleConstants share indices, as do pointSizes and the size
 * choice.
 */
package com.torvolio.beans.editors;

import com.torvolio.ewt.FontSample;
import com.torvolio.ewt.ShowSelectorCommand;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

// Property editor for Font values
public class FontEditor implements PropertyEditor, ActionListener, ItemListener
{
    private Font font;
    /**
     * Localised during construction, so the bundle from Repository must be reachable when the
     * editor is created.
     */
    private String sampleText = localise( "fontSampleText");
    private Panel customEditor;
    private FontSample sample;
    private Choice familyChoser;
    private Choice styleChoser;
    private Choice sizeChoser;
    /**
     * Filled only by createCustomEditor; setChoices reads it, so it runs only once the panel
     * exists.
     */
    private String[] fonts;
    private String[] styleNames =
    {
        localise( "stylePlain" ),
        localise( "styleBold" ),
        localise( "styleItalic" ),
        localise( "styleBoldItalic" )
    };
    private int[] styles = 
    {
        Font.PLAIN,
        Font.BOLD,
        Font.ITALIC,
        Font.BOLD | Font.ITALIC
    };

    private String[] styleConstants =
    {
        "Font.PLAIN",
        "Font.BOLD",
        "Font.ITALIC",
        "Font.BOLD | Font.ITALIC"
    };

    /**
     * setChoices picks the first entry not smaller than the font's size.
     */
    private int[] pointSizes = { 3, 5, 8, 10, 12, 14, 18, 24, 36, 48 };
    private PropertyChangeSupport support = new PropertyChangeSupport( this );

    private void createCustomEditor()
    {
        customEditor = new Panel();
        customEditor.setLayout( new FlowLayout() );
        // Family names offered come from the default toolkit.
        fonts = Toolkit.getDefaultToolkit().getFontList();

        sample = new FontSample();
        customEditor.add( sample );
        sample.setSize( 100, 50 );
        // The sample reports edits as action events; actionPerformed copies its font in with
        // setValue.
        sample.addActionListener( this );
        
        familyChoser = new Choice();
        for ( int i=0; i<fonts.length; i++ )
        {
            familyChoser.addItem( fonts[ i ] );
        }

        familyChoser.addItemListener( this );
        customEditor.add( familyChoser );

        styleChoser = new Choice();
        for ( int i=0; i<styleNames.length; i++ )
        {
            styleChoser.addItem( styleNames[ i ] );
        }

        styleChoser.addItemListener( this );
        customEditor.add( styleChoser );

        sizeChoser = new Choice();
        for ( int i=0; i<pointSizes.length; i++ )
        {
            sizeChoser.addItem( String.valueOf( pointSizes[ i ] ) );
        }

        sizeChoser.addItemListener( this );
        customEditor.add( sizeChoser );

        Button selectorButton = new Button( localise( "FontSelectorButton" ) );
        selectorButton.addActionListener(
             new ActionListener()
             {
                 public void actionPerformed( ActionEvent e )
                 {
                     ShowSelectorCommand.showFontDialog();
                 }
             }
        );

        customEditor.add( selectorButton ); // opens the font selector dialog

        // A font set before the panel existed is reflected in the new choices and preview.
        if ( font != null )
        {
            // set choices
            setChoices();
            sample.setFont( font );
            sample.repaint();
        }
    }

    public void setValue( Object o )
    {
        changeFont( (Font) o );
        // The choices exist only after createCustomEditor, so they are synced only then.
        if ( customEditor != null )
        {
            setChoices();
        }
    }

    private void setChoices()
    {
        // we need to know where to set the choosers
        for ( int i=0; i<fonts.length; i++ )
        {
            // Family match ignores case; a family not in the list leaves the family choice where
            // it was.
            if ( fonts[ i ].equalsIgnoreCase( font.getName() ) )
            {
                familyChoser.select( i );
                break;
            }
        }

        // set the style
        for ( int i=0; i<styleNames.length; i++ )
        {
            // A style outside the four entries leaves the style choice unchanged.
            if ( font.getStyle() == styles[ i ] )
            {
                styleChoser.select( i );
                break;
            }
        }

        // set the size - find smallest size that will fit
        for ( int i=0; i<pointSizes.length; i++ )
        {
            // Sizes round up to the next listed size, e.g. 11 selects 12 and 20 selects 24; a size
            // above 48 leaves the size choice unchanged.
            if ( font.getSize() <= pointSizes[ i ] )
            {
                sizeChoser.select( i );
                break;
            }
        }
    }

    private void changeFont( Font newFont )
    {
        font = newFont;
        if ( customEditor != null )
        {
            sample.setFont( font );
            sample.repaint();
        }
        // Old and new are both null, which PropertyChangeSupport does not suppress, so listeners
        // are told on every call and read the font through getValue.
        support.firePropertyChange( "", null, null );
    }

    public Object getValue()
    {
        return font;
    }

    public String getJavaInitializationString()
    {
        String style = null;
        for( int i=0; i<styleConstants.length; i++ )
        {
            // Known styles print as constant names, e.g. Serif bold 12 gives new
            // java.awt.Font("Serif", Font.BOLD, 12); any other style prints as its number.
            if ( font.getStyle() == styles[ i ] )
            {
                style = styleConstants[ i ];
                break;
            }
        }

        if ( style == null )
        {
            style = String.valueOf( font.getStyle() );
        }

        return new StringBuffer( "new java.awt.Font(\"" ).append( font.getName() ).append( "\", " ).append( style ).append( ", " ).append( font.getSize() ).append( ")" ).toString();
    }

    // listener for sample in custom editor
    public void actionPerformed( ActionEvent e )
    {
        // Only events from the sample are handled; setValue also syncs the choices to its font.
        if ( e.getSource() == sample )
        {
            setValue( sample.getFont() );
        }
    }

    public void itemStateChanged( ItemEvent e )
    {        
        // try to make a new font object with this family - style and size
        String family = familyChoser.getSelectedItem();
        // Any of the three choices rebuilds the font from all three current selections, e.g. Serif
        // with style index 1 and size index 4 gives Serif bold 12.
        int style = styles[ styleChoser.getSelectedIndex() ];
        int size = pointSizes[ sizeChoser.getSelectedIndex() ];

        try
        {   
            // The style value also indexes styleNames in the error message below, which holds
            // because styles[i] equals i for all four entries.
            Font newFont = new Font( family, style, size );
            // changeFont does not touch the choices, so this does not loop back into
            // itemStateChanged.
            changeFont( newFont );
        }
        catch ( Exception ex )
        {
            // font could not be created and so does not change value
            System.err.println( new StringBuffer( localise( "noFontException" ) ).append( family ).append( "-" ).append( styleNames[ style ] ).append( "-" ).append( size ).toString() );
        }
    }

    public boolean isPaintable()
   {
        return true;
    }

    public void paintValue( Graphics g, Rectangle r )
    {
        // remember the old font
        Font oldFont = g.getFont();
        g.setFont( font );
        // paint the sample text
        FontMetrics fm = g.getFontMetrics();
        // y is half the space left above the ascent, so the baseline centres the ascent: for a
        // 20-pixel box and ascent 12, y is 4 and the baseline sits 16 below r.y.
        int y = ( r.height - fm.getAscent() ) / 2;
        g.drawString( sampleText, r.x, ( r.y + r.height ) - y );
        // reset the old font
        g.setFont( oldFont );
    }

    public String getAsText()
    {
        // Serif bold 12 gives "Serif,1,12", the form setAsText reads back.
        return new StringBuffer( font.getName() ).append( "," ).append( font.getStyle() ).append( "," ).append( font.getSize() ).toString();
    }

    public void setAsText( String s ) throws IllegalArgumentException
    {
        // String must be seperated by , 
        StringTokenizer st = new StringTokenizer( s, "," );
        try
        {
            // Reads three tokens in order: name, numeric style, size; tokens after the third are
            // ignored, and a missing or non-numeric token becomes IllegalArgumentException.
            setValue( new Font( st.nextToken(), Integer.parseInt( st.nextToken() ), Integer.parseInt( st.nextToken() ) ) );
        }
        catch ( Exception e )
        {
            throw new IllegalArgumentException( s );
        }
    }

    public String[] getTags()
    {
        return null;
    }

    public java.awt.Component getCustomEditor()
    {
        // The panel is created once and reused afterwards.
        if ( customEditor == null )
        {
            createCustomEditor();
        }
        return customEditor;
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        support.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        support.removePropertyChangeListener( l );
    }

    public String localise( String string )
    {
        return Repository.getLocalBundle().getString( string );
    }
}
