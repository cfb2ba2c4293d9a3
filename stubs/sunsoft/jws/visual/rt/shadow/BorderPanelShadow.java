/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.BorderPanelShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A panel with a BorderLayout; a child is placed by its "layoutName".
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.BorderLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow;

public class BorderPanelShadow extends PanelShadow {

    protected Object createBody() {
        return new Panel(new BorderLayout());
    }

    protected Object getConstraints(ComponentShadow child) {
        return child.getLayoutName();
    }
}
