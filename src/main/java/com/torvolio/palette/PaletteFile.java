package com.torvolio.palette;

import com.torvolio.translate.ComponentFactory;
import com.torvolio.translate.TranslatablePalette;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A palette file: groups of beans the design editor offers. The file is read line by line:
 * <pre>
 *   # a comment
 *   group                          starts a new PaletteGroup (lines before the first
 *                                  are an untitled group)
 *   title=Containers               an attribute of the group (title, jar)
 *   java.awt.Panel                 a bean of the group, by class name
 *   javax.swing.JPanel java.awt.Panel   ... followed by the classes it stands for
 *   javax.swing.Filler:hGlue       a bean of a class only its elf makes, of that type
 * </pre>
 * The classes a bean stands for make the palette's ComponentFactory, which translates designs
 * from those classes to this palette's (the Swing palette translates AWT and shadow beans).
 * A name is looked for as a file, then as a resource beside this class, where the default AWT,
 * Swing and shadow palettes are.
 */
public class PaletteFile {
	static final String DEFAULT_PALETTE = "awt.palette";
	static final String SWING_PALETTE = "swing.palette";
	static final String SHADOW_PALETTE = "shadow.palette";

	/** Palette files read so far, by name. */
	private static Hashtable paletteFiles = new Hashtable();

	private String name;
	private File file;
	private Vector groups = new Vector();
	/** Bean class name to the Vector of class names it stands for. */
	private Hashtable translations = new Hashtable();
	private ComponentFactory factory;

	/**
	 * Reads the named palette file.
	 * @exception FileNotFoundException there is no such file or resource
	 * @exception IOException the file cannot be read or has an error
	 */
	public PaletteFile(String name) throws IOException {
		this.name = name;
		Reader reader;
		File f = new File(name);
		if (f.exists()) {
			file = f;
			reader = new FileReader(f);
		} else {
			InputStream in = PaletteFile.class.getResourceAsStream(name);
			if (in == null) {
				throw new FileNotFoundException(name);
			}
			reader = new InputStreamReader(in);
		}
		try {
			parse(new BufferedReader(reader));
		} finally {
			reader.close();
		}
	}

	void parse(BufferedReader in) throws IOException {
		PaletteGroup group = null;
		String line;
		for (int n = 1; (line = in.readLine()) != null; n++) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			if (line.equals("group")) {
				group = new PaletteGroup("");
				groups.addElement(group);
				continue;
			}
			if (group == null) {
				group = new PaletteGroup("");
				groups.addElement(group);
			}
			int eq = line.indexOf('=');
			if (eq > 0) {
				if (!group.parse(line.substring(0, eq).trim(), line.substring(eq + 1).trim())) {
					throw new IOException(error("AWTPaletteErrorInFile", localise("AWTPaletteUnknownKey"), n));
				}
				continue;
			}
			StringTokenizer tok = new StringTokenizer(line);
			String bean = tok.nextToken();
			group.addElement(bean);
			if (tok.hasMoreTokens()) {
				Vector v = new Vector();
				while (tok.hasMoreTokens()) {
					v.addElement(tok.nextToken());
				}
				translations.put(bean, v);
			}
		}
	}

	private String error(String key, String what, int line) {
		return MessageFormat.format(localise(key), new Object[] {name,
			what + " " + localise("AWTPaletteFoundOnLine") + line});
	}

	/** The file the palette was read from, or null for a built-in palette. */
	public File getFile() {
		return file;
	}

	/** The PaletteGroups, in the file's order. */
	public Vector getGroups() {
		return groups;
	}

	/** Translates beans of other toolkits to the beans of this palette. */
	public ComponentFactory getComponentFactory() {
		if (factory == null) {
			TranslatablePalette tp = new TranslatablePalette();
			for (Enumeration e = translations.keys(); e.hasMoreElements();) {
				Object bean = e.nextElement();
				tp.put(bean, translations.get(bean));
			}
			factory = new ComponentFactory(tp);
		}
		return factory;
	}

	/** The named palette file, read on first use. */
	public static PaletteFile getPaletteFile(String name) throws IOException {
		PaletteFile pf = (PaletteFile)paletteFiles.get(name);
		if (pf == null) {
			pf = new PaletteFile(name);
			paletteFiles.put(name, pf);
		}
		return pf;
	}

	/** The AWT palette, or the one named by vj.CommonPalette.file. */
	public static String getDefaultPaletteFileName() {
		String common = VisajProperties.getCommonPaletteFile();
		return common == null ? DEFAULT_PALETTE : common;
	}

	public static String getSwingPaletteFileName() {
		return SWING_PALETTE;
	}

	/** The palette of the JWS shadow components, for designs imported from .gui files. */
	public static String getShadowPaletteFileName() {
		return SHADOW_PALETTE;
	}

	public static PaletteFile getSwingPaletteFile() throws IOException {
		return getPaletteFile(SWING_PALETTE);
	}

	static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
