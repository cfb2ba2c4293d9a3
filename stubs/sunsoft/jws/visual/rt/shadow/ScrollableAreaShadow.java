/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.ScrollableAreaShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A panel shadow.
 */
package sunsoft.jws.visual.rt.shadow;

import sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow;

public class ScrollableAreaShadow extends PanelShadow {
}
