/*
 * Wraps a Swing JRootPane as an elf with a fixed sub-tree: the glass pane elf is child 0 and the
 * layered pane elf is child 1, and the content pane elf is a child of the layered pane elf.
 * postInitialiseElf builds that tree and registers a listener that re-points the three sub-elfs
 * whenever the root pane object is replaced; readObject rebinds them and registers the same kind
 * of listener after deserialisation. Once both panes exist, components added to the root pane are
 * redirected: menu bars go to the layered pane and all others to the content pane. The layout
 * property, layout elf, translatable children and children layout are all taken from the content
 * pane. Generated code reaches the panes through getter expressions built from this elf's variable
 * name, not through add calls, and generateSpecialCode emits the menu bar setter.
 */
package com.torvolio.elf.javax.swing;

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

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**

  An ElfObject representing JRootPanes.

**/
public class JRootPaneElf extends JComponentElf implements CompositeController
{

  static final long serialVersionUID = -9062197349585818942L;

  /**
   * The glass pane must be added before the layered pane, because createGlassPaneElf and
   * createLayeredPaneElf find them at child indexes 0 and 1. Both addChild calls happen while
   * there are fewer than two children, so they reach super.addChild rather than being redirected.
   */
  public void postInitialiseElf()
  {
    try {
      Component glassPaneComponent = ((JRootPane)getObject()).getGlassPane();
      ComponentElf glassPaneElf = (ComponentElf) ObjectElf.newElf(glassPaneComponent.getClass().getName(), glassPaneComponent, getElfContext());
      glassPaneElf.setVarBaseName("glassPane");
      glassPaneElf.allocateVariableNames();
      addChild(glassPaneElf);
      // When the root pane object changes, this rebinds the three sub-elfs to the new object's
      // panes; a null object clears all three.
      ElfObjectListener updateListener =
        new ElfObjectListener() {
          public void objectChanged(ElfObjectEvent eoe)
          {
            try {
              JRootPane r = (JRootPane)eoe.getNewObject();
              if (r == null) {
                getGlassPaneElf().setObject(null);
                getLayeredPaneElf().getContentPaneElf().setObject(null);
                getLayeredPaneElf().setObject(null);
              } else {
                r.getContentPane();  // Force creation of this child!
                getGlassPaneElf().setObject(r.getGlassPane());
                getLayeredPaneElf().setObject(r.getLayeredPane());
                getLayeredPaneElf().getContentPaneElf().setObject(r.getContentPane());
              }
            } catch (CantSerializeException cse) {
              cse.printStackTrace();
            }
          }
        };
      addElfObjectListener(updateListener);
      JLayeredPane lp = ((JRootPane)getObject()).getLayeredPane();
      // The layered pane elf is always created for the class javax.swing.JLayeredPane, whereas the
      // glass and content pane elfs use the runtime class of their component.
      JLayeredPaneElf jlpElf = (JLayeredPaneElf) ObjectElf.newElf("javax.swing.JLayeredPane", lp, getElfContext());
      jlpElf.setObject(lp);
      jlpElf.allocateVariableNames();
      addChild(jlpElf);
      Container contentComponent = ((JRootPane)getObject()).getContentPane();
      // The content pane elf is created in the layered pane elf's context and belongs to the
      // layered pane elf, not to the root.
      ContainerElf contentPaneElf = (ContainerElf) ObjectElf.newElf(contentComponent.getClass().getName(), contentComponent, jlpElf.getElfContext());
      contentPaneElf.setVarBaseName("contentPane");
      contentPaneElf.allocateVariableNames();
      jlpElf.addChild(contentPaneElf);
      // The root, layered pane, content pane and glass pane elfs all name this elf as their
      // composite controller.
      setCompositeController(this);
      jlpElf.setCompositeController(this);
      contentPaneElf.setCompositeController(this);
      glassPaneElf.setCompositeController(this);
    } catch (ElfException ee) {
      ee.printStackTrace();
    }
  }


  public boolean isContainer()
  {
    return(true);
  }



  /**
   * This elf's own properties are initialised first, so the pane initialiser expressions exist
   * before any children are realised. The layered pane's children include the content pane elf and
   * any menu bar elf.
   */
  public void realise()  
    throws CreateObjectElfException
  {
    // Initialise ME
    initialiseObjectProperties();
    
    fixupHighlighting();
    
    Enumeration gpch = getGlassPaneElf().getChildren().elements();
    while(gpch.hasMoreElements()) {
      ((ObjectElf)gpch.nextElement()).realise();
    }
    JLayeredPaneElf lpElf = getLayeredPaneElf();
    Enumeration lpch = lpElf.getChildren().elements();
    while(lpch.hasMoreElements()) {
      ((ObjectElf)lpch.nextElement()).realise();
    }
    lpElf.initialiseObjectProperties();
    // Only a root pane without a parent goes on to the superclass realise.
    if (getParent() == null) {
      super.realise();
    }
  }
    
  
  
  
  public boolean isAutoSelectable()
  {
    return(false);
  }
    

    

  /**
   * The empty string gives no add-method name for this component.
   */
  public String generateAddMethod()
  {
    return("");
  }




 
  
  /**
   * No add statements are written here, because the panes are obtained through getter
   * initialisers.
   */
  public void generateAddChildren(StringWriter constructor, BufferedWriter formatter, int indentLevel)
  {
  
  
  }
  
  

  /**
   * This builds getter expressions from the variable name. For example, with the name "root" the
   * layered pane initialiser is "root.getLayeredPane()", and the glass and content pane
   * initialisers are cast with each elf's short class name. The content pane initialiser is
   * attached to the layered pane elf rather than to this elf. All three pane elfs are marked not
   * deletable.
   */
  public void initialiseObjectProperties()
  {
    super.initialiseObjectProperties();
    ObjectElf glassPaneElf = getGlassPaneElf();
    glassPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, "(" + glassPaneElf.getShortClassName() + ")" + getVarName() + ".getGlassPane()")));
    glassPaneElf.setNotDeletable(true);
    JLayeredPaneElf layeredPaneElf = getLayeredPaneElf();
    layeredPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getLayeredPane()")));
    ObjectElf contentPaneElf = layeredPaneElf.getContentPaneElf();
    contentPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(layeredPaneElf, "(" + contentPaneElf.getShortClassName() + ")" + getVarName() + ".getContentPane()")));
    contentPaneElf.setNotDeletable(true);    
    layeredPaneElf.setNotDeletable(true);
  }
  
  
  /**
   * Returns null if the root pane object can't be obtained; createGlassPaneElf then returns null
   * as well.
   */
  protected Component getGlassPane()
  {
    try {
      return(((JRootPane)getObject()).getGlassPane());
    } catch (CreateObjectElfException coee) {
      coee.printStackTrace();
    }
    return(null);
  }
  
  
  
    
  protected JLayeredPane getLayeredPane()
  {
    try {
      return(((JRootPane)getObject()).getLayeredPane());
    } catch (CreateObjectElfException coee) {
      coee.printStackTrace();
    }
    return(null);
  }
  

  /* Return the GlassPaneElf, constructing it if necessary.
  
  */
  public ComponentElf getGlassPaneElf()
  {
    // Each call resets the existing glass pane elf's object to the current glass pane.
    return(createGlassPaneElf(getGlassPane()));
  }
  


  /* Return the LayeredPaneElf, constructing it if necessary.
  
  */
  public JLayeredPaneElf getLayeredPaneElf()
  {
    return(createLayeredPaneElf(getLayeredPane()));
  }
  
  
  
  
  /* Return the glass pane elf (the first child), creating and adding it
     if there is none yet.
  
  */
  protected ComponentElf createGlassPaneElf(Component glassPaneC)
  {
    // The first child is reused without any type check beyond the cast; a new elf is created only
    // when there are no children. The new elf is created without an object and is named
    // "glassPane". The method returns null for a null component or on an ElfException.
    ComponentElf glassPaneElf = null;
    try {
      if (glassPaneC != null) {
        // Reuse child if there is already one defined.
        if (getChildren().size() < 1) {
          glassPaneElf = (ComponentElf) ObjectElf.newElf(glassPaneC.getClass().getName(), getElfContext());
          glassPaneElf.setVarName("glassPane");
          glassPaneElf.allocateVariableNames();
        } else {
          glassPaneElf = (ComponentElf)getChildren().elementAt(0);
        }
        
        try {
          glassPaneElf.setObject(glassPaneC);
        } catch (CantSerializeException cse) {
          cse.printStackTrace();
        }

        // Insert newly created child.
        if (getChildren().size() < 1) {
          addChild(glassPaneElf);
        }
      }
    } catch (ElfException ee) {
      ee.printStackTrace();
      return(null);
    }
    return(glassPaneElf);
  }
  


  /* Return the layered pane elf (the second child), creating and adding it
     if there is none yet.
  
  */
  protected JLayeredPaneElf createLayeredPaneElf(JLayeredPane lp)
  {
    // This follows the same pattern at index 1, so it expects the glass pane to be child 0
    // already. With no children at all, a new layered pane elf would be added at index 0.
    JLayeredPaneElf lpElf = null;
    try {
      if (lp != null) {
        // Reuse child if there is already one defined.
        if (getChildren().size() < 2) {
          lpElf = (JLayeredPaneElf) ObjectElf.newElf(lp.getClass().getName(), getElfContext());
          lpElf.allocateVariableNames();
        } else {
          lpElf = (JLayeredPaneElf)getChildren().elementAt(1);
        }
        
        try {
          lpElf.setObject(lp);
        } catch (CantSerializeException cse) {
          cse.printStackTrace();
        }

        // Insert newly created child.
        if (getChildren().size() < 2) {
          addChild(lpElf);
        }
	
	// Fix-up object initialisers.
        lpElf.initialiseObjectProperties();
      }
    } catch (ElfException ee) {
      ee.printStackTrace();
      return(null);
    }
    return(lpElf);
  }
  
  
    
  
  public void addChild(UIComponentInterface manuallyCreatedComponent)
    throws CantAddChildException
  {
    // An index of -1 is passed through to the indexed addChild.
    addChild(manuallyCreatedComponent, -1);
  }




  // Once the glass and layered panes exist, menu bars go to the layered pane
  // and everything else to the content pane.
  public void addChild(UIComponentInterface manuallyCreatedComponent, int index)
    throws CantAddChildException
  {
    // While fewer than two children exist, as during postInitialiseElf, children are added
    // directly to this elf. After that, for example, a JMenuBarElf is added to the layered pane at
    // the given index.
    if (getChildren().size() >= 2) {
      if (manuallyCreatedComponent instanceof JMenuBarElf) {
        getLayeredPaneElf().addChild(manuallyCreatedComponent, index);
      } else {
        getLayeredPaneElf().getContentPaneElf().addChild(manuallyCreatedComponent, index);
      }
    } else {
      super.addChild(manuallyCreatedComponent, index);
    }
  }
  
  
  
  // After the add() statements, JFrames, need to add the menubar
  // to the frame using setJMenuBar()
  public void generateSpecialCode(StringWriter constructor, BufferedWriter formatter, int indentLevel)
  {
    try {
    JMenuBarElf jmb = null;
    // Only the first JMenuBarElf among the layered pane's children is used, and the loop stops as
    // soon as one is found.
    Vector lpChildren = getLayeredPaneElf().getChildren();
    if (lpChildren != null) {
      Enumeration jmbs = lpChildren.elements();
      while((jmb == null) && (jmbs.hasMoreElements())) {
        AWTComponentElf ce = (AWTComponentElf)jmbs.nextElement();
        if (ce instanceof JMenuBarElf) {
          jmb = (JMenuBarElf)ce;
        }
      }
    }
    if (jmb == null) return;

    // Emit the call that sets the menu bar.
    TemplateExpander.indent(constructor, indentLevel);
    Class c = getHelpedClass();
    try {
      // If the helped class has no setJMenuBar method, setMenuBar is emitted instead, e.g. "frame.setJMenuBar(menuBar);".
      c.getMethod("setJMenuBar", new Class[] {JMenuBar.class });
      constructor.write(getVarName() + ".setJMenuBar(");
    } catch (NoSuchMethodException nsme) {
      constructor.write(getVarName() + ".setMenuBar(");
    } catch (SecurityException se) {
    }
    // The closing part names the menu bar's variable. The line is written to the constructor
    // writer, and the formatter gets the newline.
    constructor.write(jmb.getVarName() + ");");
    formatter.newLine();
    formatter.flush();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }


  
  /**
   * Mirrors the elided state last applied by setCollapsed.
   */
  boolean collapsed = false;
  
  
  /**
   * Collapsing hides all three pane elfs together, so the root pane appears as a single node.
   */
  public void setCollapsed(boolean onOff)
  {
    getLayeredPaneElf().setElided(onOff);
    getLayeredPaneElf().getContentPaneElf().setElided(onOff);
    getGlassPaneElf().setElided(onOff);
    collapsed = onOff;
  }


  public boolean isCollapsed() 
  {
    return(collapsed);
  }
  
  
  // The layout property is passed on to the content pane.
  public void writePropertyDatum(PropertyInfo p, PropertyDatum pd)
    throws DuplicateVarNameWarningException, InvocationTargetException,
           CantSerializeException
  {
    if (p.getName().equals("layout")) {
      getLayeredPaneElf().getContentPaneElf().writePropertyDatum(p, pd);
    } else {
      super.writePropertyDatum(p, pd);
    }
  }

  

  /**
   * The layout elf is read from and written to the content pane, matching writePropertyDatum's
   * delegation of the layout property.
   */
  public ObjectElf getLayoutElf()
  {
    return(getLayeredPaneElf().getContentPaneElf().getLayoutElf());
  }

  
  public void setLayoutElf(ObjectElf objectElf)
  {
    getLayeredPaneElf().getContentPaneElf().setLayoutElf(objectElf);
  }
  
  
  
  public void fixOldComponent()
  {
  }
  
  
  // Rebuild the child initialisers so they refer to the new name.
  public void setVarName(String newVarName) 
  {
    // The new name must be set first, because the initialiser expressions below are built from
    // getVarName().
    super.setVarName(newVarName);
    
    JLayeredPaneElf lpElf = getLayeredPaneElf();
    lpElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, getVarName() + ".getLayeredPane()")));
    ObjectElf contentPaneElf = lpElf.getContentPaneElf();
    contentPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(lpElf, "(" + contentPaneElf.getShortClassName() + ")" + getVarName() + ".getContentPane()")));
    ObjectElf glassPaneElf = getGlassPaneElf();
    // These are the same three expressions that initialiseObjectProperties builds.
    glassPaneElf.setInitDatum(new NewInitDatum(new SwingInitialisationObject(this, "(" + glassPaneElf.getShortClassName() + ")" + getVarName() + ".getGlassPane()")));
  }

  
  
  /**
   * After the default fields are restored, the three pane elfs are re-pointed at the restored
   * JRootPane's panes.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    try {
      JRootPane r = (JRootPane)getObject();
      getGlassPaneElf().setObject(r.getGlassPane());
      getLayeredPaneElf().setObject(r.getLayeredPane());
      getLayeredPaneElf().getContentPaneElf().setObject(r.getContentPane()); 
    } catch (CreateObjectElfException coee) {
      coee.printStackTrace();
    } catch (CantSerializeException cse) {
      cse.printStackTrace();
    }
      // This listener matches the one in postInitialiseElf, except that it does not call
      // getContentPane before reading the panes.
      ElfObjectListener updateListener =
        new ElfObjectListener() {
          public void objectChanged(ElfObjectEvent eoe)
          {
            try {
              JRootPane r = (JRootPane)eoe.getNewObject();
              if (r == null) {
                getGlassPaneElf().setObject(null);
                getLayeredPaneElf().getContentPaneElf().setObject(null);
                getLayeredPaneElf().setObject(null);
              } else {
                getGlassPaneElf().setObject(r.getGlassPane());
                getLayeredPaneElf().setObject(r.getLayeredPane());
                getLayeredPaneElf().getContentPaneElf().setObject(r.getContentPane());
              }
            } catch (CantSerializeException cse) {
              cse.printStackTrace();
            }
          }
        };
      addElfObjectListener(updateListener);
  }
  

  /* Get the Translatable version of the Children Enumeration.
  
  */
  public Enumeration getTRChildren()
  {
    // Only the content pane's children and the menu bar appear in the
    // translated view; the menu bar is picked from the layered pane's children.
    Vector trChildren = new Vector();
    // The content pane's translatable children come first, followed by at most one menu bar taken
    // from the layered pane's children.
    for(Enumeration e = getLayeredPaneElf().getContentPaneElf().getTRChildren(); e.hasMoreElements(); ) {
      trChildren.addElement(e.nextElement());
    }
    Vector children = getLayeredPaneElf().getChildren();
    for(int i=0; i<children.size(); i++) {
      if (children.elementAt(i) instanceof JMenuBarElf) {
        trChildren.addElement(children.elementAt(i));
        break;
      }
    }
    return(trChildren.elements());
  }
  
  
  /* The children are laid out by the content pane.
  
  */
  public TranslatableLayout getChildrenLayout()
  {
    // The content pane elf serves as the layout for the translated children.
    return(getLayeredPaneElf().getContentPaneElf());
  }
}
