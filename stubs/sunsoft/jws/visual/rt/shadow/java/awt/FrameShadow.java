/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow, part of the runtime of the JWS visual
 * designer, which no registry serves. Its component is an AWT Frame with the
 * "title" attribute.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Frame;

public class FrameShadow extends ContainerShadow {

    protected Object createBody() {
        return new Frame();
    }

    /**
     * The new frame is packed around its children.
     */
    public void create() {
        super.create();
        ((Frame) getBody()).pack();
    }

    protected void updateBody(String key, Object value) {
        if ("title".equals(key)) {
            ((Frame) getBody()).setTitle((String) value);
        } else {
            super.updateBody(key, value);
        }
    }

    public String getTitle() {
        return (String) get("title");
    }

    public void setTitle(String s) {
        set("title", s);
    }
}
