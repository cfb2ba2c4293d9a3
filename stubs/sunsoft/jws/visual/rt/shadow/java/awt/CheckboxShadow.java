/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.CheckboxShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Checkbox with the
 * "text" and "state" attributes.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Checkbox;

public class CheckboxShadow extends ComponentShadow {

    public CheckboxShadow() {
        set("state", Boolean.FALSE);
    }

    protected Object createBody() {
        return new Checkbox();
    }

    protected void updateBody(String key, Object value) {
        if ("text".equals(key)) {
            ((Checkbox) getBody()).setLabel((String) value);
        } else if ("state".equals(key)) {
            ((Checkbox) getBody()).setState(((Boolean) value).booleanValue());
        } else {
            super.updateBody(key, value);
        }
    }

    public String getText() {
        return (String) get("text");
    }

    public void setText(String s) {
        set("text", s);
    }

    public boolean getState() {
        return ((Boolean) get("state")).booleanValue();
    }

    public void setState(boolean b) {
        set("state", new Boolean(b));
    }
}
