/*
 * Adapts a scroll panel shadow to the translatable-layout interface while answering false to every
 * layout-kind query. It therefore matches none of the flow, border, grid, grid-bag, card, null,
 * super-grid or box kinds.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableLayout;

public
class ScrollPanelShadowElf extends ContainerShadowElf
                             implements TranslatableLayout
{
static final long serialVersionUID = 9056319768107623958L;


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


}
