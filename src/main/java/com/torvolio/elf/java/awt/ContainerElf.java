package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.translate.TranslatableBorderLayout;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
import com.torvolio.translate.TranslatableFlowLayout;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableLabel;
import com.torvolio.translate.TranslatableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Elf for a java.awt.Container and the base of the container elves. It holds the child elves in
 * order; realising it realises them, which adds their components to its container, and the
 * generated code adds them after their own properties are set.
 */
public class ContainerElf extends ComponentElf
    implements AWTParent, ContainerInterface, TranslatableContainer,
	TranslatableBorderLayout, TranslatableFlowLayout, TranslatableGridBagLayout {

    static final long serialVersionUID = 2652937245003934317L;

    private Vector children = new Vector();

    /**
     * Elf of the layout manager, made when asked for.
     */
    private transient ObjectElf layoutElf;

    public Vector getChildren() {
	return children;
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException {
	addChild(child, -1);
    }

    /**
     * Adds the child at index (at the end for -1). A child added to a realised container is
     * realised at once.
     */
    public void addChild(UIComponentInterface child, int index) throws CantAddChildException {
	canAddChild(child);
	insertChild(this, children, (AWTComponentElf) child, index);
    }

    /**
     * Refuses windows, menu components other than popup menus, and this elf or its ancestors;
     * then the child may refuse this parent.
     */
    public void canAddChild(UIComponentInterface child) throws CantAddChildException {
	if (child == this || hasAncestorIn(new ObjectElf[] { (ObjectElf) child }))
	    throw new CantAddChildException("Child must not contain its parent.");
	if (child.isInstanceOf(WindowElf.class))
	    throw new CantAddChildException("Child must not be a Window.");
	if (child.isInstanceOf(MenuComponentElf.class) && !child.isInstanceOf(PopupMenuElf.class))
	    throw new CantAddChildException("Child must not be a menu component (unless it is a PopupMenu).");
	child.canAddTo(this);
    }

    public void removeChild(UIComponentInterface child) {
	takeOutChild(children, (AWTComponentElf) child);
    }

    public ParentDerivedProperty[] getParentDerivedPropertyList() {
	return null;
    }

    public boolean providesPropertiesToChildren() {
	return false;
    }

    public void realise() throws CreateObjectElfException {
	super.realise();
	realiseChildren(children);
    }

    public void generateAddChildren(StringWriter sw, BufferedWriter bw, int indentSize) {
	generateAddLines(children, sw, bw, indentSize);
    }

    /**
     * Writes the statement that adds each child that is added by an add call.
     */
    static void generateAddLines(Vector children, StringWriter sw, BufferedWriter bw, int indentSize) {
	for (int i = 0; i < children.size(); i++) {
	    AWTComponentElf child = (AWTComponentElf) children.elementAt(i);
	    if (!child.useAddMethod())
		continue;
	    String line = "";
	    if (child instanceof ComponentElf)
		line = ((ComponentElf) child).generateAddMethod();
	    else if (child instanceof MenuComponentElf)
		line = ((MenuComponentElf) child).generateAddMethod();
	    if (line == null || line.length() == 0)
		continue;
	    try {
		TemplateExpander.indent(sw, indentSize);
		sw.write(line);
		bw.newLine();
		bw.flush();
	    } catch (Throwable t) {
		t.printStackTrace();
	    }
	}
    }

    /**
     * The elf of the container's layout manager, or null for no layout.
     */
    public ObjectElf getLayoutElf() {
	LayoutManager lm = getTRLayoutManager();
	if (lm == null)
	    return null;
	try {
	    if (layoutElf == null || !layoutElf.hasObject() || layoutElf.getObject() != lm)
		layoutElf = ObjectElf.newElf(lm.getClass().getName(), lm, getElfContext());
	} catch (ElfException e) {
	    e.printStackTrace();
	    return null;
	}
	return layoutElf;
    }

    /**
     * Makes the object of the given elf the container's layout property.
     */
    public void setLayoutElf(ObjectElf elf) {
	layoutElf = elf;
	if (elf == null)
	    return;
	try {
	    setTRLayout((LayoutManager) elf.getObject());
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    // TranslatableContainer

    /**
     * The children that are added to the container by an add call.
     */
    public Enumeration getTRChildren() {
	Vector v = new Vector();
	for (int i = 0; i < children.size(); i++) {
	    AWTComponentElf child = (AWTComponentElf) children.elementAt(i);
	    if (child.useAddMethod())
		v.addElement(child);
	}
	return v.elements();
    }

    public void addTRChild(TranslatableComponent child) throws Exception {
	addChild((UIComponentInterface) child);
    }

    public TranslatableLayout getChildrenLayout() {
	return this;
    }

    // TranslatableLayout: the layout manager of the container that lays out the children

    protected LayoutManager getTRLayoutManager() {
	TranslatableLayout tl = getChildrenLayout();
	if (tl != this && tl instanceof ContainerElf)
	    return ((ContainerElf) tl).getTRLayoutManager();
	try {
	    Object o = getObject();
	    return (o instanceof Container) ? ((Container) o).getLayout() : null;
	} catch (CreateObjectElfException e) {
	    e.printStackTrace();
	    return null;
	}
    }

    public boolean isBorderLayout() {
	return getTRLayoutManager() instanceof BorderLayout;
    }

    public boolean isFlowLayout() {
	return getTRLayoutManager() instanceof FlowLayout;
    }

    public boolean isGridLayout() {
	return getTRLayoutManager() instanceof GridLayout;
    }

    public boolean isGridBagLayout() {
	return getTRLayoutManager() instanceof GridBagLayout;
    }

    public boolean isCardLayout() {
	return getTRLayoutManager() instanceof CardLayout;
    }

    public boolean isNullLayout() {
	return getTRLayoutManager() == null;
    }

    public boolean isSuperGridLayout() {
	LayoutManager lm = getTRLayoutManager();
	return lm != null && lm.getClass().getName().endsWith("SuperGridLayout");
    }

    public void setTRBorderLayout() {
	setTRLayout(new BorderLayout());
    }

    public void setTRFlowLayout() {
	setTRLayout(new FlowLayout());
    }

    public void setTRGridBagLayout() {
	setTRLayout(new GridBagLayout());
    }

    /**
     * Makes lm the layout property, which generated code builds again as the layout stands then.
     */
    private void setTRLayout(LayoutManager lm) {
	setTRPropertyDatum("layout", new LayoutDatum(lm));
    }

    /**
     * A layout manager value, written as the constructor call and, for a grid bag layout with
     * sizes or weights, the block that sets them on "gbl".
     */
    static class LayoutDatum extends SimplePropertyDatum {
	static final long serialVersionUID = 2652937245003934318L;

	static final String[] FLOW_ALIGN = { "LEFT", "CENTER", "RIGHT", "LEADING", "TRAILING" };

	LayoutDatum(LayoutManager lm) {
	    super((Serializable) lm);
	}

	public String getInitializationString(PropertyInfo propInfo) {
	    Object lm = getPropertyValue();
	    if (lm instanceof FlowLayout) {
		FlowLayout f = (FlowLayout) lm;
		return "new java.awt.FlowLayout(java.awt.FlowLayout." + FLOW_ALIGN[f.getAlignment()] + ", " + f.getHgap() + ", " + f.getVgap() + ")";
	    }
	    if (lm instanceof BorderLayout)
		return "new java.awt.BorderLayout(" + ((BorderLayout) lm).getHgap() + ", " + ((BorderLayout) lm).getVgap() + ")";
	    return needsBlockDefinition() ? "gbl" : "new " + lm.getClass().getName() + "()";
	}

	public boolean needsBlockDefinition() {
	    Object lm = getPropertyValue();
	    if (!(lm instanceof GridBagLayout))
		return false;
	    GridBagLayout g = (GridBagLayout) lm;
	    return g.columnWidths != null || g.rowHeights != null || g.columnWeights != null || g.rowWeights != null;
	}

	public String[] getBlockDefinition() {
	    GridBagLayout g = (GridBagLayout) getPropertyValue();
	    return new String[] { "java.awt.GridBagLayout gbl = new java.awt.GridBagLayout();",
		"gbl.columnWidths = " + arrayCode("int", g.columnWidths) + ";",
		"gbl.rowHeights = " + arrayCode("int", g.rowHeights) + ";",
		"gbl.columnWeights = " + arrayCode("double", g.columnWeights) + ";",
		"gbl.rowWeights = " + arrayCode("double", g.rowWeights) + ";" };
	}

	/**
	 * The live layout holds the components it lays out, so a new one with the same settings is
	 * saved in its place.
	 */
	Object writeReplace() {
	    Object lm = getPropertyValue();
	    if (lm instanceof BorderLayout)
		return new LayoutDatum(new BorderLayout(((BorderLayout) lm).getHgap(), ((BorderLayout) lm).getVgap()));
	    if (!(lm instanceof GridBagLayout))
		return this;
	    GridBagLayout g = (GridBagLayout) lm, copy = new GridBagLayout();
	    copy.columnWidths = g.columnWidths;
	    copy.rowHeights = g.rowHeights;
	    copy.columnWeights = g.columnWeights;
	    copy.rowWeights = g.rowWeights;
	    return new LayoutDatum(copy);
	}

	static String arrayCode(String type, Object array) {
	    if (array == null)
		return "null";
	    StringBuffer b = new StringBuffer("new " + type + "[] {");
	    for (int i = 0; i < Array.getLength(array); i++)
		b.append(i == 0 ? " " : ", ").append(Array.get(array, i));
	    return b.append(" }").toString();
	}
    }

    // flow layout: the live FlowLayout is the one the layout property holds

    private FlowLayout getFlowLayout() {
	LayoutManager lm = getTRLayoutManager();
	return (lm instanceof FlowLayout) ? (FlowLayout) lm : new FlowLayout();
    }

    public int getTRFlowHGap() {
	return getFlowLayout().getHgap();
    }

    public void setTRFlowHGap(int gap) {
	getFlowLayout().setHgap(gap);
    }

    public int getTRFlowVGap() {
	return getFlowLayout().getVgap();
    }

    public void setTRFlowVGap(int gap) {
	getFlowLayout().setVgap(gap);
    }

    /**
     * 0 left, 1 right, 2 centre.
     */
    public int getTRFlowAlignment() {
	switch (getFlowLayout().getAlignment()) {
	case FlowLayout.RIGHT:
	    return TranslatableLabel.ALIGN_RIGHT;
	case FlowLayout.CENTER:
	    return TranslatableLabel.ALIGN_CENTER;
	default:
	    return TranslatableLabel.ALIGN_LEFT;
	}
    }

    public void setTRFlowAlignment(int alignment) {
	int a = FlowLayout.LEFT;
	if (alignment == TranslatableLabel.ALIGN_RIGHT)
	    a = FlowLayout.RIGHT;
	else if (alignment == TranslatableLabel.ALIGN_CENTER)
	    a = FlowLayout.CENTER;
	getFlowLayout().setAlignment(a);
    }

    // grid bag layout: the sizes and weights are fields of the live GridBagLayout

    private GridBagLayout getGridBagLayout() {
	LayoutManager lm = getTRLayoutManager();
	return (lm instanceof GridBagLayout) ? (GridBagLayout) lm : new GridBagLayout();
    }

    public int[] getTRGridBagColumnWidths() {
	return getGridBagLayout().columnWidths;
    }

    public void setTRGridBagColumnWidths(int[] widths) {
	getGridBagLayout().columnWidths = widths;
    }

    public int[] getTRGridBagRowHeights() {
	return getGridBagLayout().rowHeights;
    }

    public void setTRGridBagRowHeights(int[] heights) {
	getGridBagLayout().rowHeights = heights;
    }

    public double[] getTRGridBagColumnWeights() {
	return getGridBagLayout().columnWeights;
    }

    public void setTRGridBagColumnWeights(double[] weights) {
	getGridBagLayout().columnWeights = weights;
    }

    public double[] getTRGridBagRowWeights() {
	return getGridBagLayout().rowWeights;
    }

    public void setTRGridBagRowWeights(double[] weights) {
	getGridBagLayout().rowWeights = weights;
    }
}
