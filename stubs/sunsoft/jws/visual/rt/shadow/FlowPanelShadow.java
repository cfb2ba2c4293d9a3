/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.FlowPanelShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A panel with a FlowLayout set by the "alignment", "hgap"
 * and "vgap" attributes.
 */
package sunsoft.jws.visual.rt.shadow;

import java.awt.FlowLayout;
import java.awt.Panel;

import sunsoft.jws.visual.rt.shadow.java.awt.PanelShadow;
import sunsoft.jws.visual.rt.type.AlignmentEnum;

public class FlowPanelShadow extends PanelShadow {

    public FlowPanelShadow() {
        set("alignment", new AlignmentEnum(FlowLayout.CENTER));
        set("hgap", new Integer(5));
        set("vgap", new Integer(5));
    }

    protected Object createBody() {
        return new Panel(new FlowLayout());
    }

    protected void updateBody(String key, Object value) {
        FlowLayout layout = (FlowLayout) ((Panel) getBody()).getLayout();
        if ("alignment".equals(key)) {
            layout.setAlignment(((AlignmentEnum) value).intValue());
        } else if ("hgap".equals(key)) {
            layout.setHgap(((Integer) value).intValue());
        } else if ("vgap".equals(key)) {
            layout.setVgap(((Integer) value).intValue());
        } else {
            super.updateBody(key, value);
            return;
        }
        ((Panel) getBody()).invalidate();
    }

    public AlignmentEnum getAlignment() {
        return (AlignmentEnum) get("alignment");
    }

    public void setAlignment(AlignmentEnum a) {
        set("alignment", a);
    }

    public int getHgap() {
        return ((Integer) get("hgap")).intValue();
    }

    public void setHgap(int i) {
        set("hgap", new Integer(i));
    }

    public int getVgap() {
        return ((Integer) get("vgap")).intValue();
    }

    public void setVgap(int i) {
        set("vgap", new Integer(i));
    }
}
