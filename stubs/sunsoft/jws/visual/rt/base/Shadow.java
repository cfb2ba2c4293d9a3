/*
 * Stand-in for sunsoft.jws.visual.rt.base.Shadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A shadow keeps the attributes of a component and, once created, the
 * real AWT component (its body) with those attributes applied.
 */
package sunsoft.jws.visual.rt.base;

import java.util.Enumeration;

public abstract class Shadow extends AttributeManager {

    private transient Object body;

    /**
     * Makes the real component and applies every attribute to it. Does nothing if it exists.
     */
    public void create() {
        if (body != null) {
            return;
        }
        body = createBody();
        Enumeration keys = getAttributeNames();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            updateBody(key, get(key));
        }
    }

    /**
     * Drops the real component; the attributes stay.
     */
    public void destroy() {
        body = null;
    }

    public Object getBody() {
        return body;
    }

    /**
     * Stores the attribute and, if the component exists, applies it at once.
     */
    public void set(String key, Object value) {
        super.set(key, value);
        if (body != null) {
            updateBody(key, value);
        }
    }

    protected abstract Object createBody();

    /**
     * Applies one attribute to the body; attributes the body has no use for are ignored.
     */
    protected void updateBody(String key, Object value) {
    }
}
