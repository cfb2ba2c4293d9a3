/*
 * Models a JRootPane at design time as a small tree of helper elves. The glass pane is looked up
 * as child 0, the layered pane as child 1, and the content pane is a child of the layered pane.
 * Once both panes exist, added children, layout reads and writes, and translation queries are
 * redirected to the content pane, while menu bars go to the layered pane.
 * initialiseObjectProperties binds the live JRootPane to the pane elves' objects and gives each
 * pane an init datum built from the root's variable name, which setVarName refreshes. Code
 * generation emits only a menu-bar setter, since the panes are obtained through getter expressions
 * rather than being added.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ElfObjectEvent;
import com.torvolio.elf.java.lang.ElfObjectListener;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JLayeredPane;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JRootPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JRootPaneElf extends JComponentElf
                         implements CompositeController
{
    //Need to be careful of this in the serialisation purposes
    static final long serialVersionUID = -9062197349585818942L;
    							  
    /**
     * Set by setCollapsed and reported by isCollapsed; it mirrors the elided state last applied to
     * the three panes.
     */
    boolean collapsed = false;
    
    public JRootPaneElf()
    {
        // The order of the two addChild calls fixes the child positions: the glass pane becomes
        // child 0 and the layered pane child 1, the indices that createGlassPaneElf and
        // createLayeredPaneElf read back. Both calls happen while fewer than two children exist,
        // so addChild hands them to the superclass instead of redirecting them.
        try
        {
            ContainerElf glassPaneElf = (ContainerElf) ObjectElf.newElf( 
                                            "com.sun.java.swing.JPanel",
                                            getElfContext() );
            
            glassPaneElf.setVarBaseName( "glassPane" );
            glassPaneElf.allocateVariableNames();
            addChild( glassPaneElf );
            
            JLayeredPaneElf layeredPaneElf = (JLayeredPaneElf) 
                                        ObjectElf.newElf( 
                                            "com.sun.java.swing.JLayeredPane",
                                            getElfContext() );
            layeredPaneElf.allocateVariableNames();
            addChild( layeredPaneElf );
            
            ContainerElf contentPaneElf = (ContainerElf) 
                                            ObjectElf.newElf(
                                                "com.sun.java.swing.JPanel",
                                                layeredPaneElf.getElfContext() );
            contentPaneElf.setVarBaseName( "contentPane" );
            contentPaneElf.allocateVariableNames();
            layeredPaneElf.addChild( contentPaneElf );
             
            // All four elves share this root pane as their composite controller.
            setCompositeController( this );
            layeredPaneElf.setCompositeController( this );
            contentPaneElf.setCompositeController( this );
            glassPaneElf.setCompositeController( this );
        }
        catch( ElfException ex )
        {
            // On any ElfException the remaining panes are not built, and the failure is only
            // printed.
            ex.printStackTrace();
        }    
    }
    
    public boolean isContainer()
    {
        return true;
    }
    
    public void realise()
    throws CreateObjectElfException
    {
        // Properties are initialised first, so the JRootPane already uses the glass and content
        // pane objects before any pane child is realised.
        initialiseObjectProperties();

		fixupHighlighting();
		
        //Realise the children of the glass pane and the layered pane
        ComponentElf glassPaneElf;
        glassPaneElf = getGlassPaneElf();
        // Only the children of the two panes are realised here; the pane elves themselves are
        // bound to the JRootPane's own pane objects by the lookups.
        Enumeration enumeration = glassPaneElf.getChildren().elements();
        while( enumeration.hasMoreElements() )
        {
            ((ObjectElf)enumeration.nextElement()).realise();
        } 
        JLayeredPaneElf layeredPaneElf;
        layeredPaneElf = getLayeredPaneElf();
        enumeration = layeredPaneElf.getChildren().elements();
        while( enumeration.hasMoreElements() )
        {
            ((ObjectElf)enumeration.nextElement()).realise();
        }    

        // The layered pane's properties are applied after its children have been realised.
        layeredPaneElf.initialiseObjectProperties();
        
        //Realise normally if we have no parent
        if( getParent() == null )
        {
            super.realise();
        }
    }
    
    public boolean isAutoSelectable()
    {
        return false;
    }
    
    /**
     * Returns an empty string; the panes are reached in generated code through the getter
     * expressions set up in initialiseObjectProperties.
     */
    public String generateAddMethod()
    {
        return "";
    }
    
    public void generateAddChildren( StringWriter codeWriter,
                                     BufferedWriter lineWriter, 
                                     int indentLevel )
    {
        //Do nothing -- we don't "add" components as addChild is specialised
    }
    
    public void initialiseObjectProperties()
    {
        super.initialiseObjectProperties();
		
        //Keep glass pane in sync with us
        final ObjectElf glassPaneElf = getGlassPaneElf();
        // Points the JRootPane at the glass pane elf's object now, and the listener below repeats
        // this whenever that elf reports its object changed.
        try
        {
            ((JRootPane)getObject()).setGlassPane(
                (Component)glassPaneElf.getObject() );
        }
        catch( CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        glassPaneElf.addElfObjectListener( new ElfObjectListener()
        {
            public void objectChanged( ElfObjectEvent evt )
            {
                try
                {
                    ((JRootPane)getObject()).setGlassPane(
                        (Component)getGlassPaneElf().getObject() );
                }
                catch( CreateObjectElfException e )
                {
                    //Unspecific failure, we can't recover
                    e.printStackTrace();
                }
            }
        } );
        // Generated code fetches the glass pane instead of constructing it. For a root named root
        // and a glass pane whose short class name is JPanel, the expression is
        // (JPanel)root.getGlassPane().
        glassPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
											this, 
                                            "(" +
                                            glassPaneElf.getShortClassName() +
                                            ")" + 
                                            getVarName() + 
                                            ".getGlassPane()" ) ) );
        glassPaneElf.setNotDeletable( true );
                                            
        
        JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
        layeredPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
											this, 
                                            getVarName() + 
                                            ".getLayeredPane()" ) ) );
                                            
        //Keep content pane in sync with us, also track it
        ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();
        try
        {
            // The current content pane's layout is read before the swap and set on the new content
            // pane, so the layout carries over. The listener below repeats the same swap whenever
            // the content pane elf's object changes.
            JRootPane rootPaneObject = (JRootPane) getObject();
            LayoutManager layout = rootPaneObject.getContentPane().getLayout();
            rootPaneObject.setContentPane( (Container)contentPaneElf.getObject() );
            rootPaneObject.getContentPane().setLayout( layout );
        }
        catch( ElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        contentPaneElf.addElfObjectListener( new ElfObjectListener()
        {
            public void objectChanged( ElfObjectEvent evt )
            {
                try
                {
                    JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
                    
                    JRootPane rootPaneObject = (JRootPane) getObject();
                    LayoutManager layout = rootPaneObject.getContentPane().getLayout();
                    rootPaneObject.setContentPane( (Container)layeredPaneElf.getContentPaneElf().getObject() );
                    rootPaneObject.getContentPane().setLayout( layout );
                }
                catch( CreateObjectElfException e )
                {
                    //Unspecific failure, we can't recover
                    e.printStackTrace();
                }
            }
        } );
        // The content pane datum is tied to the layered pane, yet its expression goes through the
        // root, for example (JPanel)root.getContentPane().
        contentPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
                                            layeredPaneElf,
                                            "(" +
                                            contentPaneElf.getShortClassName() +
                                            ")" + getVarName() + 
                                            ".getContentPane()" ) ) );
        // The content and layered panes, like the glass pane above, are marked not deletable.
        contentPaneElf.setNotDeletable( true );
        layeredPaneElf.setNotDeletable( true );
    }
    
    /**
     * Returns null if the JRootPane object can't be obtained, and createGlassPaneElf then returns
     * null as well.
     */
    protected Component getGlassPane()
    {
        try
        {
            return ((JRootPane)getObject()).getGlassPane();
        }
        catch( com.torvolio.elf.java.lang.CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        
        return null;
    }
    
    protected JLayeredPane getLayeredPane()
    {
        try
        {
            return ((JRootPane)getObject()).getLayeredPane();
        }
        catch( com.torvolio.elf.java.lang.CreateObjectElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Each call runs createGlassPaneElf, which rebinds child 0 to the JRootPane's current glass
     * pane object. A new elf is created and added only while the root has no children.
     */
    public ComponentElf getGlassPaneElf()
    {
        return createGlassPaneElf(getGlassPane());
    }
    
    public JLayeredPaneElf getLayeredPaneElf()
    {
        return createLayeredPaneElf(getLayeredPane());
    }
    
    /**
     * Reuses child 0 when present, otherwise makes a new elf of the glass pane's runtime class; a
     * null pane or an ElfException gives null. The child count is checked again after setObject,
     * so a newly made elf is added only once.
     */
    protected ComponentElf createGlassPaneElf( Component glassPane )
    {
        ComponentElf glassPaneElf = null;
        try
        {
            //Look after the glass pane 
            if( glassPane != null )
            {
                //Reuse created object if it's there...
                if( getChildren().size() < 1 )
                {
                    glassPaneElf = (ComponentElf) ObjectElf.newElf( 
                                        glassPane.getClass().getName(),
                                        getElfContext() );
                    glassPaneElf.setVarName( "glassPane" );
                    glassPaneElf.allocateVariableNames();
                }
                else
                {
                    glassPaneElf = (ComponentElf) getChildren().elementAt( 0 );                	
                }
                
                try
                {
                    glassPaneElf.setObject( glassPane );
                }
                catch( CantSerializeException e )
                {
                    e.printStackTrace();
                }
                
                //Add it if it isn't already added
                if( getChildren().size() < 1 )
                    addChild( glassPaneElf );
            }
        }
        catch( com.torvolio.elf.java.lang.ElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
            return null;
        }
        
        return glassPaneElf;
    }
    
    /**
     * Follows the same pattern for child 1: it reuses that child when at least two children exist,
     * otherwise it creates an elf of the layered pane's class and appends it. The layered pane's
     * properties are initialised on every call, so each getLayeredPaneElf also refreshes them.
     */
    protected JLayeredPaneElf createLayeredPaneElf( JLayeredPane layeredPane )
    {
        JLayeredPaneElf layeredPaneElf = null;
        try
        {
            //Look after the layered pane 
            if( layeredPane != null )
            {
                //Reuse created object if it's there...
                if( getChildren().size() < 2 )
                {
                    layeredPaneElf = (JLayeredPaneElf) ObjectElf.newElf( 
                                                        layeredPane.getClass().getName(),
                                                        getElfContext() );
                    layeredPaneElf.allocateVariableNames();
                }
                else
                {
                    layeredPaneElf = (JLayeredPaneElf) getChildren().elementAt( 1 );                    
                }
                
                try
                {
                    layeredPaneElf.setObject( layeredPane );
                }
                catch( CantSerializeException e1 )
                {
                    e1.printStackTrace();
                }
                
                //Add it if it isn't already added
                if( getChildren().size() < 2 )
                    addChild( layeredPaneElf );
                                                      
                layeredPaneElf.initialiseObjectProperties();
            }
        }
        catch( com.torvolio.elf.java.lang.ElfException e )
        {
            //Unspecific failure, we can't recover
            e.printStackTrace();
            return null;
        }
        
        return layeredPaneElf;
    }
    
    public void addChild( UIComponentInterface childElf )
    throws CantAddChildException
    {
        addChild( childElf, -1 );
    }
    
    /**
     * Once both panes are present, a JMenuBarElf goes to the layered pane, where
     * generateSpecialCode and getTRChildren look for it, and anything else goes into the content
     * pane. Before that, as during construction, children are stored directly on the root.
     */
    public void addChild( UIComponentInterface childElf, int index ) 
    throws CantAddChildException
    {
        //We want the children added to the layered pane's content pane
        // rather than its children
        if( getChildren().size() >= 2 )
        {
            if( childElf instanceof JMenuBarElf )
            {
                getLayeredPaneElf().addChild( childElf, index );
            }
            else
            {
                getLayeredPaneElf().getContentPaneElf().
                                        addChild( childElf, index );
            }
        }
        else
            super.addChild( childElf, index );
    }
    
    public void generateSpecialCode( StringWriter codeWriter, 
                                     BufferedWriter lineWriter, 
                                     int indentLevel )
    {
        try
        {
            ObjectElf menuBarElf = null;
            // Only the first JMenuBarElf among the layered pane's children is used. With none,
            // nothing is written, not even the indent.
            Vector layeredChildrenVector = getLayeredPaneElf().getChildren();
            if( layeredChildrenVector != null )
            {
                //Find the menu bar (if there is one)
                Enumeration enumeration = layeredChildrenVector.elements();
                
                while( menuBarElf == null && enumeration.hasMoreElements() )
                {
                    AWTComponentElf elf = (AWTComponentElf)enumeration.nextElement();
                    if( elf instanceof JMenuBarElf )
                        menuBarElf = (JMenuBarElf) elf;
                }
            }
            
            if( menuBarElf == null )
                return;
                    
            TemplateExpander.indent( codeWriter, indentLevel );
        
            //Use setJMenuBar if the helped class has it, otherwise setMenuBar
            Class helpedClass = getHelpedClass();
            // For a root named root and a menu bar menuBar1, this writes
            // root.setJMenuBar(menuBar1); when getMethod finds a public setJMenuBar(JMenuBar) on
            // the helped class, and root.setMenuBar(menuBar1); when it throws
            // NoSuchMethodException.
            try
            {
                helpedClass.getMethod( "setJMenuBar", 
                                       new Class[]{JMenuBar.class} );
                
                codeWriter.write( getVarName() + 
                                  ".setJMenuBar(" );
            }
            catch( NoSuchMethodException e )
            {
                codeWriter.write( getVarName() + 
                                  ".setMenuBar(" );
            }
            catch( SecurityException e )
            {
            }
            
            codeWriter.write( menuBarElf.getVarName() + ");" );
            lineWriter.newLine(); lineWriter.flush();
        }
        catch( Throwable e )
        {
        	// Any failure is printed, and text already written to codeWriter stays there.
        	e.printStackTrace();
        }
    }
    
  	/**
  	 * Elides the layered, content and glass panes together and records the flag for isCollapsed;
  	 * each getter call here re-runs the pane lookups.
  	 */
  	public void setCollapsed( boolean onOff )
  	{
  	    getLayeredPaneElf().setElided( onOff );
  	    getLayeredPaneElf().getContentPaneElf().setElided( onOff );
  	    getGlassPaneElf().setElided( onOff );
  	    collapsed = onOff;
    }
    
    public boolean isCollapsed()
    {
        return collapsed;
    }
    
    /**
     * Writes the layout property to the layered pane's content pane;
     *  other properties are written as usual.
     */
    public void writePropertyDatum( PropertyInfo propertyInfo, 
                                    PropertyDatum propertyDatum )
    throws DuplicateVarNameWarningException, 
           InvocationTargetException,
           CantSerializeException
    {
        // Only the property named layout is redirected, so the content pane holds the layout that
        // getLayoutElf reads back.
        if( propertyInfo.getName().equals( "layout" ) )
        {
            //Layouts go into the layered pane's content pane
            getLayeredPaneElf().getContentPaneElf().writePropertyDatum( 
                                                        propertyInfo, 
                                                        propertyDatum );
        }
        else
        {
            super.writePropertyDatum( propertyInfo, propertyDatum );
        }
    }
    
    /**
     * Reads the layout from the content pane, matching where writePropertyDatum and setLayoutElf
     * store it.
     */
    public ObjectElf getLayoutElf()
    {
        return getLayeredPaneElf().getContentPaneElf().getLayoutElf();
    }
    
	public void setLayoutElf( ObjectElf layoutElf )
    {
        //Pass this on to the layered pane's content pane
        getLayeredPaneElf().getContentPaneElf().setLayoutElf( layoutElf );
    }            
            
    /**
     * Does nothing for a root pane.
     */
    public void fixOldComponent()
    {
    }
    
    /**
     * The pane init datums embed the root's variable name, so they are rebuilt after every rename.
     * Renaming the root to frameRoot makes the layered pane's expression
     * frameRoot.getLayeredPane().
     */
    public void setVarName( String varName )
    {
        super.setVarName( varName );
        
        //Have to update our owned stuff
        JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
        layeredPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
											this, 
                                            getVarName() + 
                                            ".getLayeredPane()" ) ) );
        
        ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();
        contentPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
                                            layeredPaneElf,
                                            "(" +
                                            contentPaneElf.getShortClassName() +
                                            ")" + 
                                            getVarName() + 
                                            ".getContentPane()" ) ) );
        
        //Keep glass pane in sync with us
        ObjectElf glassPaneElf = getGlassPaneElf();
        glassPaneElf.setInitDatum( new NewInitDatum(new SwingInitialisationObject(
											this, 
                                            "(" +
                                            glassPaneElf.getShortClassName() +
                                            ")" + 
                                            getVarName() + 
                                            ".getGlassPane()" ) ) );                                            
    }
    
	/**
	 * Collects the content pane's translatable children first, then appends at most one menu bar:
	 * the first JMenuBarElf among the layered pane's children.
	 */
	public Enumeration getTRChildren()
	{
		Vector returnVector = new Vector();
		Enumeration enumeration = getLayeredPaneElf().getContentPaneElf().getTRChildren();
		while( enumeration.hasMoreElements() )
		    returnVector.addElement( enumeration.nextElement() );
		
		//Add the menu bar too
		Vector layeredVector = getLayeredPaneElf().getChildren();
		for( int i = 0; i < layeredVector.size(); ++i )
		    if( layeredVector.elementAt(i) instanceof JMenuBarElf )
		    {
		        returnVector.addElement( 
		                                layeredVector.elementAt(i) );
		        break;
		    }
		
		return returnVector.elements();
	}
    
    /**
     * The layout used for translation is taken from the content pane, which is where non-menu
     * children are placed.
     */
    public TranslatableLayout getChildrenLayout()
	{
	    return getLayeredPaneElf().getContentPaneElf();
	}
}
