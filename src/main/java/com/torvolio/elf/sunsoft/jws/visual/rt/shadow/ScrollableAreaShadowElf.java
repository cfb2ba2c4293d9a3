/*
 * Panel shadow with a collapsed flag: setCollapsed passes the value to setElided and records it,
 * and isCollapsed returns the recorded value.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.PanelShadowElf;

public
class ScrollableAreaShadowElf extends PanelShadowElf
{
static final long serialVersionUID = 8846847588696572004L;
boolean collapsed=false;


public
void setCollapsed(boolean b)
{
    setElided(b);
    collapsed=b;
}


public
boolean isCollapsed()
{
    return collapsed;
}


}
