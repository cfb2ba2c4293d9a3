/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.ChoiceShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Choice holding the
 * "items" attribute.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Choice;

public class ChoiceShadow extends ComponentShadow {

    public ChoiceShadow() {
        set("items", new String[0]);
    }

    protected Object createBody() {
        return new Choice();
    }

    protected void updateBody(String key, Object value) {
        if ("items".equals(key)) {
            Choice c = (Choice) getBody();
            c.removeAll();
            String[] items = (String[]) value;
            for (int i = 0; i < items.length; i++) {
                c.add(items[i]);
            }
        } else {
            super.updateBody(key, value);
        }
    }

    public String[] getItems() {
        return (String[]) get("items");
    }

    public void setItems(String[] items) {
        set("items", items);
    }
}
