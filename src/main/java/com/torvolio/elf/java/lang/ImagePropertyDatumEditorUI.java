package com.torvolio.elf.java.lang;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The panel of the image and icon datum editors: the design-time file (with a button to choose
 * it) and the run-time resource. Enter in either field, or choosing a file, calls onSet.
 */
public abstract class ImagePropertyDatumEditorUI extends Panel
{
    protected TextField designTimeFileTF = new TextField(20);
    protected TextField runtimeResourceTF = new TextField(20);

    public ImagePropertyDatumEditorUI()
    {
	setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
	ActionListener doSet = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		onSet();
	    }
	};
	Button browse = new Button("...");
	browse.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		chooseFile();
	    }
	});
	designTimeFileTF.addActionListener(doSet);
	runtimeResourceTF.addActionListener(doSet);

	gbc.anchor = GridBagConstraints.EAST;
	gbc.gridy = 0;
	add(new Label("Design-time file"), gbc);
	gbc.gridy = 1;
	add(new Label("Run-time resource"), gbc);
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.weightx = 1.0;
	gbc.gridy = 0;
	add(designTimeFileTF, gbc);
	gbc.gridy = 1;
	add(runtimeResourceTF, gbc);
	gbc.fill = GridBagConstraints.NONE;
	gbc.weightx = 0.0;
	gbc.gridy = 0;
	add(browse, gbc);
    }

    /**
     * Called when the user confirms the fields.
     */
    protected abstract void onSet();

    /**
     * Lets the user pick the design-time file; the run-time resource defaults to its name.
     */
    protected void chooseFile()
    {
	Component c = this;
	while (c != null && !(c instanceof Frame))
	    c = c.getParent();
	FileDialog fd = new FileDialog(c == null ? new Frame() : (Frame) c, "Design-time file");
	fd.show();
	if (fd.getFile() == null)
	    return;
	File f = new File(fd.getDirectory(), fd.getFile());
	designTimeFileTF.setText(f.getPath());
	if (runtimeResourceTF.getText().length() == 0)
	    runtimeResourceTF.setText(f.getName());
	onSet();
    }
}
