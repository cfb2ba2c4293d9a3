/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow, part of the runtime of the
 * JWS visual designer, which no registry serves. It keeps child shadows and creates their
 * components inside its own.
 */
package sunsoft.jws.visual.rt.shadow.java.awt;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.AttributeManager;
import sunsoft.jws.visual.rt.base.Shadow;

public abstract class ContainerShadow extends ComponentShadow {

    private Vector children = new Vector();

    /**
     * Appends a child; if this container's component exists, the child's is created inside it.
     * Adding a child twice changes nothing.
     */
    public void add(ComponentShadow child) {
        if (children.contains(child)) {
            return;
        }
        children.addElement(child);
        child.parent = this;
        if (getBody() != null) {
            child.create();
        }
    }

    /**
     * Removes a child and takes its component out of this one; the child is not destroyed.
     */
    public void remove(Shadow child) {
        if (!children.removeElement(child)) {
            return;
        }
        ComponentShadow c = (ComponentShadow) child;
        unplaceChild(c);
        c.parent = null;
    }

    public int getChildCount() {
        return children.size();
    }

    public Enumeration getChildList() {
        return children.elements();
    }

    /**
     * Sets an attribute the container reads from its child, such as its layout constraint.
     */
    public void updateContainerAttribute(AttributeManager child, String key, Object value) {
        child.set(key, value);
    }

    public void create() {
        super.create();
        for (int i = 0; i < children.size(); i++) {
            ((ComponentShadow) children.elementAt(i)).create();
        }
    }

    public void destroy() {
        for (int i = 0; i < children.size(); i++) {
            ((ComponentShadow) children.elementAt(i)).destroy();
        }
        super.destroy();
    }

    /**
     * The constraint a child's component is added with; none by default.
     */
    protected Object getConstraints(ComponentShadow child) {
        return null;
    }

    /**
     * (Re)adds a child's component to this one, at the child's place among the children.
     */
    void placeChild(ComponentShadow child) {
        Container c = (Container) getBody();
        Component b = (Component) child.getBody();
        if (c == null || b == null) {
            return;
        }
        unplaceChild(child);
        int index = 0;
        for (int i = 0; i < children.size() && children.elementAt(i) != child; i++) {
            Component other = (Component) ((Shadow) children.elementAt(i)).getBody();
            if (other != null && other.getParent() == c) {
                index++;
            }
        }
        c.add(b, getConstraints(child), index);
        c.validate();
    }

    void unplaceChild(ComponentShadow child) {
        Container c = (Container) getBody();
        Component b = (Component) child.getBody();
        if (c != null && b != null && b.getParent() == c) {
            c.remove(b);
        }
    }
}
