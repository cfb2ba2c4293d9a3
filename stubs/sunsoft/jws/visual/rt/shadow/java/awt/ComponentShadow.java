/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.ComponentShadow, part of the runtime of the
 * JWS visual designer, which no registry serves. The attributes common to all component shadows
 * are also bean properties, so the designer can read and write them by name.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Color;
import java.awt.Component;

import sunsoft.jws.visual.rt.awt.GBConstraints;
import sunsoft.jws.visual.rt.base.Shadow;

public abstract class ComponentShadow extends Shadow {

    /**
     * The container shadow this one was added to, or null.
     */
    transient ContainerShadow parent;

    /**
     * A new shadow is visible, enabled, and placed by the default constraints in a grid-bag panel.
     */
    public ComponentShadow() {
        set("visible", Boolean.TRUE);
        set("enabled", Boolean.TRUE);
        set("GBConstraints", new GBConstraints());
    }

    /**
     * Also places the new component inside the parent's, if that exists.
     */
    public void create() {
        super.create();
        if (parent != null) {
            parent.placeChild(this);
        }
    }

    /**
     * Also takes the component out of the parent's.
     */
    public void destroy() {
        if (parent != null) {
            parent.unplaceChild(this);
        }
        super.destroy();
    }

    /**
     * A new layout constraint places the component again inside the parent's.
     */
    public void set(String key, Object value) {
        super.set(key, value);
        if (parent != null && ("layoutName".equals(key) || "GBConstraints".equals(key))) {
            parent.placeChild(this);
        }
    }

    protected void updateBody(String key, Object value) {
        Component c = (Component) getBody();
        if ("visible".equals(key)) {
            c.setVisible(((Boolean) value).booleanValue());
        } else if ("enabled".equals(key)) {
            c.setEnabled(((Boolean) value).booleanValue());
        } else if ("foreground".equals(key)) {
            c.setForeground((Color) value);
        } else if ("background".equals(key)) {
            c.setBackground((Color) value);
        }
    }

    public boolean getVisible() {
        return ((Boolean) get("visible")).booleanValue();
    }

    public void setVisible(boolean b) {
        set("visible", new Boolean(b));
    }

    public boolean getEnabled() {
        return ((Boolean) get("enabled")).booleanValue();
    }

    public void setEnabled(boolean b) {
        set("enabled", new Boolean(b));
    }

    public Color getForeground() {
        return (Color) get("foreground");
    }

    public void setForeground(Color c) {
        set("foreground", c);
    }

    public Color getBackground() {
        return (Color) get("background");
    }

    public void setBackground(Color c) {
        set("background", c);
    }

    /**
     * The constraint a border layout or a tabbed folder places this component by.
     */
    public String getLayoutName() {
        return (String) get("layoutName");
    }

    public void setLayoutName(String s) {
        set("layoutName", s);
    }

    /**
     * The constraints a grid-bag panel places this component by.
     */
    public GBConstraints getGBConstraints() {
        return (GBConstraints) get("GBConstraints");
    }

    public void setGBConstraints(GBConstraints c) {
        set("GBConstraints", c);
    }
}
