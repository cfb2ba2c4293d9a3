package com.torvolio.palette;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * Asks where a jar of a palette group is, when it is not where the palette file says: the user
 * selects another jar file or ignores it.
 */
public class NewJarFile extends CentredDialog implements ActionListener {
	static final long serialVersionUID = 2687430116723329452L;

	private Frame parent;
	private Button select = new Button(localise("AWTPaletteSelectJar"));
	private Button ignore = new Button(localise("AWTPaletteIgnore"));
	private String filename;

	public NewJarFile(Frame parent, String name) {
		super(parent, localise("AWTPaletteErrorLoadJar"), true);
		this.parent = parent;
		add(new Label(localise("AWTPaletteUnableLoad") + " " + name), BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(select);
		buttons.add(ignore);
		add(buttons, BorderLayout.SOUTH);
		select.addActionListener(this);
		ignore.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
	}

	/** The jar file chosen, or null when the user ignored the jar. */
	public String getFilename() {
		return filename;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == select) {
			FileDialog fd = new FileDialog(parent, localise("AWTEditorJarTitle"), FileDialog.LOAD);
			fd.show();
			if (fd.getFile() != null) {
				filename = fd.getDirectory() == null ? fd.getFile()
					: new File(fd.getDirectory(), fd.getFile()).getPath();
			}
			fd.dispose();
		}
		dispose();
	}

	static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
