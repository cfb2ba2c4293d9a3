/*
 * Adapts a flow-layout panel shadow to the translatable-layout interfaces. It reports itself as a
 * flow layout, lists its children, maps gap and alignment settings onto the shadow's "vgap",
 * "hgap" and "alignment" properties, and adds or removes children. After realisation it remembers
 * a lone Label child in myDummyLabelShadow, and unrealise destroys that label before the
 * superclass unrealises. Unlike the border panel, lifting and dropping leave the container in
 * place rather than destroying and recreating it.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableFlowLayout;
import com.torvolio.translate.TranslatableLabel;
import com.torvolio.translate.TranslatableLayout;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.Enumeration;

import sunsoft.jws.visual.rt.base.Shadow;
import sunsoft.jws.visual.rt.shadow.FlowPanelShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.LabelShadow;
import sunsoft.jws.visual.rt.type.AlignmentEnum;

public
class FlowPanelShadowElf extends ContainerShadowElf
                         implements TranslatableFlowLayout, TranslatableLayout
{
static final long serialVersionUID = 2569108980286087677L;

/**
 * Set only by realise when the shadow has exactly one child and that child is a LabelShadow, and
 * cleared by unrealise. It is transient, so it is not serialized.
 */
transient Object myDummyLabelShadow;


/**
 * @see com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf#getLayoutManager
 */
protected
LayoutManager getLayoutManager()
{
    return new FlowLayout();
}


public
TranslatableLayout getChildrenLayout()
{
    return this;
}


public
boolean isFlowLayout()
{
    return true;
}


public
boolean isBorderLayout()
{
    return false;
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
void removeAllChildren()
{
    try {
        FlowPanelShadow shadow = (FlowPanelShadow)getObject();

        // Each shadow in the live child list is removed from the panel. If getting the shadow
        // fails, the failure is printed and nothing is removed.
        Enumeration children = shadow.getChildList();
        while (children.hasMoreElements()) {
            Shadow e = (Shadow)children.nextElement();
            shadow.remove (e);
        }
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
void realise()
  throws CreateObjectElfException
{
    super.realise();

    // The child list is read only after the superclass has realised the shadow.
    Enumeration children = ((FlowPanelShadow)getObject()).getChildList();
    // If there are any children, look for a Label shadow
    if ( ! children.hasMoreElements()) return;
    try {
        // If the child is not a LabelShadow, the cast fails into the catch below and
        // myDummyLabelShadow is left unchanged.
        LabelShadow label = (LabelShadow)children.nextElement();

        // If there's more than one child, we're outta here!
        if (children.hasMoreElements()) return;

        // There is exactly one child and it is a Label: remember it
        myDummyLabelShadow = label;
    }
    catch (Throwable t) {
        // Be sure to bail if it's not a Label Component.
    }
}


public
void unrealise()
  throws CantSerializeException
{
    // The remembered label is destroyed and forgotten before the superclass unrealises, so a later
    // realise starts from a cleared field.
    if (null != myDummyLabelShadow) {
        ((LabelShadow)myDummyLabelShadow).destroy();
        myDummyLabelShadow = null;
    }
    super.unrealise();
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
void liftComponentFromContainer(TranslatableComponent tc)
{
    try {
        ContainerShadow container = (ContainerShadow)getObject();
        // We do not destroy sub-components
        container.remove((ComponentShadow)((ObjectElf)tc).getObject());
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
void dropComponentIntoContainer(TranslatableComponent to, int where)
{
    try {
        ContainerShadow container = (ContainerShadow)getObject();
        ComponentShadow newcomponent = (ComponentShadow)((ObjectElf)to).getObject();

        // Only appending at the end is supported
        if ((where == -1) || (where == container.getChildCount())) {
            container.add(newcomponent);
        }
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
int getTRFlowVGap()
{
    // Gaps are stored as integer properties on the shadow under "vgap" and "hgap".
    return getTRIntegerProperty("vgap");
}


public
void setTRFlowVGap(int v)
{
    setTRIntegerProperty("vgap", v);
}


public
int getTRFlowHGap()
{
    return getTRIntegerProperty("hgap");
}


public
void setTRFlowHGap(int v)
{
    setTRIntegerProperty("hgap", v);
}


public
int getTRFlowAlignment()
{
    // Maps the AWT FlowLayout constant to the label alignment constants. RIGHT and CENTER map
    // directly, and every other value, LEFT included, gives ALIGN_LEFT. Example: a stored
    // FlowLayout.CENTER returns ALIGN_CENTER.
    int i = ((AlignmentEnum)getTRProperty("alignment")).intValue();
    int alignment = TranslatableLabel.ALIGN_LEFT;
    switch (i)
    {
        case FlowLayout.RIGHT:
             alignment = TranslatableLabel.ALIGN_RIGHT;
             break;

        case FlowLayout.CENTER:
             alignment = TranslatableLabel.ALIGN_CENTER;
             break;

        default:
             break;

    }
    return alignment;
}


public
void setTRFlowAlignment(int v)
{
    // The reverse mapping: ALIGN_RIGHT and ALIGN_CENTER pick the matching FlowLayout constant, and
    // any other input is stored as FlowLayout.LEFT.
    AlignmentEnum alignment = new AlignmentEnum(FlowLayout.LEFT);
    switch (v)
    {
        case TranslatableLabel.ALIGN_RIGHT:
             alignment = new AlignmentEnum(FlowLayout.RIGHT);
             break;

        case TranslatableLabel.ALIGN_CENTER:
             alignment = new AlignmentEnum(FlowLayout.CENTER);
             break;

        default:
             break;
    }
    setTRProperty("alignment", alignment);
}


public
void setTRFlowLayout()
{
}


}
