/*
 * Models a JDialog as a container whose contents sit under an elf for its root pane.
 * postInitialiseElf wraps the dialog's existing root pane and makes this object the composite
 * controller of that elf and of its layered, content and glass pane elfs. addChild passes only
 * root pane elfs to the superclass, sends Swing menu bars to the layered pane and everything else
 * to the content pane, and the layout property follows them there. getRootPaneElf rebinds child 0
 * to the live root pane on every call, so the root pane elf must stay first. Generated code adds
 * no children; generateSpecialCode writes only a setJMenuBar call.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.DialogElf;
import com.torvolio.elf.java.awt.FrameElf;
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

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public class JDialogElf extends DialogElf implements CompositeController, RootPaneContainerElf {

    static final long serialVersionUID = 423898925662971940L;

    /**
     * Written only by setCollapsed, after it has pushed the same value to the root pane elf.
     */
    boolean collapsed = false;
    /**
     * Set in newObject from the parent frame's visibility and left false when there is no parent;
     * being transient, it also reads false after deserialization, so realise will try to show the
     * parent again.
     */
    private transient boolean frameWasVisible;

    public void postInitialiseElf() {
        try {
            // The dialog's own root pane is wrapped, not a new one; as a JRootPaneElf it goes
            // through addChild to the superclass and becomes the child 0 that createRootPaneElf
            // reads back.
            JRootPaneElf rootPane = (JRootPaneElf) newElf( "javax.swing.JRootPane", ((JDialog) getObject())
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

    protected Object newObject() throws CreateObjectElfException {
        // Only the exact JDialog class is built here; subclasses use the superclass's
        // construction.
        if ( getLongClassName().equals( "javax.swing.JDialog" ) ) {
            // The parent elf must be a FrameElf; any other parent type throws ClassCastException
            // on this cast.
            FrameElf parentElf = (FrameElf) getParent();
            Frame parentFrame;
            if ( parentElf != null ) {
                parentFrame = (Frame) parentElf.getObject();
                frameWasVisible = parentFrame.isVisible();
            } else {
                // With no parent, a placeholder JFrame is created just to own the dialog.
                parentFrame = new JFrame( "Dummy JFrame" );
            }
            // Non-modal and untitled; realise later sets the title to the variable name.
            return new JDialog( parentFrame, "", false );
        }
        // for some other derived class of JDialog
        return super.newObject();
    }

    public void realise() throws CreateObjectElfException {
        JDialog newDialog = (JDialog) getObject();
        if ( newDialog != null ) { // paranoia
            newDialog.setTitle( getVarName() );
            //
            // if this is a JDialog,
            // set the size to some "less stupid" value
            //
            if ( getLongClassName().equals( "javax.swing.JDialog" ) ) {
                // The 100 by 50 size is applied only to an exact JDialog, so subclasses keep their
                // own size.
                newDialog.setSize( 100, 50 );
            }
        }
        // A parent frame that was hidden when the dialog was created is shown now, unless its elf
        // is marked explicitly invisible.
        if ( !frameWasVisible ) {
            FrameElf parentElf = (FrameElf) getParent();
            if ( ( parentElf != null ) && ( !parentElf.explicitlyInvisible() ) ) {
                Frame parentFrame = (Frame) parentElf.getObject();
                if ( parentFrame != null ) {
                    parentFrame.show();
                    // this instantiates the parent, and since we refer to it by calling getObject,
                    // there's a possibility that the object could be re-instantiated
                    // after the Elf returns
                    getObject( true );
                }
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
        if ( newChild instanceof JRootPaneElf ) {
            // Root pane elfs become direct children; a JMenuBarElf goes to the layered pane elf
            // and anything else to the content pane elf.
            super.addChild( newChild, index );
        } else if ( newChild instanceof JMenuBarElf ) {
            ( getRootPaneElf().getLayeredPaneElf() ).addChild( newChild, index );
        } else {
            getRootPaneElf().getLayeredPaneElf().getContentPaneElf().addChild( newChild, index );
        }
    }

    public void generateAddChildren( StringWriter varStringWriter, BufferedWriter varBufferedWriter,
                                     int indentLevel ) {
        // do nothing. Children are added by special code.
    }


    public void generateSpecialCode( StringWriter stringWriter, BufferedWriter bufferedWriter, int indentLevel ) {
        try {
            ObjectElf jMenuBarElf = null;
            // Menu bars are stored in the layered pane elf (see addChild), so only that list is
            // searched; the first JMenuBarElf found ends the loop.
            Vector children = ( getRootPaneElf().getLayeredPaneElf() ).getChildren();
            AWTComponentElf child;
            if ( children != null ) {
                child = null;
                Enumeration childrenEnum = children.elements();
                while ( ( jMenuBarElf == null ) && ( childrenEnum.hasMoreElements() ) ) {
                    // Each child is cast to AWTComponentElf; a failed cast, like any Throwable, is
                    // printed in the catch and nothing is written.
                    child = (AWTComponentElf) childrenEnum.nextElement();
                    if ( child instanceof JMenuBarElf ) {
                        jMenuBarElf = child;
                    }
                }
            }
            if ( jMenuBarElf == null ) {
                return;
            }
            TemplateExpander.indent( stringWriter, indentLevel );
            String localName = getVarName();
            // For dialog1 with menu bar jMenuBar1 this writes dialog1.setJMenuBar(jMenuBar1); at
            // the given indent.
            stringWriter.write( localName + ".setJMenuBar(" );
            stringWriter.write( jMenuBarElf.getVarName() + ");" );
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch ( Throwable ex ) {
            ex.printStackTrace();
        }
    }

    public void initialiseObjectProperties() {
        super.initialiseObjectProperties();
        ObjectElf rootPane = getRootPaneElf();
        // The root pane elf cannot be deleted and is initialised from the expression
        // varName.getRootPane(), for example dialog1.getRootPane().
        rootPane.setNotDeletable( true );
        rootPane.setInitDatum( new NewInitDatum( new SwingInitialisationObject( this,
                getVarName() + ".getRootPane()" ) ) );
    }

    public JRootPaneElf getRootPaneElf() {
        // Every call runs createRootPaneElf on the live root pane, rebinding and re-initialising
        // the elf, so each forwarding method below repeats that work.
        return createRootPaneElf( getRootPane() );
    }

    protected JRootPane getRootPane() {
        try {
            // If the dialog cannot be obtained, the error is printed and null returned, which
            // makes createRootPaneElf return null as well.
            return ( (JDialog) getObject() ).getRootPane();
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
                    // New and existing elfs alike are pointed at the live pane and then
                    // initialised on each call.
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


    /**
     * Dialogs need no repair here, unlike JFrameElf, whose version rebuilds the root pane.
     */
    public void fixOldComponent() {
    }

    public void setVarName( String newVarName ) {
        super.setVarName( newVarName );
        // Rebuilt after the superclass rename so the root pane's init expression follows the new
        // name; renaming to dlg gives dlg.getRootPane().
        getRootPaneElf().setInitDatum(
            new NewInitDatum( new SwingInitialisationObject( this, getVarName() + ".getRootPane()" ) ) );
    }

    public Enumeration getTRChildren() {
        // Translation sees the root pane elf's children and layout instead of the dialog's own
        // direct children.
        return getRootPaneElf().getTRChildren();
    }

    public TranslatableLayout getChildrenLayout() {
        return getRootPaneElf().getChildrenLayout();
    }

}
