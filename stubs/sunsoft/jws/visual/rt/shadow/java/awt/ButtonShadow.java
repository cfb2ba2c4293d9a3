/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.ButtonShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Button labelled with
 * the "text" attribute.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Button;

public class ButtonShadow extends ComponentShadow {

    protected Object createBody() {
        return new Button();
    }

    protected void updateBody(String key, Object value) {
        if ("text".equals(key)) {
            ((Button) getBody()).setLabel((String) value);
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
