/*
 * Models a JFrame as a container whose Swing contents sit under an elf for its root pane.
 * postInitialiseElf wraps the frame's existing root pane and makes this object the composite
 * controller of it and of its layered, content and glass pane elfs. addChild keeps root panes, AWT
 * menu bars and windows as direct children, sends Swing menu bars to the layered pane and the rest
 * to the content pane, and the layout property goes there too. getRootPaneElf rebinds child 0 to
 * the live root pane on every call, so the root pane elf must stay first. generateSpecialCode
 * emits the menu bar setters, and fixOldComponent rebuilds frames into this shape.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.FrameElf;
import com.torvolio.elf.java.awt.MenuBarElf;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CompositeController;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.NewInitDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.translate.TranslatableLayout;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JRootPane;

public class JFrameElf extends FrameElf implements CompositeController, RootPaneContainerElf {

    static final long serialVersionUID = -9062197349585818942L;

    /**
     * Written only by setCollapsed, after it has pushed the same value to the root pane elf.
     */
    boolean collapsed = false;

    public void postInitialiseElf() {
        try {
            // The frame's own root pane is wrapped; as a JRootPaneElf it goes through addChild to
            // the superclass and becomes the child 0 that createRootPaneElf reads back.
            JRootPaneElf rootPane = (JRootPaneElf) newElf( "javax.swing.JRootPane", ((JFrame) getObject())
                .getRootPane(),
                getElfContext() );
            rootPane.allocateVariableNames();
            addChild( rootPane );
            setCompositeController( this );
            rootPane.setCompositeController( this );
            ( rootPane.getLayeredPaneElf() ).setCompositeController( this );
            ( rootPane.getLayeredPaneElf().getContentPaneElf() ).setCompositeController( this );
            ( rootPane.getGlassPaneElf() ).setCompositeController( this );
        } catch ( ElfException e ) {
            e.printStackTrace();
        }
    }

    public boolean isContainer() {
        return true;
    }

    public void realise() throws CreateObjectElfException {
        // Unlike JDialogElf, no parent is shown here; the frame is only titled with its variable
        // name before the superclass realise.
        JFrame thisObject = (JFrame) getObject();
        if ( thisObject != null ) {// paranoia
            thisObject.setTitle( getVarName() );
            //
            // if this is a JFrame,
            // set the size to some "less stupid" value
            //
            if ( getLongClassName().equals( "javax.swing.JFrame" ) ) {
                // The 100 by 50 size is applied only to an exact JFrame, so subclasses keep their
                // own size.
                thisObject.setSize( 100, 50 );
            }
        }
        super.realise();
    }

    protected String generateAddMethod() {
        // Empty text is returned in place of whatever the superclass would supply.
        return "";
    }

    public void addChild( UIComponentInterface newChild )
        throws CantAddChildException {
        // -1 is carried unchanged to whichever elf receives the child.
        addChild( newChild, -1 );
    }

    public void addChild( UIComponentInterface newChild, int index )
        throws CantAddChildException {
        // root pane, AWT menu bars and windows stay direct children of the frame
        if ( ( newChild instanceof JRootPaneElf ) || ( newChild instanceof MenuBarElf ) || ( newChild instanceof
            WindowElf ) ) {
            // Direct children must come after the root pane, because createRootPaneElf casts child
            // 0 to JRootPaneElf.
            super.addChild( newChild, index );
        } else if ( newChild instanceof JMenuBarElf ) {
            ( getRootPaneElf().getLayeredPaneElf() ).addChild( newChild, index );
        } else {
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild( newChild, index );
        }
    }

    public void generateSpecialCode( StringWriter stringWriter, BufferedWriter bufferedWriter, int indentLevel ) {
        try {
            ObjectElf jMenuBarElf = null;
            ObjectElf menuBarElf = null;
            // AWT menu bars are direct children of the frame (see addChild), so they are looked
            // for here; the first MenuBarElf ends the loop.
            Vector children = getChildren();
            AWTComponentElf child;
            if ( children != null ) {
                child = null;
                Enumeration childrenEnum = children.elements();
                while ( ( menuBarElf == null ) && ( childrenEnum.hasMoreElements() ) ) {
                    // Each child is cast to AWTComponentElf; a failed cast, like any Throwable, is
                    // printed in the catch and nothing more is written.
                    child = (AWTComponentElf) childrenEnum.nextElement();
                    if ( child instanceof MenuBarElf ) {
                        menuBarElf = child;
                    }
                }
            }
            // Swing menu bars are stored in the layered pane elf and are searched for the same
            // way.
            children = getRootPaneElf().getLayeredPaneElf().getChildren();
            if ( children != null ) {
                child = null;
                Enumeration childrenEnum = children.elements();
                while ( ( jMenuBarElf == null ) && ( childrenEnum.hasMoreElements() ) ) {
                    child = (AWTComponentElf) childrenEnum.nextElement();
                    if ( child instanceof JMenuBarElf ) {
                        jMenuBarElf = child;
                    }
                }
            }
            // With neither kind of menu bar present, nothing is written, not even the indent.
            if ( ( menuBarElf == null ) && ( jMenuBarElf == null ) ) {
                return;
            }
            TemplateExpander.indent( stringWriter, indentLevel );
            String localName = getVarName();
            // Both setters share one indented line: for frame1 with menuBar1 and jMenuBar1 it
            // reads frame1.setMenuBar(menuBar1);frame1.setJMenuBar(jMenuBar1); followed by a
            // single newline.
            if ( menuBarElf != null ) {
                stringWriter.write( localName + ".setMenuBar(" );
                stringWriter.write( menuBarElf.getVarName() + ");" );
            }
            if ( jMenuBarElf != null ) {
                stringWriter.write( localName + ".setJMenuBar(" );
                stringWriter.write( jMenuBarElf.getVarName() + ");" );
            }
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch ( Throwable ex ) {
            ex.printStackTrace();
        }
    }

    public void initialiseObjectProperties() {
        super.initialiseObjectProperties();
        ObjectElf rootPane = getRootPaneElf();
        // The root pane elf cannot be deleted and is initialised from varName.getRootPane(), for
        // example frame1.getRootPane().
        rootPane.setNotDeletable( true );
        rootPane.setInitDatum( new NewInitDatum( new SwingInitialisationObject( this,
                getVarName() + ".getRootPane()" ) ) );
    }

    public void generateAddChildren( StringWriter varStringWriter, BufferedWriter varBufferedWriter,
                                     int indentLevel ) {
        // do nothing. Children are added by superclass generateChildren
        // (those that have their own add method) and special generateSpecialCode
        // as above.
    }

    public JRootPaneElf getRootPaneElf() {
        // Every call runs createRootPaneElf on the frame's live root pane, rebinding and
        // re-initialising the elf, so each forwarding method below repeats that work.
        return createRootPaneElf( getRootPane() );
    }

    protected JRootPane getRootPane() {
        try {
            // If the frame cannot be obtained, the error is printed and null returned, which makes
            // createRootPaneElf return null as well.
            return ( (JFrame) getObject() ).getRootPane();
        } catch ( CreateObjectElfException e ) {
            e.printStackTrace();
        }
        return null;
    }

    protected JRootPaneElf createRootPaneElf( JRootPane newRootPane ) {
        JRootPaneElf theRootPaneElf = null;
        try {
            if ( newRootPane != null ) {
                // With no children a fresh elf of the pane's runtime class is made; otherwise
                // child 0 is cast to JRootPaneElf, so any other first child throws
                // ClassCastException.
                if ( getChildren().size() < 1 ) {
                    theRootPaneElf = (JRootPaneElf) newElf( newRootPane.getClass().getName(),
                        getElfContext() );
                    theRootPaneElf.allocateVariableNames();
                } else {
                    theRootPaneElf = (JRootPaneElf) getChildren().elementAt( 0 );
                }
                try {
                    // New and existing elfs alike are bound to the live pane and then initialised
                    // on each call.
                    theRootPaneElf.setObject( newRootPane );
                } catch ( CantSerializeException ex ) {
                    ex.printStackTrace();
                }
                theRootPaneElf.initialiseObjectProperties();
                // The new elf is added only when the list was still empty, which makes it child 0.
                if ( getChildren().size() < 1 ) {
                    addChild( theRootPaneElf );
                }
            }
            return theRootPaneElf;
        } catch ( ElfException ex ) {
            ex.printStackTrace();
        }
        return null;
    }

    public void setCollapsed( boolean collapseValue ) {
        // Both the collapsed and the elided state of the root pane elf follow the value; the field
        // only answers isCollapsed.
        getRootPaneElf().setCollapsed( collapseValue );
        getRootPaneElf().setElided( collapseValue );
        collapsed = collapseValue;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void writePropertyDatum( PropertyInfo info, PropertyDatum datum )
        throws DuplicateVarNameWarningException,
               InvocationTargetException,
               CantSerializeException {
        // the layout belongs to the content pane
        if ( info.getName().equals( "layout" ) ) {
            // The layout is written to the content pane elf, matching getLayoutElf and
            // setLayoutElf; every other property goes to the superclass.
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().writePropertyDatum( info, datum );
            return;
        }
        super.writePropertyDatum( info, datum );
    }

    public ObjectElf getLayoutElf() {
        return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
    }

    public void setLayoutElf( ObjectElf newLayoutElf ) {
        getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf( newLayoutElf );
    }

    public void fixOldComponent() {
        // fixes JFrame:
        // creates a JRootPane, removes the existing children
        // and adds them again after the root pane; in place of
        // the old root pane, the children and menu bar it held.
        JRootPaneElf rootPaneElf = null;
        try {
            // No object is given here; the elf is bound to the frame's root pane later, when
            // routed addChild calls reach getRootPaneElf and find it at child 0.
            rootPaneElf = (JRootPaneElf) newElf( "javax.swing.JRootPane", getElfContext() );
            rootPaneElf.allocateVariableNames();
            setCompositeController( this );
            rootPaneElf.setCompositeController( this );
            ( rootPaneElf.getLayeredPaneElf() ).setCompositeController( this );
            ( rootPaneElf.getLayeredPaneElf().getContentPaneElf() ).setCompositeController( this );
            ( rootPaneElf.getGlassPaneElf() ).setCompositeController( this );
        } catch ( ElfException ee ) {
            // On failure rootPaneElf stays null and the rebuild below still runs.
            System.out.println( "Unable to create new JRootPane for old JFrame." );
            ee.printStackTrace();
        }
        // A copy is iterated so the saved order survives the removals, which run from the last
        // child back to the first.
        Vector savedChildren = (Vector) getChildren().clone();
        for ( int i = savedChildren.size() - 1; i > -1; i-- ) {
            removeChild( (AWTComponentElf) savedChildren.elementAt( i ) );
        }
        try {
            // Added first to the now empty list, so the new root pane is child 0 before any other
            // child is routed through getRootPaneElf.
            addChild( rootPaneElf );
            for ( int i = 0; i < savedChildren.size(); i++ ) {
                if ( savedChildren.elementAt( i ) instanceof JRootPaneElf ) {
                    // A saved root pane is not re-added itself; whatever its getTRChildren
                    // enumerates is re-added one by one, so Swing menu bars reach the new layered
                    // pane and other components the new content pane.
                    Enumeration held = ( (JRootPaneElf) savedChildren.elementAt( i ) ).getTRChildren();
                    while ( held.hasMoreElements() ) {
                        addChild( (AWTComponentElf) held.nextElement() );
                    }
                } else {
                    // Other saved children go back through addChild: AWT menu bars and windows
                    // stay direct children, anything else moves into the new content pane.
                    addChild( (AWTComponentElf) savedChildren.elementAt( i ) );
                }
            }
        } catch ( CantAddChildException e ) {
            // The first child that cannot be added ends the loop, and the saved children after it
            // are not re-added.
            e.printStackTrace();
        }
    }

    public void setVarName( String newVarName ) {
        super.setVarName( newVarName );
        // Rebuilt after the superclass rename so the root pane's init expression follows the new
        // name; renaming to win gives win.getRootPane().
        getRootPaneElf().setInitDatum(
            new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
    }

    public Enumeration getTRChildren() {
        // Translation sees the root pane elf's children and layout instead of the frame's own
        // direct children.
        return getRootPaneElf().getTRChildren();
    }

    public TranslatableLayout getChildrenLayout() {
        return getRootPaneElf().getChildrenLayout();
    }

}
