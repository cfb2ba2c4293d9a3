/*
 * Stand-in for sunsoft.jws.visual.rt.type.Converter, part of the runtime of the JWS visual
 * designer, which no registry serves. A converter turns the text of an attribute value (as a .gui
 * file holds it) into the value, and a value into Java source that builds it. There is one for
 * each attribute type of the shadow stand-ins that has no String constructor or no property
 * editor of its own.
 */
package sunsoft.jws.visual.rt.type;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

import sunsoft.jws.visual.rt.awt.GBConstraints;

public abstract class Converter {

    private static Hashtable converters = new Hashtable();

    static {
        Converter c = new Converter() {
            public Object convertFromString(String s) {
                return Boolean.valueOf(s.trim());
            }
        };
        converters.put("boolean", c);
        converters.put("java.lang.Boolean", c);
        c = new Converter() {
            public Object convertFromString(String s) {
                return Integer.valueOf(s.trim());
            }
        };
        converters.put("int", c);
        converters.put("java.lang.Integer", c);
        c = new Converter() {
            public Object convertFromString(String s) {
                return Double.valueOf(s.trim());
            }
        };
        converters.put("double", c);
        converters.put("java.lang.Double", c);
        converters.put("java.awt.Color", new Converter() {
            // "red,green,blue"
            public Object convertFromString(String s) {
                StringTokenizer st = new StringTokenizer(s, ", ");
                return new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
                                 Integer.parseInt(st.nextToken()));
            }

            public String convertToCode(Object value) {
                Color c = (Color) value;
                return "new java.awt.Color(" + c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() + ")";
            }
        });
        converters.put("[Ljava.lang.String;", new Converter() {
            // comma separated items
            public Object convertFromString(String s) {
                StringTokenizer st = new StringTokenizer(s, ",");
                String[] items = new String[st.countTokens()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = st.nextToken().trim();
                }
                return items;
            }

            public String convertToCode(Object value) {
                String[] items = (String[]) value;
                StringBuffer code = new StringBuffer("new String[] {");
                for (int i = 0; i < items.length; i++) {
                    code.append(i == 0 ? " " : ", ").append(quote(items[i]));
                }
                return code.append(" }").toString();
            }
        });
        converters.put("sunsoft.jws.visual.rt.type.AlignmentEnum", new Converter() {
            // "left", "center", "right" or the number
            public Object convertFromString(String s) {
                s = s.trim();
                if (s.equalsIgnoreCase("left")) {
                    return new AlignmentEnum(0);
                } else if (s.equalsIgnoreCase("center")) {
                    return new AlignmentEnum(1);
                } else if (s.equalsIgnoreCase("right")) {
                    return new AlignmentEnum(2);
                }
                return new AlignmentEnum(Integer.parseInt(s));
            }

            public String convertToCode(Object value) {
                return "new sunsoft.jws.visual.rt.type.AlignmentEnum(" + ((AlignmentEnum) value).intValue() + ")";
            }
        });
        converters.put("sunsoft.jws.visual.rt.type.ImageRef", new Converter() {
            public Object convertFromString(String s) {
                return new ImageRef(s.trim());
            }

            public String convertToCode(Object value) {
                return "new sunsoft.jws.visual.rt.type.ImageRef(" + quote(value.toString()) + ")";
            }
        });
        converters.put("sunsoft.jws.visual.rt.awt.GBConstraints", new Converter() {
            public Object convertFromString(String s) {
                return new GBConstraints(s);
            }

            public String convertToCode(Object value) {
                return "new sunsoft.jws.visual.rt.awt.GBConstraints(" + quote(value.toString()) + ")";
            }
        });
    }

    /**
     * The converter for the named class (a primitive type by its name, an array by its JVM name),
     * or null if there is none.
     */
    public static Converter getConverter(String className) {
        return (Converter) converters.get(className);
    }

    /**
     * @throws RuntimeException if the text does not hold a value of the type
     */
    public abstract Object convertFromString(String s);

    /**
     * Java source for the value; by default its text form, which suits numbers and booleans.
     */
    public String convertToCode(Object value) {
        return String.valueOf(value);
    }

    static String quote(String s) {
        StringBuffer b = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }
}
