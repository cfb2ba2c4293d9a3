/*
 * Stand-in for sunsoft.jws.visual.rt.awt.GBConstraints, part of the runtime of the JWS visual
 * designer, which no registry serves. The grid-bag constraints of a child shadow, with the fields
 * and defaults of java.awt.GridBagConstraints. Its text form is "name=value;..." with insets
 * written as top,left,bottom,right.
 */
package sunsoft.jws.visual.rt.awt;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.Serializable;
import java.util.StringTokenizer;

public class GBConstraints implements Serializable {

    public int gridx = GridBagConstraints.RELATIVE;
    public int gridy = GridBagConstraints.RELATIVE;
    public int gridwidth = 1;
    public int gridheight = 1;
    public double weightx;
    public double weighty;
    public int anchor = GridBagConstraints.CENTER;
    public int fill = GridBagConstraints.NONE;
    public Insets insets = new Insets(0, 0, 0, 0);
    public int ipadx;
    public int ipady;

    public GBConstraints() {
    }

    /**
     * Reads the text form; names left out keep their defaults.
     *
     * @throws NumberFormatException if a value is not a number
     */
    public GBConstraints(String text) {
        StringTokenizer st = new StringTokenizer(text, ";");
        while (st.hasMoreTokens()) {
            String pair = st.nextToken().trim();
            int eq = pair.indexOf('=');
            if (eq == -1) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String v = pair.substring(eq + 1).trim();
            if (name.equals("insets")) {
                StringTokenizer n = new StringTokenizer(v, ",");
                insets = new Insets(Integer.parseInt(n.nextToken().trim()), Integer.parseInt(n.nextToken().trim()),
                                    Integer.parseInt(n.nextToken().trim()), Integer.parseInt(n.nextToken().trim()));
            } else if (name.equals("weightx")) {
                weightx = Double.valueOf(v).doubleValue();
            } else if (name.equals("weighty")) {
                weighty = Double.valueOf(v).doubleValue();
            } else {
                int i = Integer.parseInt(v);
                if (name.equals("gridx")) gridx = i;
                else if (name.equals("gridy")) gridy = i;
                else if (name.equals("gridwidth")) gridwidth = i;
                else if (name.equals("gridheight")) gridheight = i;
                else if (name.equals("anchor")) anchor = i;
                else if (name.equals("fill")) fill = i;
                else if (name.equals("ipadx")) ipadx = i;
                else if (name.equals("ipady")) ipady = i;
            }
        }
    }

    public String toString() {
        Insets i = insets != null ? insets : new Insets(0, 0, 0, 0);
        return "gridx=" + gridx + ";gridy=" + gridy + ";gridwidth=" + gridwidth + ";gridheight=" + gridheight
            + ";weightx=" + weightx + ";weighty=" + weighty + ";anchor=" + anchor + ";fill=" + fill
            + ";insets=" + i.top + "," + i.left + "," + i.bottom + "," + i.right
            + ";ipadx=" + ipadx + ";ipady=" + ipady;
    }
}
