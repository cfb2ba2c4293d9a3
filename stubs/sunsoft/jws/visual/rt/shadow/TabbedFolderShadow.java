/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.TabbedFolderShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A panel with a CardLayout; each child is a page named by
 * its "layoutName".
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.CardLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

public class TabbedFolderShadow extends ContainerShadow {

    public TabbedFolderShadow() {
        set("delayedCreation", Boolean.FALSE);
    }

    protected Object createBody() {
        return new Panel(new CardLayout());
    }

    /**
     * A page without a name is added under the empty name.
     */
    protected Object getConstraints(ComponentShadow child) {
        String name = child.getLayoutName();
        return name != null ? name : "";
    }

    public boolean getDelayedCreation() {
        return ((Boolean) get("delayedCreation")).booleanValue();
    }

    public void setDelayedCreation(boolean b) {
        set("delayedCreation", new Boolean(b));
    }
}
