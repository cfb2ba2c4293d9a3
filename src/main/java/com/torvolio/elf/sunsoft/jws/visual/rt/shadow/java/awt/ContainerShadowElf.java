package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;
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
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.Shadow;

/**
 * Elf for a ContainerShadow and the base of the shadow container elves. Its children are shadow
 * elves; realising it realises them, which adds their shadows to its shadow, and the generated
 * code adds them with the shadow's add call. The kind of layout it reports comes from
 * getLayoutManager(), which each container elf answers for its shadow.
 */
public class ContainerShadowElf extends ComponentShadowElf
    implements AWTParent, TranslatableContainer, TranslatableLayout
{
    static final long serialVersionUID = 4462417624658106383L;

    private Vector children = new Vector();

    public Vector getChildren()
    {
        return children;
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException
    {
        addChild(child, -1);
    }

    /**
     * Only shadow elves can be children. A child added to a realised container is realised at
     * once; its shadow is appended to this one's, whatever the index.
     */
    public void addChild(UIComponentInterface child, int index) throws CantAddChildException
    {
        if (!(child instanceof ComponentShadowElf))
            throw new CantAddChildException("Child must be a shadow.");
        if (child == this || hasAncestorIn(new ObjectElf[] { (ObjectElf) child }))
            throw new CantAddChildException("Child must not contain its parent.");
        child.canAddTo(this);
        insertChild(this, children, (AWTComponentElf) child, index);
    }

    public void removeChild(UIComponentInterface child)
    {
        takeOutChild(children, (AWTComponentElf) child);
    }

    public ParentDerivedProperty[] getParentDerivedPropertyList()
    {
        return null;
    }

    public boolean providesPropertiesToChildren()
    {
        return false;
    }

    public void realise() throws CreateObjectElfException
    {
        super.realise();
        realiseChildren(children);
    }

    /**
     * The children give up their shadows first, so that a new shadow gets them back.
     */
    public void unrealise() throws CantSerializeException
    {
        Enumeration e = children.elements();
        while (e.hasMoreElements())
            ((ObjectElf) e.nextElement()).unrealise();
        super.unrealise();
    }

    /**
     * Writes container.add( child ); for each child.
     */
    public void generateAddChildren(StringWriter sw, BufferedWriter bw, int indentSize)
    {
        for (int i = 0; i < children.size(); i++) {
            try {
                TemplateExpander.indent(sw, indentSize);
                sw.write(getVarName() + ".add( " + ((ObjectElf) children.elementAt(i)).getVarName() + " );");
                bw.newLine();
                bw.flush();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * The constraints this container's shadow holds for a child, or null when it has none.
     */
    public Serializable getChildLayoutConstraints(ComponentShadowElf child)
    {
        return null;
    }

    /**
     * Passes a child's constraints to this container's shadow; nothing by default.
     */
    public void updateChildLayoutConstraints(ComponentShadowElf child)
    {
    }

    /**
     * The kind of layout manager the shadow's component has: by default the one of the component
     * made so far, or null.
     */
    protected LayoutManager getLayoutManager()
    {
        try {
            Object body = hasObject() ? ((Shadow) getObject()).getBody() : null;
            return (body instanceof Container) ? ((Container) body).getLayout() : null;
        } catch (CreateObjectElfException e) {
            e.printStackTrace();
            return null;
        }
    }

    // TranslatableContainer

    public Enumeration getTRChildren()
    {
        return children.elements();
    }

    public void addTRChild(TranslatableComponent child) throws Exception
    {
        addChild((UIComponentInterface) child);
    }

    public TranslatableLayout getChildrenLayout()
    {
        return this;
    }

    // TranslatableLayout

    public boolean isBorderLayout()
    {
        return getLayoutManager() instanceof BorderLayout;
    }

    public boolean isFlowLayout()
    {
        return getLayoutManager() instanceof FlowLayout;
    }

    public boolean isGridLayout()
    {
        return getLayoutManager() instanceof GridLayout;
    }

    public boolean isGridBagLayout()
    {
        return getLayoutManager() instanceof GridBagLayout;
    }

    public boolean isCardLayout()
    {
        return getLayoutManager() instanceof CardLayout;
    }

    public boolean isNullLayout()
    {
        return false;
    }

    public boolean isSuperGridLayout()
    {
        return false;
    }
}
