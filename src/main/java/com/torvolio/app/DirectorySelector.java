package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * A modal dialog that asks for a directory, with room for further controls (the work area)
 * whose enabling may depend on the directory typed: they are set again on every change.
 */
public class DirectorySelector extends CentredDialog implements ActionListener, TextListener
{
	static final long serialVersionUID = -5270412954410735514L;

	private TextField dirField = new TextField(40);
	private Panel body = new Panel(new BorderLayout(0, 5));
	private Button okButton = new Button(localise("OKButton"));
	private Button cancelButton = new Button(localise("cancelButton"));
	private Vector sensitive = new Vector();
	/** The chosen directory; null until OK is pressed. */
	private String directory;

	public DirectorySelector(Frame parent, String title)
	{
		super(parent, title, true);
		setLayout(new DlogTemplateLayout());
		Panel row = new Panel(new BorderLayout(5, 0));
		row.add("West", new Label(localise("DirectorySelectorDirLabel")));
		row.add("Center", dirField);
		body.add("North", row);
		add(body);
		add(okButton);
		add(cancelButton);
		dirField.addTextListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	/** Adds controls below the directory field. */
	public void addWorkArea(Container c)
	{
		body.add("Center", c);
	}

	public void addSensitiveComponent(CommandComponent c)
	{
		sensitive.addElement(c);
	}

	public void setSensitivity()
	{
		for (int i = 0; i < sensitive.size(); i++)
			((CommandComponent) sensitive.elementAt(i)).setSensitivity();
	}

	/** The directory shown in the field. */
	public void setDirectory(String dir)
	{
		dirField.setText(dir == null ? "" : dir);
	}

	/** The directory as typed so far. */
	public String getCurrentDir()
	{
		return dirField.getText();
	}

	/** The directory chosen with OK, or null if the dialog was cancelled. */
	public String getDirectory()
	{
		return directory;
	}

	public void textValueChanged(TextEvent e)
	{
		setSensitivity();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
			directory = dirField.getText();
		dispose();
	}

	static String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
