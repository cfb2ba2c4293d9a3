/*
 * Adapts a border-layout panel shadow to the translatable-layout interfaces. It reports itself as
 * a border layout, lists its children, and keeps each child's "layoutName" attribute in step with
 * the translatable constraint held on the child. getChildLayoutConstraints reads that attribute;
 * when it is absent, it picks a free region through getDefaultConstraint and stores it on the
 * child before returning it. The lift and drop methods change membership by destroying the
 * underlying container, editing its children and creating it again. Exceptions from the shadow
 * calls are printed and not rethrown.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableBorderLayout;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.BorderPanelShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

public
class BorderPanelShadowElf extends ContainerShadowElf
                           implements TranslatableBorderLayout, TranslatableLayout
{
static final long serialVersionUID = -4370637113074548551L;


/**
 * @see com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf#getLayoutManager
 */
protected
LayoutManager getLayoutManager()
{
    // A fresh BorderLayout is returned on each call.
    return new BorderLayout();
}


public
TranslatableLayout getChildrenLayout()
{
    // The panel acts as the layout description for its own children.
    return this;
}


public
boolean isFlowLayout()
{
    return false;
}


public
boolean isBorderLayout()
{
    return true;
}


public
boolean isGridLayout()
{
    return false;
}


public
boolean isGridBagLayout()
{
    return false;
}


public
boolean isCardLayout()
{
    return false;
}


public
boolean isNullLayout()
{
    return false;
}


public
boolean isSuperGridLayout()
{
    return false;
}


public
boolean isBoxLayout()
{
    return false;
}


public
Enumeration getTRLayoutChildren()
{
    return getChildren().elements();
}


public
int getTRNumberOfLayoutChildren()
{
    return getChildren().size();
}


public
void updateChildLayoutConstraints(ComponentShadowElf child)
{
    try {
        // Border constraints are region names held as Strings, so the child's current one is cast
        // to String and pushed into the container's "layoutName" attribute for that child.
        String constraints = (String) child.getLayoutConstraints();
        ((BorderPanelShadow)getObject()).updateContainerAttribute((AttributeManager)child.getObject(), "layoutName", constraints);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
Serializable getChildLayoutConstraints(ComponentShadowElf child)
{
    Serializable result = null;
    try
    {
        AttributeManager am = (AttributeManager)child.getObject();
        Serializable constraint = (Serializable)am.get("layoutName");

        if (constraint == null) {
            // With no stored region, a default is computed and written both to the child's
            // property and to its translatable constraints, so later calls find it already stored.
            // The default can be null when no region is left.
            constraint = getDefaultConstraint(child);

            child.changePropDirect(constraint, "layoutName");
            child.setTRLayoutConstraints(constraint);
        }
        result = constraint;
    }
    catch (DuplicateVarNameWarningException ex) {ex.printStackTrace();}
    catch (CantSerializeException ex) {ex.printStackTrace();}
    catch (java.lang.reflect.InvocationTargetException ex) {ex.printStackTrace();}
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
    // Stays null when any of the caught exceptions occurs before the assignment.
    return result;
}


public
Serializable getDefaultConstraint(ComponentShadowElf child)
{
    // Starts from all five region names and removes the ones already claimed by siblings. The
    // child takes the index-th remaining name, where index counts the unconstrained siblings
    // placed before it.
    Vector<String> constraints = new Vector<String>();
    constraints.addElement("Center");
    constraints.addElement("North");
    constraints.addElement("South");
    constraints.addElement("East");
    constraints.addElement("West");

    Vector    children = getChildren();
    boolean   counting = true;
    int       index = 0;
    // Example: children A ("North"), B (none), the child, then D (none). North is removed, leaving
    // Center, South, East, West. B is counted, so index is 1. D comes after the child and is not
    // counted, so the result is "South".
    for (int i=0; i<children.size(); i++) {
        ComponentInterface oi = (ComponentShadowElf)children.elementAt(i);

        if (oi==child) {
            counting = false;
        }
        else if ( ! (oi instanceof ComponentInterface)) {
            // do nothing
        }
        else if (oi instanceof WindowInterface) {
            // do nothing
        }
        else {
            // Window children never reach here, so they neither claim a region nor shift the
            // index. A sibling's constraint is removed whether it comes before or after the child.
            // removeElement matches by equals, so a value that is not one of the five names
            // removes nothing.
            Serializable s = oi.getRawLayoutConstraints();
            if (s != null) {
                constraints.removeElement(s);
            }
            else if (counting) {
                index++;
            }
        }
    }
    // If more unconstrained siblings precede the child than free names remain, no default is
    // given.
    if (index >= constraints.size()) {
        return null;
    }
    else {
        return constraints.elementAt(index);
    }
}


public
void setTRBorderLayout()
{
}


public
void liftComponentFromBorderContainer(TranslatableComponent tc)
{
    try {
        ContainerShadow container = (ContainerShadow)getObject();
        // The container is destroyed before the removal and created again afterwards, so it is
        // rebuilt without the lifted component.
        container.destroy();
        container.remove((ComponentShadow)((ObjectElf)tc).getObject());
        container.create();
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
void dropComponentIntoBorderContainer(TranslatableComponent to, String where)
{
    try {
        ContainerShadow container = (ContainerShadow)getObject();
        container.destroy();
        ComponentShadow newcomponent = (ComponentShadow)((ObjectElf)to).getObject();
        ((ObjectElf)to).changePropDirect(where, "layoutName");
        to.setTRLayoutConstraints(where);
        container.add(newcomponent);
        container.create();
        container.updateContainerAttribute(newcomponent, "layoutName", where);
    }
    catch (DuplicateVarNameWarningException ex) {ex.printStackTrace();}
    catch (CantSerializeException ex) {ex.printStackTrace();}
    catch (java.lang.reflect.InvocationTargetException ex) {ex.printStackTrace();}
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


}
