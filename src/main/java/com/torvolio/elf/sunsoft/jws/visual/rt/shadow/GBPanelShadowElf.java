/*
 * Adapts a grid-bag panel shadow to the translatable-layout interfaces. It reports itself as a
 * grid-bag layout, lists its children, and moves per-child constraints between the AWT
 * GridBagConstraints used on the translatable side and the GBConstraints stored in the shadow's
 * "GBConstraints" container attribute. Two private converters copy the fields one by one in each
 * direction. Column and row widths, heights and weights are passed straight to and from same-named
 * shadow attributes, and failures in those calls are printed.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadowElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableGridBagLayout;
import com.torvolio.translate.TranslatableLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;
import java.util.Enumeration;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.shadow.GBPanelShadow;

public
class GBPanelShadowElf extends ContainerShadowElf
                       implements TranslatableGridBagLayout, TranslatableLayout
{
static final long serialVersionUID = 2131561822354855539L;


/**
 * @see com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf#getLayoutManager
 */
protected
LayoutManager getLayoutManager()
{
    // A fresh GridBagLayout is returned on each call.
    return new java.awt.GridBagLayout();
}


public
TranslatableLayout getChildrenLayout()
{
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
    return true;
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
        // The child's constraint must be a GridBagConstraints. It is converted to the shadow's
        // form and written into the container's per-child "GBConstraints" attribute.
        java.awt.GridBagConstraints gridbagconstraints = (java.awt.GridBagConstraints)child.getLayoutConstraints();
        GBConstraints constraints = convertFromGridBagConstraints(gridbagconstraints);
        ((GBPanelShadow)getObject()).updateContainerAttribute((AttributeManager)child.getObject(), "GBConstraints",            constraints);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
Serializable getChildLayoutConstraints(ComponentShadowElf child)
{
    GridBagConstraints result=null;
    try
    {
        AttributeManager am = (AttributeManager)child.getObject();
        GBConstraints gbconstraints = (GBConstraints)am.get("GBConstraints");
        // convertFromGBConstraints is called twice, so the child keeps one GridBagConstraints and
        // the caller receives another. Both share the same Insets object when the stored one is
        // not null.
        child.setTRLayoutConstraints(convertFromGBConstraints(gbconstraints));
        result = convertFromGBConstraints(gbconstraints);
    }
    catch (CreateObjectElfException ex) {}
    // Null when getting the child's shadow fails; that exception is dropped without printing.
    return result;
}


private
GBConstraints convertFromGridBagConstraints(GridBagConstraints gridbagconstraints)
{
    // Insets are assigned by reference, not copied, and a null insets passes through unchanged in
    // this direction.
    GBConstraints gbconstraints = new GBConstraints();
    gbconstraints.gridx = gridbagconstraints.gridx;
    gbconstraints.gridy = gridbagconstraints.gridy;
    gbconstraints.gridwidth = gridbagconstraints.gridwidth;
    gbconstraints.gridheight = gridbagconstraints.gridheight;
    gbconstraints.weightx = gridbagconstraints.weightx;
    gbconstraints.weighty = gridbagconstraints.weighty;
    gbconstraints.anchor = gridbagconstraints.anchor;
    gbconstraints.fill = gridbagconstraints.fill;
    gbconstraints.insets = gridbagconstraints.insets;
    gbconstraints.ipadx = gridbagconstraints.ipadx;
    gbconstraints.ipady = gridbagconstraints.ipady;
    return gbconstraints;
}


private
GridBagConstraints convertFromGBConstraints(GBConstraints gbconstraints)
{
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.gridx = gbconstraints.gridx;
    gridbagconstraints.gridy = gbconstraints.gridy;
    gridbagconstraints.gridwidth = gbconstraints.gridwidth;
    gridbagconstraints.gridheight = gbconstraints.gridheight;
    gridbagconstraints.weightx = gbconstraints.weightx;
    gridbagconstraints.weighty = gbconstraints.weighty;
    gridbagconstraints.anchor = gbconstraints.anchor;
    gridbagconstraints.fill = gbconstraints.fill;
    gridbagconstraints.insets = gbconstraints.insets;
    // Only this direction replaces null insets, using a zero Insets, so the returned AWT
    // constraints always carry an Insets object.
    if (gridbagconstraints.insets == null) {
        gridbagconstraints.insets = new Insets(0, 0, 0, 0);
    }
    gridbagconstraints.ipadx = gbconstraints.ipadx;
    gridbagconstraints.ipady = gbconstraints.ipady;
    return gridbagconstraints;
}


public
void setTRGridBagLayout()
{
}


public
void setTRGridBagColumnWidths(int[] widths)
{
    // Sizes and weights are stored as whole arrays under the shadow attributes "columnWidths",
    // "rowHeights", "columnWeights" and "rowWeights". Each getter casts the stored value and
    // returns null if getting the shadow fails.
    try {
        ((GBPanelShadow)getObject()).set("columnWidths", widths);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
int[] getTRGridBagColumnWidths()
{
    int [] p = null;
    try {
        p = (int [])((GBPanelShadow)getObject()).get("columnWidths");
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
    return p;
}


public
void setTRGridBagRowHeights(int[] heights)
{
    try {
        ((GBPanelShadow)getObject()).set("rowHeights", heights);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
int[] getTRGridBagRowHeights()
{
    int [] p = null;
    try {
        p = (int [])((GBPanelShadow)getObject()).get("rowHeights");
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
    return p;
}


public
double[] getTRGridBagColumnWeights()
{
    double [] p = null;
    try {
        p = (double [])((GBPanelShadow)getObject()).get("columnWeights");
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
    return p;
}


public
void setTRGridBagColumnWeights(double [] weights)
{
    try {
        ((GBPanelShadow)getObject()).set("columnWeights", weights);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


public
double[] getTRGridBagRowWeights()
{
    double [] p = null;
    try {
        p = (double [])((GBPanelShadow)getObject()).get("rowWeights");
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
    return p;
}


public
void setTRGridBagRowWeights(double [] weights)
{
    try {
        ((GBPanelShadow)getObject()).set("rowWeights", weights);
    }
    catch (CreateObjectElfException ex) {ex.printStackTrace();}
}


}
