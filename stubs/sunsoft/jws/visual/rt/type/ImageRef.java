/*
 * Stand-in for sunsoft.jws.visual.rt.type.ImageRef, part of the runtime of the JWS visual designer,
 * which no registry serves. It names an image file, optionally with its size: "file" or
 * "file;WxH".
 */
package sunsoft.jws.visual.rt.type;

import java.io.Serializable;

public class ImageRef implements Serializable {

    private String spec;

    public ImageRef(String spec) {
        this.spec = spec;
    }

    /**
     * The file part of the reference, without the size.
     */
    public String getFileName() {
        int semi = spec.lastIndexOf(';');
        return semi == -1 ? spec : spec.substring(0, semi);
    }

    public String toString() {
        return spec;
    }
}
