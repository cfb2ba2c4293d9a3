/*
 * Stand-in for sunsoft.jws.visual.rt.shadow.ImageLabelShadow, part of the runtime of the JWS visual designer,
 * which no registry serves. A label shadow with an "image" attribute; the AWT
 * Label shows the image file name.
 */
package sunsoft.jws.visual.rt.shadow;

import sunsoft.jws.visual.rt.shadow.java.awt.LabelShadow;
import sunsoft.jws.visual.rt.type.ImageRef;

public class ImageLabelShadow extends LabelShadow {

    protected void updateBody(String key, Object value) {
        if ("image".equals(key)) {
            super.updateBody("text", ((ImageRef) value).getFileName());
        } else {
            super.updateBody(key, value);
        }
    }

    public ImageRef getImage() {
        return (ImageRef) get("image");
    }

    public void setImage(ImageRef r) {
        set("image", r);
    }
}
