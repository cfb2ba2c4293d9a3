/*
 * Generates Java source for a constructor that builds a Swing component tree described by
 * Translatable objects. write prints the constructor header and hands the root to
 * TranslatableContainer.converter, which calls back into writeObject, writeChild, writeLayout and
 * the property writers to print one statement per step. The writers share inherited state: the
 * import list, the brace depth, the class name, the first created variable (rootComponent), the
 * frame variable (frameName) and the Swing package prefix. That prefix is recorded by writeObject
 * from the first Swing class it sees, and the alignment and choice writers build their import and
 * class names from it. So those writers depend on at least one Swing object having been written
 * first.
 */
package com.torvolio.jws;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.StructuredWriter;
import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableChoice;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableFlowLayout;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableLabel;
import com.torvolio.translate.TranslatableLayout;
import com.torvolio.translate.TranslatableObject;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;

/**
 * Implements the StructuredWriter callbacks by printing statements that rebuild each described
 * component in the generated constructor.
 */
public class SwingWriter extends ClassFileWriter implements StructuredWriter
{
    ComponentFactory myfactory = null;

    public SwingWriter( ComponentFactory factory )
    {
        myfactory = factory;
    }

    /**
     * The root and its whole subtree are written between one pushBrace/popBrace pair, so every
     * statement the callbacks print lands inside the constructor body.
     */
    public void write( Translatable root )
    {
        println( "" );
        println( "public " + className + "()" );
        pushBrace();

        TranslatableContainer.converter.write( this, root );
        popBrace();
        println( "" );
    }
    /**
     * Builds a setter call from a property suffix, e.g. target "label1", significant "Text", value
     * "\"Hi\"" gives label1.setText( "Hi" );.
     */
    void writeProperty( String target, String significant, String value )
    {
        println( target + ".set" + significant + "( " + value + " );" );
    }
    String booleanToString( boolean b )
    {
        String s = "true";
        if( b == false )
            s = "false";

        return s;
    }

    String stringToString( String s )
    {
        return TemplateExpander.quote( s );
    }

    String intToString( int i )
    {
        return "" + i;
    }

    /**
     * Only red, green and blue are written, so any alpha in the colour is not carried into the
     * generated code.
     */
    String colorToString( Color c )
    {
        addImport( "java.awt.Color" );
        return "new Color( " + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + " )";
    }

    String dimensionToString( Dimension d )
    {
        addImport( "java.awt.Dimension" );
        return "new Dimension( " + d.width + ", " + d.height + " )";
    }
    
    String pointToString( Point d )
    {
        addImport( "java.awt.Point" );
        return "new Point( " + d.x + ", " + d.y +" )";
    }
    
    /**
     * The arguments follow the Insets constructor order top, left, bottom, right, e.g. insets
     * 1,2,3,4 give new Insets( 1,2, 3, 4 ).
     */
    String insetsToString( Insets i )
    {
        addImport( "java.awt.Insets" );
        return "new Insets( " + i.top + "," + i.left + ", " + i.bottom + ", " + i.right + " )";
    }

    /**
     * The style is written as its int value and the font name is put in quotes, e.g. Dialog bold
     * 12 gives new Font( "Dialog", 1, 12 ).
     */
    String fontToString( Font f )
    {
        addImport( "java.awt.Font" );
        return "new Font( \"" + f.getName() + "\", " + f.getStyle() + ", " + f.getSize() + " )";
    }
    /**
     * Every Translatable passed to the writers must also be a TranslatableObject, otherwise this
     * cast throws ClassCastException.
     */
    String getVarName( Translatable child )
    {
        return ((TranslatableObject )child).getTRJavaVarName();
    }


    /**
     * Prints the creation statement for one object and records shared state on the way: the import
     * of its full class, the Swing package prefix and the root variable name.
     */
    public void writeObject( Translatable child )
    {
        String className = getShortClassName( child );
        String fullClassName = ((TranslatableObject )child).getTRClassName();
        String varName = getVarName( child );
        initialize( varName, child );
        addImport( fullClassName );
        // Only the first Swing class seen sets the prefix, e.g. javax.swing.JButton gives
        // "javax.swing."; once set it is never changed here.
        if( getSwingPackageName() == null )
        {
            if( fullClassName.startsWith( "javax.swing." )||fullClassName.startsWith( "com.sun.java.swing." ) )
                setSwingPackageName( fullClassName.substring( 0, fullClassName.lastIndexOf( "." ) + 1 ) );
            
        }

        println( varName + " = new " + className + "();" );
        // The first object written becomes the root component, so the converter must write the
        // root before its children.
        if( rootComponent == null )
            rootComponent = varName;
    }

    /**
     * Returns the accessor a child is added through: a JFrame adds to its content pane and a
     * JScrollPane to its viewport. As a side effect, any JFrame container is remembered in
     * frameName.
     */
    String getAdder( Translatable container )
    {
        if( getShortClassName( container ).endsWith("JFrame") )
        {
            frameName = getVarName( container );
            return ".getContentPane()";
        }

        if( getShortClassName( container ).endsWith("JScrollPane"))
            return ".getViewport()";

        return "";
    }
    String getAdderVarName( Translatable container )
    {
        return getVarName( container ) + getAdder( container );
    }
    /**
     * Chooses the add form from the container's layout, e.g. a JFrame "frame1" with a flow layout
     * gives frame1.getContentPane().add(button1);.
     */
    public void writeChild( Translatable container, Translatable child )
    {
        TranslatableLayout layout = (TranslatableLayout )container;

        if( layout.isBorderLayout() )
            writeBorderLayoutChild( container, child );
        else if( layout.isGridBagLayout() )
            writeGridBagLayoutChild( container,child );
        else if( layout.isCardLayout())
            writeCardLayoutChild( container, child );
        else
        {
            String parentName = getVarName( container );
            String childName = getVarName( child );
            println( parentName+getAdder(container)+".add(" + childName +");" );
        }
    }

    /**
     * Emits addTab with the child's page name as the tab title and the child as its content.
     */
    public void writeCardLayoutChild( Translatable container, Translatable child )
    {
        String parentName = getVarName( container );
        String childName = getVarName( child );

        String name = ((TranslatableOrComponent)child).getTRPageName();
        println( parentName+getAdder( container )+".addTab( \"" + name + "\", "+ childName +" );" );
    }

    /**
     * The constraint string is wrapped in quotes, e.g. "North" gives panel1.add(button1,"North"
     * );. When the child has no constraints, the argument printed is the word null.
     */
    public void writeBorderLayoutChild( Translatable container, Translatable child )
    {
        Object constraints = ((TranslatableComponent )child).getTRLayoutConstraints();
        if( constraints != null )
            constraints = "\"" + (String )constraints + "\"";
        String parentName = getVarName( container );
        String childName = getVarName( child );
        println( parentName+getAdder( container )+".add(" + childName +"," + constraints + " ); " );

    }
    /**
     * Writes a local GridBagConstraints holding only the fields that differ from a freshly built
     * one, then adds the child with it.
     */
    public void writeGridBagLayoutChild( Translatable container, Translatable child )
    {
        String parentName = getVarName( container );
        String childName = getVarName( child );

        GridBagConstraints defGrid = new GridBagConstraints();

        GridBagConstraints grid = (GridBagConstraints )((TranslatableComponent )child).getTRLayoutConstraints();
        // A child without constraints is added with the defaults, as the layout itself would.
        if( grid == null )
            grid = defGrid;

        // The statements go in their own brace block so each sibling can declare a local named
        // grid without a clash.
        pushBrace();
        try
        {
            addImport( "java.awt.GridBagConstraints" );
            println( "GridBagConstraints grid = new GridBagConstraints();" );
            // Fields equal to the defaults are skipped, e.g. constraints that differ only by
            // weightx 1.0 produce the declaration, grid.weightx = 1.0; and the add call.
            if( grid.anchor != defGrid.anchor )
                println( "grid.anchor = " + getAnchorStr(grid.anchor) + ";" );
            if( grid.fill != defGrid.fill )
                println( "grid.fill = " + getFillStr(grid.fill) + ";" );
            if( grid.gridheight != defGrid.gridheight )
            {
                StringBuffer buff = new StringBuffer();
                buff.append("grid.gridheight = ");
                if( grid.gridheight == GridBagConstraints.REMAINDER )
                    buff.append( "GridBagConstraints.REMAINDER" );
                else if( grid.gridheight == GridBagConstraints.RELATIVE )
                    buff.append( "GridBagConstraints.RELATIVE" );
                else
                    buff.append(Integer.toString(grid.gridheight) );
                buff.append(";");
                println(buff.toString());
            }
            if( grid.gridwidth != defGrid.gridwidth )
            {
                StringBuffer buff = new StringBuffer();
                buff.append("grid.gridwidth = ");
                if( grid.gridwidth == GridBagConstraints.REMAINDER )
                    buff.append( "GridBagConstraints.REMAINDER" );
                else if( grid.gridwidth == GridBagConstraints.RELATIVE )
                    buff.append( "GridBagConstraints.RELATIVE" );
                else
                    buff.append(Integer.toString(grid.gridwidth) );
                buff.append(";");
                println(buff.toString());
            }
            if( grid.gridx != defGrid.gridx )
            {
                StringBuffer buff = new StringBuffer();
                buff.append("grid.gridx = ");
                if( grid.gridx == GridBagConstraints.RELATIVE )
                    buff.append( "GridBagConstraints.RELATIVE" );
                else
                    buff.append(Integer.toString(grid.gridx) );
                buff.append(";");
                println(buff.toString());
            }
            if( grid.gridy != defGrid.gridy )
            {
                StringBuffer buff = new StringBuffer();
                buff.append("grid.gridy = ");
                if( grid.gridy == GridBagConstraints.RELATIVE )
                    buff.append( "GridBagConstraints.RELATIVE" );
                else
                    buff.append(Integer.toString(grid.gridy) );
                buff.append(";");
                println(buff.toString());
            }

            // Insets are compared by value with equals, not by reference, because the default and
            // the child each hold their own Insets object.
            if( grid.insets.equals( defGrid.insets ) == false )
            {
                addImport( "java.awt.Insets" );
                println( "grid.insets = new Insets( " + grid.insets.top + ", " +grid.insets.left + ", " + grid.insets.bottom + ", " + grid.insets.right + " );");
            }
            if( grid.ipadx != defGrid.ipadx )
                println( "grid.ipadx = " + getStr(grid.ipadx) + ";" );
            if( grid.ipady != defGrid.ipady )
                println( "grid.ipady = " + getStr(grid.ipady) + ";" );
            if( grid.weightx != defGrid.weightx )
                println( "grid.weightx = " + grid.weightx + ";" );
            if( grid.weighty != defGrid.weighty )
                println( "grid.weighty = " + grid.weighty + ";" );
            println( parentName+getAdder(container)+".add(" + childName +", grid );" );
        }
        catch(Exception e)
        {
            // A failure is only printed. The popBrace below still runs, so the brace depth stays
            // balanced for the rest of the output.
            e.printStackTrace();
        }
        popBrace();
    }


    /**
     * Writes REMAINDER and RELATIVE by name and other values as numbers; the symbolic names carry
     * the same int values, so the generated code behaves the same either way.
     */
    private String getStr(int i)
    {
      switch(i)
      {
        case GridBagConstraints.REMAINDER:
            return "GridBagConstraints.REMAINDER";
        case GridBagConstraints.RELATIVE:
            return "GridBagConstraints.RELATIVE";
        default:
            return Integer.toString(i);
      }
    }

    /**
     * Fill values other than the four named ones are written as plain numbers.
     */
    private String getFillStr(int i)
    {
      switch(i)
      {
        case GridBagConstraints.BOTH:
            return "GridBagConstraints.BOTH";
        case GridBagConstraints.NONE:
            return "GridBagConstraints.NONE";
        case GridBagConstraints.HORIZONTAL:
            return "GridBagConstraints.HORIZONTAL";
        case GridBagConstraints.VERTICAL:
            return "GridBagConstraints.VERTICAL";
        default:
            return Integer.toString(i);
      }
    }

    /**
     * Only the nine compass anchors are written by name; any other anchor value is written as its
     * number.
     */
    private String getAnchorStr(int i)
    {
      switch(i)
      {
        case GridBagConstraints.CENTER:
            return "GridBagConstraints.CENTER";
        case GridBagConstraints.NORTH:
            return "GridBagConstraints.NORTH";
        case GridBagConstraints.NORTHEAST:
            return "GridBagConstraints.NORTHEAST";
        case GridBagConstraints.EAST:
            return "GridBagConstraints.EAST";
        case GridBagConstraints.SOUTHEAST:
            return "GridBagConstraints.SOUTHEAST";
        case GridBagConstraints.SOUTH:
            return "GridBagConstraints.SOUTH";
        case GridBagConstraints.SOUTHWEST:
            return "GridBagConstraints.SOUTHWEST";
        case GridBagConstraints.WEST:
            return "GridBagConstraints.WEST";
        case GridBagConstraints.NORTHWEST:
            return "GridBagConstraints.NORTHWEST";
        default:
            return Integer.toString(i);
      }
    }
    /**
     * Choice containers are written with the same layout dispatch as ordinary containers.
     */
    public void writeOrChild( TranslatableOrContainer parent, TranslatableOrComponent child )
    {
        writeChild( parent, child );
    }

    /**
     * This and the other final strings below are the property suffixes handed to writeProperty,
     * e.g. Layout becomes setLayout.
     */
    final String LAYOUT = "Layout";
    /**
     * The target includes the adder, so a JFrame gets frame1.getContentPane().setLayout(...). The
     * layout checks below are independent ifs, so if more than one matches, the last match decides
     * the text.
     */
    public void writeLayout( TranslatableLayout layout )
    {
        String parentName = getAdderVarName(layout);
        String strlayout = null;

        if( layout.isBorderLayout() )
        {
            strlayout = "new BorderLayout()";
            addImport("java.awt.BorderLayout");
        }
        if( layout.isFlowLayout() )
        {
            strlayout = "new FlowLayout()";
            // The alignment is numbered as TranslatableFlowLayout numbers it: 0 left, 1 right,
            // 2 centre.
            if( layout instanceof TranslatableFlowLayout )
            {
                TranslatableFlowLayout flow = (TranslatableFlowLayout )layout;
                // Example: alignment 2, hgap 5 and vgap 5 give new FlowLayout( FlowLayout.CENTER,
                // 5, 5 ).
                strlayout = "new FlowLayout( FlowLayout." + new String[]{ "LEFT", "RIGHT", "CENTER" }[flow.getTRFlowAlignment()]
                    + ", " + flow.getTRFlowHGap() + ", " + flow.getTRFlowVGap() + " )";
            }
            addImport("java.awt.FlowLayout");
        }
        if( layout.isGridLayout() )
        {
            strlayout = "new GridLayout()";
            addImport("java.awt.GridLayout");
        }
        if( layout.isGridBagLayout() )
        {
            strlayout = "new GridBagLayout()";
            addImport("java.awt.GridBagLayout");
        }
        // A null layout writes setLayout( null ) and adds no import.
        if( layout.isNullLayout() )
        {
            strlayout = "null";
        }
        if( layout.isSuperGridLayout() )
        {
            strlayout = "new SuperGridLayout()";
            addImport("com.torvolio.diamonds.SuperGridLayout");
        }

        // A layout none of the checks recognise produces no output at all.
        if( strlayout == null )
            return;

        if( layout.isGridBagLayout() == true )
        {
            TranslatableGridBagLayout grid = (TranslatableGridBagLayout )layout;

            int[] cw = grid.getTRGridBagColumnWidths();
            int[] rh = grid.getTRGridBagRowHeights();
            double[] cwts = grid.getTRGridBagColumnWeights();
            double[] rwts = grid.getTRGridBagRowWeights();

            // When any sizing array is set, a local GridBagLayout named gbl is built in its own
            // brace block so its arrays can be assigned before setLayout. Otherwise a plain new
            // GridBagLayout() is set.
            if( cw != null || rh != null || cwts != null || rwts != null )
            {
                // An array left unset is written empty, which the layout treats as unset.
                cw = ( cw == null ) ? new int[0] : cw;
                rh = ( rh == null ) ? new int[0] : rh;
                cwts = ( cwts == null ) ? new double[0] : cwts;
                rwts = ( rwts == null ) ? new double[0] : rwts;
                pushBrace();
                println( "GridBagLayout gbl = new GridBagLayout();" );
                StringBuffer line;
                line = new StringBuffer();
                line.append("gbl.columnWidths = new int[]{ ");
                // The separator is added before every element but the last, e.g. widths {10, 20}
                // give gbl.columnWidths = new int[]{ 10, 20 };.
                for( int i = 0; i < cw.length; i++ )
                {

                    line.append("" + cw[i] );
                    if( i < cw.length-1 )
                        line.append( ", " );
                }
                line.append(" };");
                println(line.toString());
                line = new StringBuffer();
                line.append("gbl.rowHeights = new int[]{ ");
                for( int i = 0; i < rh.length; i++ )
                {
                    line.append("" + rh[i] );
                    if( i < rh.length-1 )
                        line.append(", ");
                }
                line.append(" };");
                println(line.toString());
                line = new StringBuffer();
                line.append("gbl.columnWeights = new double[]{ ");
                for( int i = 0; i < cwts.length; i++ )
                {
                    line.append("" + cwts[i] );
                    if( i < cwts.length-1 )
                        line.append(", ");
                }
                line.append(" };");
                println(line.toString());
                line = new StringBuffer();
                line.append("gbl.rowWeights = new double[]{ ");
                for( int i = 0; i < rwts.length; i++ )
                {
                    line.append("" + rwts[i] );
                    if( i < rwts.length-1 )
                        line.append(", ");
                }
                line.append(" };");
                println(line.toString());

                println( parentName + ".setLayout( gbl ); ");
                popBrace();
            }
            else
                writeProperty( parentName, LAYOUT, strlayout );
        }
        else
            writeProperty( parentName, LAYOUT, strlayout );
    }

    final String DIMENSION = "Size";
    /**
     * Emits setSize with a new Dimension, e.g. 100 by 50 gives item.setSize( new Dimension( 100,
     * 50 ) );.
     */
    public void writeDimensions( Translatable item, Dimension dim )
    {
        String varName = getVarName( item );
        writeProperty( varName, DIMENSION, dimensionToString( dim ) );
    }

    final String INSETS = "Insets";
    public void writeMargins( Translatable item, Insets insets )
    {
        String varName = getVarName( item );
        writeProperty( varName, INSETS, this.insetsToString( insets ) );
    }

    final String XY = "Location";
    public void writeXY( Translatable item, Point point )
    {
        String varName = getVarName( item );
        writeProperty( varName, XY, this.pointToString( point ) );
    }
    final String ENABLED = "Enabled";
    public void writeEnabled( Translatable item, boolean value )
    {
        String varName = getVarName( item );
        writeProperty( varName, ENABLED, this.booleanToString( value ) );
    }

    final String VISIBLE = "Visible";
    public void writeVisible( Translatable item, boolean value )
    {
        String varName = getVarName( item );
        writeProperty( varName, VISIBLE, this.booleanToString( value ) );
    }

    final String LABELTEXT = "Text";
    public void writeLabelString( Translatable item, String value )
    {
        String varName = getVarName( item );
        writeProperty( varName, LABELTEXT, this.stringToString( value ) );
    }

    final String HORIZALIGN = "HorizontalAlignment";
    /**
     * Maps the TranslatableLabel alignment codes to SwingConstants names and imports
     * SwingConstants only when a name is used. Any other value is written as its raw number.
     */
    public void writeLabelHorizAlignment( Translatable item, int value )
    {
        String valStr = null;
        switch( value )
        {
            case TranslatableLabel.ALIGN_LEFT:
            {
                valStr = "SwingConstants.LEFT";

                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            case TranslatableLabel.ALIGN_RIGHT:
            {
                valStr = "SwingConstants.RIGHT";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            case TranslatableLabel.ALIGN_CENTER:
            {
                valStr = "SwingConstants.CENTER";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            default:
            {
                valStr = "" + value;
            }
        }
        String varName = getVarName( item );
        writeProperty( varName, HORIZALIGN, valStr );
    }
    final String VERTALIGN = "VerticalAlignment";
    /**
     * Works like the horizontal writer but maps the centre, top and bottom codes.
     */
    public void writeLabelVertAlignment( Translatable item, int value )
    {
        String valStr = null;
        switch( value )
        {
            case TranslatableLabel.ALIGN_CENTER:
            {
                valStr = "SwingConstants.CENTER";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            case TranslatableLabel.ALIGN_TOP:
            {
                valStr = "SwingConstants.TOP";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            case TranslatableLabel.ALIGN_BOTTOM:
            {
                valStr = "SwingConstants.BOTTOM";
                addImport( getSwingPackageName()+"SwingConstants" );
                break;
            }
            default:
            {
                valStr = "" + value;
            }
        }
        String varName = getVarName( item );
        writeProperty( varName, VERTALIGN, valStr );
    }

    final String COLUMNS = "Columns";
    public void writeTextNumColumns( Translatable item, int value )
    {
        String varName = getVarName( item );
        writeProperty( varName, COLUMNS, "" + value );
    }
    final String ROWS = "Rows";
    public void writeTextNumRows( Translatable item, int value )
    {
        String varName = getVarName( item );
        writeProperty( varName, ROWS, "" + value );
    }
    final String EDITABLE = "Editable";
    public void writeTextEditable( Translatable item, boolean value )
    {
        String varName = getVarName( item );
        writeProperty( varName, EDITABLE,  this.booleanToString( value ) );
    }

    /**
     * For a JList, prints an anonymous AbstractListModel whose data array holds the choices. For a
     * JComboBox, prints one addItem call per entry of items. Any other class gets no output. Both
     * class tests match on the Swing package prefix plus the class name.
     */
    public void writeChoiceItems( Translatable item, String[] items )
    {
        TranslatableObject object = (TranslatableObject )item;
        if( object.getTRClassName().endsWith(  getSwingPackageName()+"JList" ) )
        {
            addImport( getSwingPackageName()+"AbstractListModel" );
            println( ""+object.getTRJavaVarName() + ".setModel( new AbstractListModel()" );
            pushBrace();

            println( "String []data = new String[] ");
            pushBrace();
            // The list strings are read from the choice object itself rather than from the items
            // argument.
            String[] choices = ((TranslatableChoice )object).getTRChoiceItems();
            for( int i =0; i < choices.length; i++ )
            {
                indent();
                print( TemplateExpander.quote( choices[i] ) );
                // Each entry goes on its own indented line, and a comma follows every entry but
                // the last, e.g. {"a","b"} gives "a", and then "b".
                if( i+1 < choices.length )
                    print( ", " );
                println( "" );
            }
            // the array initializer is closed with "};" instead of a plain brace
            blevel--;
            println( "};" );
            println( "" );
            println( "public int getSize()" );
            pushBrace();
            println( "return data.length;" );
            popBrace();
            println( "" );
            println( "public Object getElementAt( int index )" );
            pushBrace();
            println( "return data[ index ];" );

            popBrace();
            // The first popBrace closes getElementAt and the second closes the anonymous class
            // body, which the ); line then ends as the setModel call.
            popBrace();
            println( ");" );
        }
        else if( object.getTRClassName().endsWith(  getSwingPackageName()+"JComboBox" ) )
        {
            for( int i =0; i < items.length; i++ )
                println( object.getTRJavaVarName() + ".addItem( " + TemplateExpander.quote( items[i] ) + " );" );
        }
    }

    final String BACKGROUND = "Background";
    /**
     * A null colour writes nothing, so the component keeps whatever background it starts with.
     */
    public void writeBackgroundColor( Translatable item, Color value )
    {
        if( value == null )
            return;
        String varName = getVarName( item );
        writeProperty( varName, BACKGROUND, this.colorToString( value ) );
    }


    final String FOREGROUND = "Foreground";
    /**
     * As with the background, a null colour leaves the foreground unset in the generated code.
     */
    public void writeForegroundColor( Translatable item, Color value )
    {
        if( value == null )
            return;
        String varName = getVarName( item );
        writeProperty( varName, FOREGROUND, this.colorToString( value ) );
    }

    final String FONT = "Font";
    /**
     * Emits setFont with a new Font built by fontToString, which also adds the java.awt.Font
     * import.
     */
    public void writeFont( Translatable item, Font value )
    {
        String varName = getVarName( item );
        writeProperty( varName, FONT, this.fontToString( value ) );
    }

}
