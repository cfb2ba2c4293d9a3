package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.DialogElf;
import com.torvolio.elf.java.awt.FrameElf;
import com.torvolio.translate.TranslatableLayout;
import com.sun.java.swing.JDialog;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JRootPane;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class JDialogElf extends DialogElf implements 
	com.torvolio.elf.java.lang.CompositeController, RootPaneContainerElf
{
  static final long serialVersionUID=423898925662971940L;

  boolean collapsed = false;

  private transient boolean frameWasVisible;

  public JDialogElf()
  {  // Create the root pane child up front and make this dialog
	 // the composite controller of it and its panes.
	 try
	 {
	   // The root pane elf is always child 0, and createRootPaneElf relies on that.
	   JRootPaneElf jrpe = (JRootPaneElf)
		 com.torvolio.elf.java.lang.ObjectElf.newElf(
		   "com.sun.java.swing.JRootPane",getElfContext());
	   jrpe.allocateVariableNames();
	   addChild(jrpe);
	   // This dialog controls the root, layered, content and glass panes as a single composite.
	   setCompositeController(this);
	   jrpe.setCompositeController(this);
	   jrpe.getLayeredPaneElf().setCompositeController(this);
	   jrpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
	   jrpe.getGlassPaneElf().setCompositeController(this);
	 }
	 catch(com.torvolio.elf.java.lang.ElfException ee)
	 {
	   ee.printStackTrace();
	 }
  }
	
  public boolean isContainer()
  {
	return true;
  }

  protected Object newObject()
  throws com.torvolio.elf.java.lang.CreateObjectElfException
  {
	if (getLongClassName().equals("com.sun.java.swing.JDialog"))
	{
	  // The parent, if any, must be a FrameElf. JDialog needs a Frame owner, so a throwaway JFrame
	  // is used when there is no parent.
	  FrameElf parent = ((FrameElf)getParent());
	  Frame owner = null;
	  if (parent != null)
	  {
		owner = (Frame)parent.getObject();
		// Record the owner's visibility so realise shows the frame only if it was hidden.
		frameWasVisible=owner.isVisible();
	  }
	  else
		owner = new JFrame("Dummy JFrame");
	  // The dialog is non-modal with an empty title. realise sets the title afterwards.
	  return new JDialog(owner,"",false);
	}
	else return super.newObject();
  }
  
  /** Make sure we have correct property values set on object.
   * For Dialog, we set defaults for title and size.  Also make sure
   * owner frame is visible (if there is one) so that we can be
   * visible too if needed.
   * @throws CreateObjectElfException if there's a problem creating
   *  the object being realised.
   */
  public void realise() 
  throws com.torvolio.elf.java.lang.CreateObjectElfException
  {
    // set defaults
    JDialog jd = (JDialog)getObject();
    if ( jd != null )
    {
      // The title defaults to the variable name.
      jd.setTitle(getVarName());
      // The 100x50 default size applies to plain JDialog only, not to subclasses.
      if (getLongClassName().equals("com.sun.java.swing.JDialog"))
		jd.setSize(100,50);
    }
    // Show the owner frame so the dialog can be visible too, unless the frame was marked
    // invisible.
    if (!frameWasVisible)
    { FrameElf parent = ((FrameElf)getParent());
      if (parent!=null && !(parent.explicitlyInvisible())) 
      { 
		Frame f = (Frame)parent.getObject();
        if (f != null)
        { 
          f.show();
          getObject(true);
        }
      }
    }
    super.realise();
  }
  
  /** Don't generate any add methods.
   */
  protected String generateAddMethod()
  {
	// Children are placed through the root pane, so no add call is generated for this dialog.
	return "";
  }

  public void addChild(UIComponentInterface child)
	 throws CantAddChildException
  { 
	addChild(child,-1);
  }
  
  /**
   * We "adjust" children appropriately.
   */
  public void addChild(UIComponentInterface child, int position)
	 throws CantAddChildException
  {
    // The root pane attaches to the dialog itself, a menu bar goes to the layered pane, and
    // anything else goes to the content pane.
    if (child instanceof JRootPaneElf )
    {
      super.addChild(child,position);
    }
	else 
    {
	  if (child instanceof JMenuBarElf)
	  {
		getRootPaneElf().getLayeredPaneElf().addChild(child,position);
	  }
	  else // child is JComponent
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().
		  addChild(child,position);
    }
  }
  
  public void generateSpecialCode( StringWriter writer, 
	  BufferedWriter bw, int indent )
  {
	try
	{
	  com.torvolio.elf.java.lang.ObjectElf menuBar = null;
	  Vector children = getRootPaneElf().getLayeredPaneElf().getChildren();
	  if (children != null)
	  {
		AWTComponentElf child=null;
		// The loop stops at the first menu bar found.
		for (Enumeration e=children.elements();
		  menuBar == null && e.hasMoreElements();)
		{
		  child = (AWTComponentElf)e.nextElement();
		  if (child instanceof JMenuBarElf)
			menuBar=(JMenuBarElf)child;
		}
	  }
	  // Without a menu bar no code is emitted. Otherwise it writes e.g.
	  // dialog1.setJMenuBar(menuBar1);
	  if (menuBar==null) return;
      TemplateExpander.indent( writer, indent );
      writer.write(getVarName()+".setJMenuBar(");
      writer.write(menuBar.getVarName()+");");
      bw.newLine();
      bw.flush();
    }
	catch (Throwable th)
	{
	  th.printStackTrace();
	}
  }
  
	
  public void initialiseObjectProperties()
  {
	super.initialiseObjectProperties();
	getRootPaneElf().setNotDeletable(true);
	// Generated code obtains the root pane from the dialog, e.g. dialog1.getRootPane().
	getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(
		new SwingInitialisationObject(this,getVarName()+".getRootPane()")));
  }

  public void generateAddChildren( StringWriter writer, BufferedWriter bw, int indent )
  {
  }
  
  public JRootPaneElf getRootPaneElf()
  {
	return createRootPaneElf(getRootPane());
  }
  
  protected JRootPane getRootPane()
  {
	try
	{
	  return ((JDialog)getObject()).getRootPane();
	}
	catch (com.torvolio.elf.java.lang.CreateObjectElfException ex)
	{
	  ex.printStackTrace();
	}
	return null;
  }
  
  
  protected JRootPaneElf createRootPaneElf(JRootPane rp)
  {
	JRootPaneElf result;
	try
	{
	  result=null;
	  if (rp != null)
	  {
		// Child 0 is reused if present, otherwise a new elf is created and added. In both cases it
		// is rebound to the live root pane and re-initialised on every call.
		if (getChildren().size()<1)
		{
		  result = 
			(JRootPaneElf)com.torvolio.elf.java.lang.ObjectElf.newElf(
			  rp.getClass().getName(),getElfContext());
		  result.allocateVariableNames();
		}
		else result=(JRootPaneElf)getChildren().elementAt(0);
		// Bind the elf to the dialog's actual root pane
		try
		{
		  result.setObject(rp);
		}
		catch (com.torvolio.elf.java.lang.CantSerializeException cse)
		{
		  cse.printStackTrace();
		}
		result.initialiseObjectProperties();
		if (getChildren().size()<1)
		  addChild(result);
	  }
	}
	catch (com.torvolio.elf.java.lang.ElfException ee)
	{
	  ee.printStackTrace();
	  // Null when there is no root pane or elf creation fails.
	  result=null;
	}
	return result;
  }

  /** Collapses or expands the root pane. */
   public void setCollapsed(boolean b) 
   {
	 // Collapsing and eliding are applied to the root pane. This dialog only keeps the flag.
	 getRootPaneElf().setCollapsed(b);
	 getRootPaneElf().setElided(b);
     this.collapsed=b; 
   }
  /** Returns whether the dialog is collapsed. */
   public boolean isCollapsed() { return this.collapsed; }
   
   public void writePropertyDatum(
		com.torvolio.elf.java.lang.PropertyInfo pi,
		com.torvolio.elf.java.lang.PropertyDatum pd )
		throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException,
			InvocationTargetException, com.torvolio.elf.java.lang.CantSerializeException
	{	// We implicitly map layout prop to JLP:JCP. 
		// The layout property is routed to the content pane, matching getLayoutElf and
		// setLayoutElf.
		if (pi.getName().equals("layout"))
		{
			getRootPaneElf().
				getLayeredPaneElf().getContentPaneElf().writePropertyDatum(pi,pd);
		}
		else
			super.writePropertyDatum(pi,pd);
	}

	public com.torvolio.elf.java.lang.ObjectElf getLayoutElf()
	{	// layout belongs to the content pane
		return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
	}


	public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf instance)
	{
		getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(instance);
	}

	public void fixOldComponent()
	{	// Do nothing;
	}

	/** Sets the variable name and updates the root pane's initialisation.
	*/
	public void setVarName(String name)
	{
		super.setVarName(name);
		// The root pane initialiser embeds the variable name, so a rename must rebuild it.
		getRootPaneElf().setInitDatum(
			new com.torvolio.elf.java.lang.NewInitDatum(
				new SwingInitialisationObject( this, 
					getVarName()+".getRootPane()" ) ) );
	}
	
	public Enumeration getTRChildren()
	{	// Just send message to contained pane
		return getRootPaneElf().getTRChildren();
	}
	
	/**
	* Return the manager for laying out this component 
	* and its children.
	* @return	the layout manager
	*/
	public TranslatableLayout getChildrenLayout()
	{	// Just send message to contained pane
		return getRootPaneElf().getChildrenLayout();
	}
}
