package com.torvolio.vjimport;

import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Collects what an import could not carry over and shows it to the
 * user once the import is done.
 */
public class DataLossDisplayer {

    private Vector records = new Vector();

    public void addDataLossString(SimpleDataLossRecord record) {
        records.addElement(record);
    }

    /**
     * Shows the list of losses, if there were any. Without dialogs the
     * list goes to standard error.
     */
    public void displayWarnings() {
        if (records.isEmpty()) {
            return;
        }
        StringBuffer text = new StringBuffer(localise("data_loss_leadin"));
        for (Enumeration e = records.elements(); e.hasMoreElements(); ) {
            String record = e.nextElement().toString();
            if (VisajProperties.noDialogs()) {
                System.err.println(record);
            }
            text.append("<LI>").append(record).append("</LI>");
        }
        text.append(localise("data_loss_runout"));
        if (VisajProperties.noDialogs()) {
            return;
        }
        JEditorPane pane = new JEditorPane("text/html", text.toString());
        pane.setEditable(false);
        JScrollPane scroller = new JScrollPane(pane);
        scroller.setPreferredSize(new java.awt.Dimension(450, 250));
        JOptionPane.showMessageDialog(null, scroller, localise("ErrorSeverityWarning"), JOptionPane.WARNING_MESSAGE);
    }

    /** get localised string */
    public static String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }
}
