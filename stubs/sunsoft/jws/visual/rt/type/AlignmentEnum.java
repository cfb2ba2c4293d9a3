/*
 * Stand-in for sunsoft.jws.visual.rt.type.AlignmentEnum, part of the runtime of the JWS visual
 * designer, which no registry serves. It holds an alignment as java.awt.FlowLayout numbers it
 * (0 left, 1 center, 2 right).
 */
package sunsoft.jws.visual.rt.type;

import java.io.Serializable;

public class AlignmentEnum implements Serializable {

    private int value;

    public AlignmentEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
