/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.ScrollPanelShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. Its component is an AWT ScrollPane around its one child.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.ScrollPane;

import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;

public class ScrollPanelShadow extends ContainerShadow {

    protected Object createBody() {
        return new ScrollPane();
    }
}
