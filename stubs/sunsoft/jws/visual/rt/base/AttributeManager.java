/*
 * Stand-in for sunsoft.jws.visual.rt.base.AttributeManager, part of the runtime of the JWS visual
 * designer, which no registry serves. It keeps named attributes.
 */
package sunsoft.jws.visual.rt.base;

import java.io.Serializable;
import java.util.Hashtable;

public class AttributeManager implements Serializable {

    private Hashtable attributes = new Hashtable();

    /**
     * Returns the value stored under key, or null if there is none.
     */
    public Object get(String key) {
        return attributes.get(key);
    }

    /**
     * Stores value under key; a null value removes the attribute.
     */
    public void set(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    /**
     * The keys of the attributes set so far.
     */
    protected java.util.Enumeration getAttributeNames() {
        return attributes.keys();
    }
}
