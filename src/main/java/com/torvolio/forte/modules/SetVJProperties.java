/*
 * Shows a window where the user picks the tool's root directory, checks that the directory holds
 * the expected jar under lib, and saves it as the root key in visaj.properties in the user's home
 * directory. Browse opens a directory-only chooser and copies the chosen path into the text field.
 * OK validates the field and saves it, and Cancel just closes the window. Each outcome is written
 * as a line in the message area, and the static status flag becomes true after a save.
 */
package com.torvolio.forte.modules;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * The frame is also the action listener for its own buttons, so all of its behaviour runs through
 * actionPerformed.
 */
public class SetVJProperties extends JFrame implements ActionListener {
     protected JRootPane JRootPane2;
     protected JPanel glassPane2;
     protected JLayeredPane JLayeredPane2;
     protected JPanel contentPane2;
     protected JPanel JPanel1;
     protected JLabel JLabel1;
     protected JTextField selectedDir;
     protected JButton okButton;
     protected JButton cancelButton;
     protected JButton browseButton;
     protected JFrame JFrame2;
     protected JRootPane JRootPane5;
     protected JPanel glassPane5;
     protected JLayeredPane JLayeredPane5;
     protected JPanel contentPane5;
     protected JFileChooser fileChooser;
     protected JTextArea messageArea;
     protected JPanel JPanel2;
     protected JLabel JLabel4;
     /**
      * Set to true only at the end of a successful setProperties. Nothing in this class resets it.
      */
     public static boolean status;
	 /**
	  * Holds the return code of the most recent showOpenDialog call.
	  */
	 public static int fsoption;

    public SetVJProperties() {
        this.setTitle("Visaj Properties");
        this.setResizable(true);
        // The window is made visible before any components are added. pack() and show() at the end
        // of the constructor size it to its contents.
        this.setVisible(true);

	JRootPane2 = getRootPane();
        // These casts hold for the default JRootPane, whose glass pane and content pane are
        // JPanels.
        glassPane2 = (JPanel)JRootPane2.getGlassPane();
        JLayeredPane2 = JRootPane2.getLayeredPane();
        contentPane2 = (JPanel)JRootPane2.getContentPane();

	JPanel1 = new JPanel();
	JPanel1.setBorder(BorderFactory.createTitledBorder(null, "Set Visaj Properties", TitledBorder.LEFT, TitledBorder.TOP, new java.awt.Font("Dialog", Font.PLAIN, 12), new Color(0,0,0)));
        JPanel1.setLayout(new GridBagLayout());
	JLabel1 = new JLabel("Visaj Root Directory  ");
        // getResource returns null if the gif is not at this classpath location, and the ImageIcon
        // constructor then fails on the null URL.
        JLabel1.setIcon(new ImageIcon(this.getClass().getResource("/com/torvolio/forte/modules/visaj32x.gif")));
	selectedDir = new JTextField(30);
	okButton = new JButton("OK");
	cancelButton = new JButton("Cancel");
	browseButton = new JButton("Browse");

        JPanel2 = new JPanel();
        JPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(192,192,192), new Color(255,255,255), new Color(64,64,64), new Color(0,0,0)));
        JPanel2.setLayout(new GridBagLayout());
        messageArea = new JTextArea("", 5, 10);
        JLabel4 = new JLabel("Messages:");

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The message area sits in row 1 with both weights at 1.0 and fill BOTH, so it takes any
        // extra space while the label above it stays its natural size.
        JPanel2.add(messageArea, gridBagConstraints,-1);

	// Reusing one constraints object is fine because GridBagLayout copies the constraints when
	// each component is added.
	gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0.0D;
        gridBagConstraints.weighty = 0.0D;
        JPanel2.add(JLabel4, gridBagConstraints,-1);


	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        // Row 0 holds the label in column 0, the text field across columns 1–2 and OK in column 3.
        JPanel1.add(JLabel1, gridBagConstraints2, -1);

	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.gridx = 1;
        JPanel1.add(selectedDir, gridBagConstraints2, -1);

	gridBagConstraints2.fill = GridBagConstraints.NONE;
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.gridx = 3;
        JPanel1.add(okButton, gridBagConstraints2, -1);

	// With null constraints the layout uses default constraints, so Cancel and Browse are placed
	// by relative positioning after the earlier components.
	JPanel1.add(cancelButton, null, -1);
	JPanel1.add(browseButton, null, -1);
	gridBagConstraints2.anchor = GridBagConstraints.CENTER;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.gridwidth = 6;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // The messages panel spans six columns in row 1, under the whole button row.
        JPanel1.add(JPanel2, gridBagConstraints2, -1);

	// The content pane uses BorderLayout by default, so "Center" gives the panel all the free
	// space.
	contentPane2.add(JPanel1,"Center", -1);


	// Start chooser section
	JFrame2 = new JFrame("Please select the Visaj install directory");
	JFrame2.setResizable(false);
	JFrame2.setVisible(false);
	JRootPane5 = JFrame2.getRootPane();
        glassPane5 = (JPanel)JRootPane5.getGlassPane();
        JLayeredPane5 = JRootPane5.getLayeredPane();
        contentPane5 = (JPanel)JRootPane5.getContentPane();

	fileChooser = new JFileChooser();
	// Only directories can be chosen, so getSelectedFile yields the candidate root itself.
	fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	fileChooser.setDialogTitle("Select the Root of your Visaj installation");

        okButton.addActionListener(this);
        browseButton.addActionListener (this);
        cancelButton.addActionListener (this);
	// Events from the chooser reach this listener too, but they match none of the three button
	// branches, so they do nothing.
	fileChooser.addActionListener(this);

	contentPane5.add(fileChooser, "Center", -1);


	JFrame2.pack();

        this.pack();
        this.show();
    }

    public void actionPerformed (ActionEvent evt) {
        // Component does not override equals, so these tests compare identity with each button.
        if (evt.getSource().equals(browseButton)) {
		setBrowsed();
        } else if (evt.getSource().equals(cancelButton)){
                disposeMe();
        } else if (evt.getSource().equals(okButton)) {
		setProperties();
	}
    }

    public void setProperties() {
	String rDir = selectedDir.getText();

	// Only an exactly empty field is rejected here. A blank or mistyped path is caught by the jar
	// check below.
	if("".equals(rDir)) {
		messageArea.append("Invalid rootDir - please choose again.\n");
	} else {

		// For a root of /opt/tool on Unix, this checks /opt/tool/lib/ followed by the jar name.
		File vCheck = new File(rDir + File.separator + "lib" + File.separator + "visaj.jar");
		if(!vCheck.exists()) {
			messageArea.append("Invalid rootDir please choose again\n");
			return;
		}

		String home = System.getProperty("user.home");
		Properties prop = new Properties();
		prop.put("VISAJROOT", rDir);
		// The file is overwritten each time. It is the same file VJModule.checkVisajPath reads at
		// install time.
		File outFile = new File(home + File.separator + "visaj.properties");
		FileOutputStream fos;

		try {
			fos = new FileOutputStream(outFile);
			// Writes the key with a header comment. On an IOException the trace is printed, but
			// the success message and status update below still run.
			prop.save(fos, "VISAJROOT");
			fos.close();
		}catch (IOException e){
			e.printStackTrace();
		}
		messageArea.append("Valid Visaj root detected!\n");
		writePlugin(rDir);

		this.status = true;
		// The window closes only after a valid root has been saved. If validation fails it stays
		// open for another try.
		this.dispose();
       	}
    }

	public void writePlugin(String rDir) {
	}

    public boolean valid() {
	return false;

    }

    protected void disposeMe() {
	this.dispose();
    }

    protected void setBrowsed() {
	//Handle open Button action.
	fsoption = fileChooser.showOpenDialog(fileChooser);
	if (fsoption == JFileChooser.CANCEL_OPTION) {
	     messageArea.append("Browse Cancelled!\n");
	} else if (fsoption  == JFileChooser.APPROVE_OPTION) {
	    messageArea.append("Directory Selected :"+fileChooser.getSelectedFile()+"\n");
	    // Concatenating with "" turns the File into its path string through toString.
	    selectedDir.setText(""+fileChooser.getSelectedFile());
	} else {
	     // Any other return code, such as ERROR_OPTION, is reported by its number.
	     messageArea.append("Unknown action: "+fsoption+"\n");
	}

}
}
