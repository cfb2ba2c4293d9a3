package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.TranslatableObjectElf;
import com.torvolio.translate.TranslatableAccess;
import com.torvolio.translate.TranslatableColors;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableDimensions;
import com.torvolio.translate.TranslatableFonts;
import com.torvolio.translate.TranslatableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base for AWT component elves. It keeps a link to its AWTParent and the parent-derived
 * properties taken from that parent. Reads and writes of those properties are handled here instead
 * of by the inherited property code.
 */
public abstract class AWTComponentElf extends TranslatableObjectElf
	implements Cloneable, TranslatableComponent, TranslatableAccess, TranslatableColors, TranslatableFonts,
	TranslatableDimensions, UIComponentInterface {
    
    static final long serialVersionUID = 9190859951157162109L;
    
    /**
     * Filled from the parent's list whenever a new parent is set, and null while there is no
     * parent. The field is not transient, so it is serialized. readObject refills it from the
     * parent when it comes back null.
     */
    private ParentDerivedProperty[] parentDerivedProperties;

    AWTParent parent;

    /**
     * Transient, so after deserialization both flags start false.
     */
    protected transient boolean highlighted;
    protected transient boolean inverted;
    
    static final String TRENABLED = "enabled";
    static final String TRSENSITIVE = "sensitive";
    static final String TRVISIBLE = "visible";
    static final String TRFOREGROUND = "foreground";
    static final String TRBACKGROUND = "background";
    static final String TRFONT = "font";
    static final String TRSIZE = "size";
    static final String TRLOCATION = "location";
    static final String TRMARGIN = "margin";

    public Object clone() {
	try {
	    // setParent(null) also clears parentDerivedProperties. The copy therefore starts detached,
	    // with no object and unhighlighted. The inverted flag is copied as it is.
	    AWTComponentElf result = (AWTComponentElf)super.clone();
	    result.setParent(null);
	    result.setObject(null);
	    result.highlighted = false;
	    return result;
	} catch (CloneNotSupportedException cnse) {
	    // This class implements Cloneable, so this branch is not expected.
	    throw new InternalError();
	}  catch (CantSerializeException cse) {
	    // won't happen
	}
	// Reached only when a CantSerializeException is thrown above.
	return null;
    }

    /**
     * Return an array of ParentDerivedProperty objects that are relevant to
     * this AWTComponentElf. If none, return null.
     * 
     * @return
     */
    public ParentDerivedProperty[] getParentDerivedProperties() {
	return parentDerivedProperties;
    }

    /**
     * Matches by name, not identity. It returns this elf's own instance, which holds the datum,
     * and the first match wins. Returns null when there is no list or no name matches.
     */
    public ParentDerivedProperty findProperty(ParentDerivedProperty aProperty) {
    	ParentDerivedProperty[] aList = getParentDerivedProperties(); 
	    if (aList == null || aList.length == 0)  return null;

	    for (int i = 0; i < aList.length; i++) {
		if (aProperty.getName().equals(aList[i].getName())) {
		    return aList[i];
		}
	    }
	    return null;    
    }

    /**
     * Reads the datum of the matching parent derived property.
     * readPropertyDatum delegates here for ParentDerivedProperty objects.
     * 
     * @param aProperty
     * @return
     */
    public PropertyDatum readPDPropertyDatum(ParentDerivedProperty aProperty) {
     return readPDPropertyDatum(aProperty, true);    
    }

    /**
     * Pass doFind false when aProperty is already this elf's own instance. A null property yields
     * a null datum.
     */
    public PropertyDatum readPDPropertyDatum(ParentDerivedProperty aProperty, boolean doFind) {
        if (doFind) {
            aProperty = findProperty(aProperty);
        }
        if (aProperty == null) return null;
        return aProperty.getDatum();
    }
  
    public PropertyDatum readPropertyDatum(PropertyInfo aProperty) {
      if (aProperty instanceof ParentDerivedProperty) {
          return readPDPropertyDatum((ParentDerivedProperty)aProperty); 
      } else {
          return super.readPropertyDatum(aProperty);
      }  
    }
    
    /**
     * A stored datum wins. Otherwise the property computes a display value from this elf. An elf
     * without the property reads it as PropertyInfo.UNREADABLE.
     */
    public Object readPDPropertyDisplayValue(ParentDerivedProperty aProperty) {
	    ParentDerivedProperty internalProperty = findProperty(aProperty);
	    if (internalProperty == null) return PropertyInfo.UNREADABLE;
	    PropertyDatum res = readPDPropertyDatum(internalProperty, false);
	    if (res != null) {
	        return res.getDisplayValue();
	    } else {
	        return internalProperty.getDisplayValue(this);
	    }
    }
    
    public Object readPropertyDisplayValue(PropertyInfo aProperty) {
        if (aProperty instanceof ParentDerivedProperty) {
            return readPDPropertyDisplayValue((ParentDerivedProperty)aProperty); 
        } else {
            return super.readPropertyDisplayValue(aProperty);
        }  
        
    }

    /**
     * Writes nothing when this elf has no parent-derived properties.
     * 
     * @param aProperty
     * @param aValue
     */
    public void writePDPropertyDatum(ParentDerivedProperty aProperty,
	    PropertyDatum aValue)
	    throws DuplicateVarNameWarningException,
	    InvocationTargetException, CantSerializeException {

     ParentDerivedProperty[] aList = getParentDerivedProperties();
     if (aList == null) return;
	
     for (int i = 0; i < aList.length; i++) {
        // The hash codes are compared as a cheap rejection before equals. There is no break, so
        // every entry with the same name is written.
        if (aProperty.getName().hashCode() == aList[i].getName().hashCode()
    	    && aProperty.getName().equals(aList[i].getName())) {
    	  // now write the property
    	  aList[i].setDatum(aValue);
         // A null datum clears the property. Instead of applying anything, the object is rebuilt.
         if (aValue == null) {
             // if set to null, re-realise this object
             try {
                this.reRealise();
             } catch (CreateObjectElfException e) {
                 e.printStackTrace();
             }
         } else {
             // otherwise apply it
             aList[i].apply(this);
         }
         // Runs after either branch, once for each matching entry.
         doObjectRefreshOnPseudoProperty(aProperty.getName());
    	     }
        }
    }

    /**
     * Only "Tab title" triggers a repaint. Repainting the parent redraws the container that shows
     * the title.
     */
    protected void doObjectRefreshOnPseudoProperty(String propertyName) {
	/*
	 * After a change to "Tab title", repaint the parent of the component
	 * (or the component itself if it has no parent).
	 */
	if ( propertyName.equals("Tab title")) { 
	    Component component = null;
	    try {
		component = (Component) getObject();
	    } catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
		e.printStackTrace();
	    }
	    Component parent = component.getParent();
	    if (parent == null) parent = component;  
	    parent.repaint();
	} 
    }
    
    public void writePropertyDatum( PropertyInfo aProperty,
            	    PropertyDatum aValue)
	        throws DuplicateVarNameWarningException, InvocationTargetException,
	        CantSerializeException {
	    
	    if (aProperty instanceof ParentDerivedProperty) {
	        writePDPropertyDatum((ParentDerivedProperty)aProperty, aValue); 
	    } else {
	        super.writePropertyDatum(aProperty, aValue);
	    }   
	}
    
    public void initialiseParentDerivedProperties() {
    	ParentDerivedProperty[] aList = getParentDerivedProperties();
    	if (aList == null || aList.length == 0) return;

    	// Called only for its effect, before any property is applied. The result is unused.
    	getVarName();

    	for (int i = 0; i < aList.length; i++) {
    	    // Unset properties are skipped, so the component keeps its own values for them.
    	    if (aList[i].isSet()) {
    	        aList[i].apply(this);
    	      }
    	}
    }

    public abstract boolean isAddedToParent();

    /** Access to the parent of this component */
    public AWTParent getParent() {
	return parent;
    }

    /** Set the parent of this component */
    public void setParent(AWTParent parent) {
	    // Setting the same parent again keeps the current list and its data. A different parent
	    // replaces the list with that parent's list, and null clears it.
	    if (this.parent == parent) return;
    	parentDerivedProperties = null;
	    this.parent = parent;
	    if (this.parent != null) {
	        parentDerivedProperties = this.parent.getParentDerivedPropertyList();
	    }
    }

    public void packWindow() {
    }

    /**
     * The object is created, then added to its parent, and only then are the parent-derived
     * properties applied. CreateObjectElfException propagates. Any other exception is printed and
     * swallowed, leaving the later steps undone.
     */
    public void realise() throws CreateObjectElfException {
        try {
            super.realise();
            addToParent();
            initialiseParentDerivedProperties();
        } catch (CreateObjectElfException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unrealise() throws CantSerializeException {
	    // Only a realised elf that holds an object is removed from its parent.
	    if (isRealised() && hasObject()) {
	        removeFromParent();
	    }
	    super.unrealise();
    }    
    
    public void reRealise() throws CreateObjectElfException, CantSerializeException {
   	    // In this class the highlighted flag always ends true, whatever it was before.
   	    unhighlight();
       	super.reRealise();
       	packWindow();
       	highlight();
    }

    public boolean useAddMethod() {
	return false;
    }

    protected void addToParent() {
    }

    public void removeFromParent() {
    	removeFromParent(true);
    }

    protected void removeFromParent(boolean addAComponent) {
    }

    /**
     * For the parent elves, which keep their children in a Vector: puts the child there at index
     * (at the end for -1) under the parent; a realised parent realises it at once.
     */
    protected static void insertChild(AWTParent parent, Vector children, AWTComponentElf child, int index) {
	if (index < 0 || index > children.size())
	    children.addElement(child);
	else
	    children.insertElementAt(child, index);
	child.setParent(parent);
	if (((ObjectElf) parent).isRealised()) {
	    try {
		child.realise();
	    } catch (CreateObjectElfException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Takes a child out of its parent's children and its object out of the parent's.
     */
    protected static void takeOutChild(Vector children, AWTComponentElf child) {
	if (!children.contains(child))
	    return;
	if (child.hasObject())
	    child.removeFromParent();
	children.removeElement(child);
	child.setParent(null);
    }

    /**
     * Realises each child in turn; one that fails is reported and skipped.
     */
    protected static void realiseChildren(Vector children) {
	Enumeration e = ((Vector) children.clone()).elements();
	while (e.hasMoreElements()) {
	    try {
		((ObjectElf) e.nextElement()).realise();
	    } catch (CreateObjectElfException ex) {
		ex.printStackTrace();
	    }
	}
    }

    /*
     * Elves that can't be added to every parent throw CantAddChildException here.
     */
    public void canAddTo(AWTParent parent) throws CantAddChildException {
    }

    public boolean isAutoSelectable() {
	return false;
    }

    /**
     * Run up the parent hierarchy, returning true if any of the elements in
     * the list is an ancestor of this component.
     * 
     * @param testingList
     *            - test these to see if they are ancestors.
     * @return true - one of the Elves in the testingList is an ancestor
     * @return false - no ancestor in the testingList.
     */
    public boolean hasAncestorIn(ObjectElf[] testingList) {
	// Starts at the parent, so this elf itself never counts. Matches by identity, and an empty
	// list gives false. Every AWTParent in the chain must also be an AWTComponentElf for the cast
	// below.
	AWTParent parent = getParent();
	while (parent != null) {
	    for (int i = 0; i < testingList.length; i++) {
		if (testingList[i] == parent) return true;
	    }
	    parent = ((AWTComponentElf)parent).getParent();
	}
	return false;
    }

    public boolean isHighlighted() {
	return highlighted;
    }

    public void highlight() {
	highlighted = true;
    }

    public void unhighlight() {
	highlighted = false;
    }

    public boolean isInverted() {
	return inverted;
    }

    protected void setInverted(boolean b) {
	inverted = b;
    }

    /**
     * If this object is a parent, then set the context for all children.
     */
    public void setElfContext(ElfContext context) {
	// Pushed down the whole subtree. Each child must be an AWTComponentElf.
	super.setElfContext(context);
	if (this instanceof AWTParent) {
	    Enumeration e = ((AWTParent) this).getChildren().elements();
	    while (e.hasMoreElements()) {
		AWTComponentElf child = (AWTComponentElf) e.nextElement();
		child.setElfContext(context);
	    }
	}
    }
    
    /**
     * If this object is a parent, then allocate variable names for all children.
     */
     public void allocateVariableNames() {
	 // Depth first, with this elf named before its children.
	 super.allocateVariableNames();
	 if (this instanceof AWTParent) {
	     Enumeration e = ((AWTParent) this).getChildren().elements();
	     while (e.hasMoreElements()) {
		 AWTComponentElf child = (AWTComponentElf) e.nextElement();
		 child.allocateVariableNames();
	     }
	 }
     }
        
    public void deallocateVariableNames() {
    super.deallocateVariableNames();
        if (this instanceof AWTParent) {
        Enumeration e = ((AWTParent) this).getChildren().elements();
        while (e.hasMoreElements()) {
	       AWTComponentElf child = (AWTComponentElf) e.nextElement();
	       child.deallocateVariableNames();
   		}
        }
    }

    /**
     * Returns the 0-based index of this component among the parent's children
     * that have objects, not counting menu components and dialogs. -1 is not found
     */
    protected int getOurComponentIndex() {
        // Counts only earlier siblings that have objects and are neither menu components nor
        // dialogs. For example, children [button with object, menu, dialog, this] give 1. Returns
        // -1 when there is no parent or this elf is not among the children.
        int result = 0;
        AWTParent parent = getParent();
        if (parent == null) return -1;
        Vector children = parent.getChildren();
        int numOfChildren = children.size();
        for (int i = 0; i < numOfChildren; i++) {
            UIComponentInterface child = 
                (UIComponentInterface) children.elementAt(i);
            if (child == this) {
                return result;
            }
            if (!(child instanceof MenuComponentElf)
                && !(child instanceof DialogElf)
                && ((ObjectElf)child).hasObject()) {
                result++;
            } 
        }
    return -1;
    }

/*
 * Find a ThisElf for this object, searching children if needed
 *  
 */
    public ObjectElf findThisElf() {
    	// Pre-order, depth-first search. The first match is returned.
    	if (isThis()) return this;

    	// if we are a parent, search our children
    	if (this instanceof AWTParent) {
    	    Enumeration e = ((AWTParent) this).getChildren().elements();
    	    while (e.hasMoreElements()) {
    		    AWTComponentElf child = (AWTComponentElf) (e.nextElement());
    		    ObjectElf found = child.findThisElf();
    		    if (found != null) return found;
    	    }
	    }
	    return null;
    }

    /**
     * Generate the code for one parent derived property, if it is set
     * 
     * @param aWriter
     * @param aBufWriter
     */
    
    public void generateOneParentDefinedProperty(StringWriter aWriter, 
                                          BufferedWriter aBufWriter, int indent,
                                          ParentDerivedProperty p, String varName) {
        // Unset properties produce no line. Any error is printed, and only this line is lost.
        if (!p.isSet()) return;
        try {
            // The text goes straight to aWriter, while the line end goes through aBufWriter.
            // Flushing after each line keeps the line end ahead of the next direct write when
            // aBufWriter wraps aWriter.
            TemplateExpander.indent(aWriter, indent);
            aWriter.write(p.getInitialisationString(this));
            aBufWriter.newLine();
            aBufWriter.flush();
        } catch (Throwable t) {
            t.printStackTrace();
        }        
    }

    public void generateParentDerivedProperties(StringWriter aWriter, 
                                                BufferedWriter aBufWriter,
                                                int indent) {
	    
    	ParentDerivedProperty[] aList = getParentDerivedProperties();
    	if (aList == null || aList.length == 0) return;
    	String varName = getVarName();
    	for (int j = 0; j < aList.length; j++) {
    	    generateOneParentDefinedProperty(aWriter, aBufWriter, indent, aList[j], varName);
    	}
    }

    /**
     * 	Restores the parent derived properties from the parent if they are missing
     * 
     * @param in
     * @throws IOException
     * @throws ClassNotFoundException
     */

    private void readObject(java.io.ObjectInputStream in) throws IOException,
	    ClassNotFoundException {
	// A serialized list is kept together with its data. The list is refetched only when it is null
	// and the parent provides properties to children.
	in.defaultReadObject();
	AWTParent parent = getParent();
	if (parent != null && parent.providesPropertiesToChildren()) {
	    if (parentDerivedProperties == null) {
		parentDerivedProperties = parent.getParentDerivedPropertyList();
	    }
	}
    }
    
    // TranslatableComponent methods
    public String getTRJavaVarName() { return getVarName();}
    public void setTRJavaVarName(String name) { setVarName(name);}

    public String getTRClassName() {
        return getLongClassName();
    }
    
    /**
     * Null means no constraints. The setter ignores its argument.
     */
    public Serializable getTRLayoutConstraints() { return null; }
    public void setTRLayoutConstraints(Serializable constraints) {}; 
    
    public TranslatableLayout getChildrenLayout() { return null; }

    /* enabled */
    
    public boolean getTREnabled() { return getTRBooleanProperty(TRENABLED); }
    public void setTREnabled(boolean enabled) {setTRBooleanProperty(TRENABLED, enabled); }
    
    public boolean getTRSensitive() { return getTRBooleanProperty(TRSENSITIVE); }
    public void setTRSensitive(boolean sensitive) { setTRBooleanProperty(TRSENSITIVE, sensitive); }
    
    public boolean getTRVisible() { return getTRBooleanProperty(TRVISIBLE); }
    public void setTRVisible(boolean visible) { setTRBooleanProperty(TRVISIBLE, visible); }

    public boolean hasTRForegroundColorSet() {
        return hasTRSet(TRFOREGROUND);
    }
    
    public void setTRForegroundColor(Color color) {
      setTRColorProperty(TRFOREGROUND, color);
    }
    
    public Color getTRForegroundColor() {
        return getTRColorProperty(TRFOREGROUND);
    }

    public boolean hasTRBackgroundColorSet() {
        return hasTRSet(TRBACKGROUND);
    }
    
    public void setTRBackgroundColor(Color color) {
      setTRColorProperty(TRBACKGROUND, color);
    }
    
    public Color getTRBackgroundColor() {
        return getTRColorProperty(TRBACKGROUND);
    }

    public boolean hasTRFontSet() { return hasTRSet(TRFONT); }
    public void setTRFont(Font font) { setTRProperty(TRFONT, font); }
    public Font getTRFont() { return (Font) getTRProperty(TRFONT); }

    /* size, location and, where the bean has one, margin */

    public boolean hasTRDimensionsSet() { return hasTRSet(TRSIZE); }
    public void setTRDimensions(Dimension size) { setTRProperty(TRSIZE, size); }
    public Dimension getTRDimensions() { return (Dimension) getTRProperty(TRSIZE); }

    public boolean hasTRXYSet() { return hasTRSet(TRLOCATION); }
    public void setTRXY(Point location) { setTRProperty(TRLOCATION, location); }
    public Point getTRXY() { return (Point) getTRProperty(TRLOCATION); }

    public boolean hasTRMarginsSet() { return hasTRSet(TRMARGIN); }
    public void setTRMargins(Insets margin) { setTRProperty(TRMARGIN, margin); }
    public Insets getTRMargins() { return (Insets) getTRProperty(TRMARGIN); }

    public String getTRIcon() { return null; }
    public void setTRIcon(String icon) {}
    
    public Dimension getTRIconDimensions() { return null; }
    public void setTRIconDimensions(Dimension dimensions) {}
    
}
