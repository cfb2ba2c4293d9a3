/*
 * Shows a dialog reporting that a search found nothing, with a message label above an OK button.
 * setData writes the message from the searched value and repacks the dialog to fit it. OK hides
 * the dialog, and each activation moves focus to the OK button.
 */
package com.torvolio.editor;

import com.torvolio.app.Document;
import com.torvolio.ewt.CentredDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class NothingFoundDialog extends CentredDialog implements ActionListener, WindowListener {

	Panel dialogPanel;
	Label messageLabel;
	Button okButton;
	Document vdoc;
	Object objData;

	public NothingFoundDialog(Frame frame, Document doc) {
		// Uses the localised title and makes the dialog non-modal.
		this (frame,SearchFacility.localise ("Search.nothingFoundTitle"),false,doc);
	}
	
	public NothingFoundDialog (Frame frame, String title, boolean modal, Document doc) {
		super (frame, title, modal);
		setLayout(new BorderLayout());
		// The dialog listens to its own window events so that windowActivated can focus the OK
		// button.
		super.addWindowListener(this);
		vdoc = doc;
		dialogPanel = new Panel ();
		dialogPanel.setLayout(new GridBagLayout());
		messageLabel = new Label ("");
		okButton = new Button (" "+SearchFacility.localise ("OKButton")+" ");
		okButton.addActionListener(this);
		// The label goes in row 0 with no bottom inset, and the button in row 1 with equal insets
		// on all sides.
		GridBagConstraints gbc = new GridBagConstraints ();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets (10, 10, 0, 10);
		dialogPanel.add (messageLabel, gbc);
		gbc.gridy = 1;
		gbc.insets = new Insets (10, 10, 10, 10);
		dialogPanel.add (okButton, gbc);
		add (dialogPanel, BorderLayout.CENTER);
		pack ();
	}

	public void setData (Object data)
	{
		String className = "";
		// A String is shown with a "String: " prefix and its text; any other object is shown by
		// its class name.
		if (data instanceof String) {
			className = "String: " + ((String) data);
		}
		else	{
			className = data.getClass().getName ();
		}
		messageLabel.setText (className+" "+SearchFacility.localise ("Search.nothingFound"));
		// Packing again lets the dialog resize to fit the new message.
		pack ();
	}

	public Document getMyDocument() {
		return vdoc;
	}

	public void actionPerformed (ActionEvent event) {
		Object source = event.getSource();
		// Only the OK button hides the dialog.
		if (source.equals(okButton)) {
			hide ();
		}
	}

	public void windowOpened (WindowEvent event)	{ }
	public void windowClosing (WindowEvent event)	{ }
	public void windowClosed (WindowEvent event)	{ }
	public void windowIconified (WindowEvent event) { }
	public void windowDeiconified (WindowEvent event) { }
	public void windowActivated (WindowEvent event) {
		// Focus goes to OK on every activation, so the key that activates the focused button
		// dismisses the dialog.
		okButton.requestFocus();
	}
	public void windowDeactivated (WindowEvent event) { }

}
