/*
 * Points user.home at a temporary folder for each test and opens a SetVJProperties frame.
 * setProperties must write the chosen folder as VISAJROOT into visaj.properties in that home only
 * when the folder holds lib/visaj.jar. Installing VJModule with no such file in the home must show
 * the frame. The home is restored and the frame disposed after each test.
 */
package com.torvolio.forte.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.SharedClassObject;

public class SetVJPropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String oldHome;
	/**
	 * Made after user.home is redirected, so it is built with the temporary home in place.
	 */
	SetVJProperties frame;

	@Before
	public void homeInTmp() throws Exception {
		oldHome = System.getProperty("user.home");
		// Tests read visaj.properties from this home, so a file there can only come from the frame
		// under test.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		frame = new SetVJProperties();
	}

	@After
	public void restore() {
		frame.dispose();
		System.setProperty("user.home", oldHome);
	}

	/** A folder holding lib/visaj.jar is recorded as VISAJROOT in ~/visaj.properties. */
	@Test
	public void recordsTheFolderThatHoldsTheDesigner() throws Exception {
		// lib/visaj.jar only has to exist; an empty file is enough for the folder to be accepted.
		File root = tmp.newFolder("visaj");
		new File(root, "lib").mkdir();
		new File(root, "lib/visaj.jar").createNewFile();
		frame.selectedDir.setText(root.getPath());
		frame.setProperties();
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), "visaj.properties"));
		p.load(in);
		in.close();
		assertEquals(root.getPath(), p.getProperty("VISAJROOT"));
	}

	/** A folder without lib/visaj.jar is refused with a message and nothing is written. */
	@Test
	public void refusesAFolderWithoutTheDesigner() throws Exception {
		// The folder holds no lib/visaj.jar, so the message is shown and no properties file
		// appears in the home.
		frame.selectedDir.setText(tmp.newFolder("empty").getPath());
		frame.setProperties();
		assertTrue(frame.messageArea.getText().contains("Invalid rootDir please choose again"));
		assertFalse(new File(System.getProperty("user.home"), "visaj.properties").exists());
	}

	/** Installing the module while no designer is recorded opens this frame. */
	@Test
	public void installWithoutTheDesignerOpensTheFrame() {
		// The temporary home has no visaj.properties, so installing opens the frame held in vjp;
		// it is disposed so it does not outlive the test.
		VJModule module = (VJModule) SharedClassObject.findObject(VJModule.class, true);
		module.installed();
		assertTrue(module.vjp.isShowing());
		module.vjp.dispose();
	}
}
