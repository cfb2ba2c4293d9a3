/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.LabelShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Label showing the
 * "text" attribute.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Label;

public class LabelShadow extends ComponentShadow {

    protected Object createBody() {
        return new Label();
    }

    protected void updateBody(String key, Object value) {
        if ("text".equals(key)) {
            ((Label) getBody()).setText((String) value);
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
}
