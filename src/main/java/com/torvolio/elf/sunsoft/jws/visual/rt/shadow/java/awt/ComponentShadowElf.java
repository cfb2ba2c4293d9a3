package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableOrComponent;

import java.awt.Container;
import java.awt.Window;
import java.io.Serializable;
import java.util.Enumeration;

import sunsoft.jws.visual.rt.base.Shadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

/**
 * Elf for a ComponentShadow and the base of the shadow elves. Its object is the shadow, not an
 * AWT component: realising it adds the shadow to the parent's container shadow, or, with no
 * shadow parent, creates the shadow's component. The layout constraints are kept by the parent's
 * shadow as attributes of the child; the parent elf says how to read and write them.
 */
public class ComponentShadowElf extends AWTComponentElf implements ComponentInterface, TranslatableOrComponent
{
    static final long serialVersionUID = -5957016811305339582L;

    private Serializable layoutConstraints;

    /**
     * The page name a tabbed folder gives this child while translating.
     */
    private transient String pageName;

    public void setLayoutConstraints(Serializable constraints)
    {
        setTRLayoutConstraints(constraints);
    }

    public Serializable getLayoutConstraints()
    {
        return layoutConstraints;
    }

    /**
     * The constraints given, else the constraint the shadow is placed by name with, or null.
     */
    public Serializable getRawLayoutConstraints()
    {
        if (layoutConstraints != null || !hasObject())
            return layoutConstraints;
        try {
            return (Serializable) ((Shadow) getObject()).get("layoutName");
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The constraints the parent's shadow holds for this child, else the ones given.
     */
    public Serializable getTRLayoutConstraints()
    {
        ContainerShadowElf parent = getShadowParent();
        if (parent != null) {
            Serializable s = parent.getChildLayoutConstraints(this);
            if (s != null)
                return s;
        }
        return layoutConstraints;
    }

    /**
     * Keeps the constraints and has the parent pass them to its shadow.
     */
    public void setTRLayoutConstraints(Serializable constraints)
    {
        layoutConstraints = constraints;
        ContainerShadowElf parent = getShadowParent();
        if (constraints != null && parent != null && parent.hasObject() && hasObject())
            parent.updateChildLayoutConstraints(this);
    }

    public String getTRPageName()
    {
        return pageName;
    }

    public void setTRPageName(String name)
    {
        pageName = name;
    }

    /**
     * The parent elf if it is a shadow container, else null.
     */
    protected ContainerShadowElf getShadowParent()
    {
        AWTParent p = getParent();
        return (p instanceof ContainerShadowElf) ? (ContainerShadowElf) p : null;
    }

    public boolean useAddMethod()
    {
        return true;
    }

    public boolean isAddedToParent()
    {
        if (!hasObject())
            return false;
        try {
            Shadow shadow = (Shadow) getObject();
            ContainerShadowElf parent = getShadowParent();
            if (parent == null)
                return shadow.getBody() != null;
            if (!parent.hasObject())
                return false;
            Enumeration e = ((ContainerShadow) parent.getObject()).getChildList();
            while (e.hasMoreElements())
                if (e.nextElement() == shadow)
                    return true;
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    protected void addToParent()
    {
        try {
            ComponentShadow shadow = (ComponentShadow) getObject();
            ContainerShadowElf parent = getShadowParent();
            if (parent == null)
                shadow.create();
            else
                ((ContainerShadow) parent.getObject()).add(shadow);
            packWindow();
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
        }
    }

    protected void removeFromParent(boolean addAComponent)
    {
        try {
            Shadow shadow = (Shadow) getObject();
            ContainerShadowElf parent = getShadowParent();
            if (parent == null)
                shadow.destroy();
            else if (parent.hasObject()) {
                ((ContainerShadow) parent.getObject()).remove(shadow);
                packWindow();
            }
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out again the component of the top shadow, after a child or a property changed: a
     * window is packed around its children.
     */
    public void packWindow()
    {
        AWTComponentElf top = this;
        while (top.getParent() instanceof ComponentShadowElf)
            top = (AWTComponentElf) top.getParent();
        try {
            Object body = top.hasObject() ? ((Shadow) top.getObject()).getBody() : null;
            if (body instanceof Window)
                ((Window) body).pack();
            else if (body instanceof Container)
                ((Container) body).validate();
        } catch (CreateObjectElfException ex) {
            ex.printStackTrace();
        }
    }
}
