/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Panel.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Panel;

public class PanelShadow extends ContainerShadow {

    protected Object createBody() {
        return new Panel();
    }
}
