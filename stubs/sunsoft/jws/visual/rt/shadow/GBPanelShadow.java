/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.GBPanelShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A panel with a GridBagLayout; a child is placed by its
 * "GBConstraints", the columns and rows by the "columnWidths", "rowHeights", "columnWeights" and
 * "rowWeights" attributes.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow;

public class GBPanelShadow extends PanelShadow {

    protected Object createBody() {
        return new Panel(new GridBagLayout());
    }

    protected void updateBody(String key, Object value) {
        GridBagLayout layout = (GridBagLayout) ((Panel) getBody()).getLayout();
        if ("columnWidths".equals(key)) {
            layout.columnWidths = (int[]) value;
        } else if ("rowHeights".equals(key)) {
            layout.rowHeights = (int[]) value;
        } else if ("columnWeights".equals(key)) {
            layout.columnWeights = (double[]) value;
        } else if ("rowWeights".equals(key)) {
            layout.rowWeights = (double[]) value;
        } else {
            super.updateBody(key, value);
            return;
        }
        ((Panel) getBody()).invalidate();
    }

    /**
     * A child without constraints gets GridBagLayout's defaults.
     */
    protected Object getConstraints(ComponentShadow child) {
        GridBagConstraints c = new GridBagConstraints();
        GBConstraints gb = child.getGBConstraints();
        if (gb != null) {
            c.gridx = gb.gridx;
            c.gridy = gb.gridy;
            c.gridwidth = gb.gridwidth;
            c.gridheight = gb.gridheight;
            c.weightx = gb.weightx;
            c.weighty = gb.weighty;
            c.anchor = gb.anchor;
            c.fill = gb.fill;
            if (gb.insets != null) {
                c.insets = gb.insets;
            }
            c.ipadx = gb.ipadx;
            c.ipady = gb.ipady;
        }
        return c;
    }
}
