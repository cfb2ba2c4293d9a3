package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTComponentElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;

/**
 * Wraps a JInternalFrame whose children live under its root pane. The root pane elf is always kept
 * as child 0, and every other child is routed into the layered pane or the content pane.
 */
public class JInternalFrameElf extends JComponentElf 
        implements com.torvolio.elf.java.lang.CompositeController, RootPaneContainerElf{
static final long serialVersionUID = -9062197349585818942L;
boolean collapsed = false;

/**
 * Wraps the frame's existing root pane. Each nested pane is then pointed at this frame as its
 * composite controller. If an ElfException occurs, it returns with only the steps done so far
 * applied.
 */
public void postInitialiseElf(){
    try{
        JRootPaneElf jrpe =(JRootPaneElf)com.torvolio.elf.java.lang
        .ObjectElf.newElf("javax.swing.JRootPane", 
        ((JInternalFrame)getObject()).getRootPane(),
        getElfContext());
        jrpe.allocateVariableNames();
        // A JRootPaneElf goes straight to super.addChild, so it becomes a direct child that
        // createRootPaneElf later reads as element 0.
        addChild(jrpe);
        //Set component container
        this.setCompositeController(this);
        jrpe.setCompositeController(this);
        jrpe.getLayeredPaneElf().setCompositeController(this);
        jrpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
        jrpe.getGlassPaneElf().setCompositeController(this);
        
        
    }catch(com.torvolio.elf.java.lang.ElfException ex){
        ex.printStackTrace();
        return;
    }
}
public boolean isContainer(){
    return true;
}
protected boolean explicitlyInvisible(){
    com.torvolio.elf.java.lang.PropertyDatum pd = readPropertyDatum("visible");
    if (pd==null){
        return false;
    }
    // A missing "visible" datum counts as not hidden. Only an explicit Boolean.FALSE hides the
    // frame.
    return Boolean.FALSE.equals(pd.getPropertyValue());    
}
protected boolean implicitlyVisible(){
   return true;
}
public boolean shouldPack(){
    // Setting any of size, width or height stops pack from overriding the chosen dimensions.
    if (isPropSet("size") || isPropSet("width") || isPropSet("height")){
        return false;
    }
    return true;
}
public void realise() throws com.torvolio.elf.java.lang.CreateObjectElfException{
    //After adding child components and setting properties, a JInternalFrame may
    //have size 0,0. Therefore, if size property is not set, reset size to
    //a dimension appropriate for its contents.
    
    JInternalFrame jiframe = (JInternalFrame)getObject();
    
    // Applies only to the exact JInternalFrame class, not subclasses. It gives a non-zero starting
    // size before children and properties are realised.
    if ((jiframe!=null) && getLongClassName().equals("javax.swing.JInternalFrame")){
        jiframe.setSize(100,50);
    }
    
    super.realise();
    
    
    // Packs only after super.realise, so the size fits the children that were added.
    if (shouldPack()){
       jiframe.pack();
    }
   
    if (!explicitlyInvisible() && implicitlyVisible()){
        //Show the frame unless it has been explicitly hidden
        jiframe.setVisible(true);
    }
    
    
}
public void setObject(Object obj) throws 
        com.torvolio.elf.java.lang.CantSerializeException{
    super.setObject(obj);
    
    if (obj==null){
        return;
    }
    // An empty title is replaced by a pseudo-default title taken from the variable name.
    if ("".equals(((JInternalFrame)obj).getTitle())){
        addTitleProperty();
    }
}

public void addChild(com.torvolio.elf.interfaces.UIComponentInterface uici)
        throws com.torvolio.elf.java.awt.CantAddChildException{
    addChild(uici, -1);
}
/**
 * Routing: the root pane becomes a direct child, a menu bar goes to the layered pane, and anything
 * else goes to the content pane. An index of -1 comes from the one-argument form.
 */
public void addChild(com.torvolio.elf.interfaces.UIComponentInterface uici, int index)
        throws com.torvolio.elf.java.awt.CantAddChildException{
        
     if (uici instanceof JRootPaneElf){
        super.addChild(uici, index);
    }
    else if (uici instanceof JMenuBarElf){
        getRootPaneElf().getLayeredPaneElf().addChild( uici, index);
    }else{
        getRootPaneElf().getLayeredPaneElf().
        getContentPaneElf().addChild(uici, index);
    }
    
}
/**
 * Children sit under the root pane, so the frame itself emits no add call.
 */
protected String generateAddMethod(){
    return "";
}


public void generateSpecialCode(StringWriter stringWriter, 
        BufferedWriter bufferedWriter, int indent){
    try{
        //Look for a JMenuBar among the children of the layered pane
        
        com.torvolio.elf.java.lang.ObjectElf mbe = null;
        
        // Searches only the layered pane's children, because addChild routes menu bars there. The
        // first menu bar found wins.
        Vector vchildren = getRootPaneElf().getLayeredPaneElf().getChildren();
        if (vchildren!=null){
            Object nextObject = null;
            Enumeration enumeration = vchildren.elements();
            while (mbe==null && enumeration.hasMoreElements()){
                nextObject=(AWTComponentElf)enumeration.nextElement();
                if (nextObject instanceof JMenuBarElf){
                    mbe = (JMenuBarElf)nextObject;
                }
            }
        }
        if (mbe==null){//No menu bar is present
            return;
        }
        //A menu bar has been found as a child of this component
        TemplateExpander.indent(stringWriter,indent);
        // Emits setJMenuBar when the helped class declares it, and falls back to setMenuBar
        // otherwise.
        Class clazz = getHelpedClass();
        try{
            //See if we have a setJMenuBar
            clazz.getMethod("setJMenuBar", javax.swing.JMenuBar.class);
            //If found, use that
            stringWriter.write(getVarName()+".setJMenuBar(");
        }catch(NoSuchMethodException nsme){
            //Fall back to setMenuBar
            stringWriter.write(getVarName()+".setMenuBar(");
        }catch(SecurityException se){
        }
        stringWriter.write(mbe.getVarName()+ ");");
        bufferedWriter.newLine();
        bufferedWriter.flush();
    }catch(Throwable t){
        t.printStackTrace();
    }
}
public void initialiseObjectProperties(){
    super.initialiseObjectProperties();
    com.torvolio.elf.java.lang.ObjectElf rootPaneElf=getRootPaneElf();
    // The root pane cannot be deleted. Generated code reaches it as "<var>.getRootPane()", e.g.
    // "frame1.getRootPane()".
    rootPaneElf.setNotDeletable(true);
    //Generated code reaches the root pane through getRootPane()
    rootPaneElf.setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum(
            new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));
}
/**
 * Children are emitted under the root pane, not here.
 */
public void generateAddChildren(StringWriter stringWriter, 
        BufferedWriter bufferedWriter, int indent){}

public JRootPaneElf getRootPaneElf(){
    return createRootPaneElf(getRootPane());
}
protected JRootPane getRootPane(){
    try{
        return ((JInternalFrame)getObject()).getRootPane();
    }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
        coee.printStackTrace();
        return null;
    }
}
/**
 * Called on every getRootPaneElf. It reuses child 0 if any children exist, otherwise it creates a
 * new elf. Either way it rebinds the elf to rootPane and re-initialises its properties. Returns null
 * when rootPane is null or when an ElfException occurs.
 */
protected JRootPaneElf createRootPaneElf(JRootPane rootPane){
    
    JRootPaneElf rootPaneElf=null;
    try{
        if (rootPane!=null){
             if(getChildren().size()<1){
                 rootPaneElf =(JRootPaneElf)com.torvolio.elf.java.lang
                 .ObjectElf.newElf(rootPane.getClass().getName(), 
                 getElfContext());
                 rootPaneElf.allocateVariableNames();
             }else{ 
                 rootPaneElf = (JRootPaneElf)getChildren().elementAt(0);
             }
             rootPaneElf.setObject(rootPane);
             rootPaneElf.initialiseObjectProperties();
             // The child count is unchanged since the first check, so only a newly created elf is
             // added.
             if(getChildren().size()<1){
                 addChild(rootPaneElf);
             }
         }
     }catch(com.torvolio.elf.java.lang.ElfException ex){
         ex.printStackTrace();
         return null;
     }
    return rootPaneElf;
}

public void writePropertyDatum(com.torvolio.elf.java.lang
        .PropertyInfo pi,
        com.torvolio.elf.java.lang.PropertyDatum propertyDatum) 
        throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException,
        InvocationTargetException,
        com.torvolio.elf.java.lang.CantSerializeException{
    // Layout belongs to the content pane, not the frame.
    if (pi.getName().equals("layout")){
        //layout property is handled by the content pane
        getRootPaneElf().getLayeredPaneElf().getContentPaneElf()
                .writePropertyDatum(pi, propertyDatum);
    }else{
        super.writePropertyDatum(pi, propertyDatum);
    }
}
public void setCollapsed(boolean collapsed){
    // Collapsing marks the root pane both collapsed and elided.
    getRootPaneElf().setCollapsed(collapsed);
    getRootPaneElf().setElided(collapsed);
    this.collapsed = collapsed;
}
public boolean isCollapsed(){
    return collapsed;
}
protected void addTitleProperty(){
        try{
            com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum pdpd=
            new com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum(getVarName());
            
            writePropertyDatum(getPropInfo("title"),pdpd);
        }catch(Exception e){
            e.printStackTrace();
        }
}
public void setVarName(String varName){
    super.setVarName(varName);
    // The title follows a rename only while it is still the pseudo-default, so an explicitly set
    // title is kept.
    if (propIsPseudoDefault("title")){
        addTitleProperty();
    }
    //Keep the root pane's init datum in step with the new name
        getRootPaneElf().setInitDatum(new com.torvolio.elf.java.lang.NewInitDatum
        (new SwingInitialisationObject(this, getVarName() + ".getRootPane()")));    
}

protected void doObjectRefresh(String propName){
    // Only these properties change the title bar, so only they force updateUI.
    if (propName.equals("maximizable") || propName.equals("iconifiable")
    || propName.equals("closable") || propName.equals("frameIcon")){
        try{
            //Refresh the UI so that title bar changes are shown
            ((JComponent)getObject()).updateUI();
        }catch(com.torvolio.elf.java.lang.CreateObjectElfException coee){
            coee.printStackTrace();
        }
    }
}
public com.torvolio.elf.java.lang.ObjectElf getLayoutElf(){
    return getRootPaneElf().getLayeredPaneElf().getContentPaneElf().getLayoutElf();
}
public void setLayoutElf(com.torvolio.elf.java.lang.ObjectElf objectElf){
    getRootPaneElf().getLayeredPaneElf().getContentPaneElf().setLayoutElf(objectElf);
}
/**
 * Replaces the root pane with a fresh JRootPane elf, then removes all existing children and
 * re-adds them through addChild, which routes each one by its type. The old root pane is not
 * re-added: the children and menu bar it held are, in its place.
 */
public void fixOldComponent(){
    
    //Rather than fixing JRootPaneElf, and client properties,
    //etc, replace it with a new one of type JRootPane

    JRootPaneElf jrpe = null;
    try{
        jrpe =(JRootPaneElf)com.torvolio.elf.java.lang
        .ObjectElf.newElf("javax.swing.JRootPane", 
        getElfContext());
        jrpe.allocateVariableNames();
            //Set component container
        setCompositeController(this);
        jrpe.setCompositeController(this);
        jrpe.getLayeredPaneElf().setCompositeController(this);
        jrpe.getLayeredPaneElf().getContentPaneElf().setCompositeController(this);
        jrpe.getGlassPaneElf().setCompositeController(this);
        
    }catch(com.torvolio.elf.java.lang.ElfException ex){
        System.err.println("Unable to create new JRootPane for old JInternalFrame.");
        ex.printStackTrace();
    }
    

    // A clone is taken so that removing children does not change the list being walked.
    Vector vchildren = (Vector)getChildren().clone();
    for (int i=vchildren.size()-1;i>-1;i--){
        removeChild((com.torvolio.elf.java.awt.AWTComponentElf)
        vchildren.elementAt(i));
    }

    
    try{
        // Adds the root pane first so it becomes element 0 before the other children are routed
        // into it.
        addChild(jrpe);
        for (int i=0;i<vchildren.size();i++){
            if (vchildren.elementAt(i) instanceof JRootPaneElf){
                Enumeration held = ((JRootPaneElf)vchildren.elementAt(i)).getTRChildren();
                while (held.hasMoreElements()){
                    addChild((com.torvolio.elf.java.awt.AWTComponentElf)held.nextElement());
                }
            }else{
                addChild((com.torvolio.elf.java.awt.AWTComponentElf)
                vchildren.elementAt(i));
            }
        }
    }catch(com.torvolio.elf.java.awt.CantAddChildException cee){
        cee.printStackTrace();
    }

    
}
/**
 * Translation reads the component tree and layout from the root pane.
 */
public java.util.Enumeration getTRChildren(){
    return getRootPaneElf().getTRChildren();
}
public com.torvolio.translate.TranslatableLayout getChildrenLayout(){
    return getRootPaneElf().getChildrenLayout();
}

}//end class
