package com.torvolio.forte.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.Node;
import org.openide.util.SharedClassObject;

/**
 * Does what the IDE does with the module, and no more: reads the module's manifest, adds the data
 * loader it names to the IDE's loaders and installs it with the install class it names, shows a
 * folder holding a design, runs the design node's default action, which starts the designer on
 * the file in this JVM, and runs it again, which raises the designer.
 */
public class IdeHostTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String oldHome;
	/** The module's manifest, as the IDE reads it from the module's jar. */
	Manifest manifest;

	@Before
	public void designerInstalled() throws Exception {
		VisajProperties.setNoDialogs(true);
		oldHome = System.getProperty("user.home");
		File home = tmp.newFolder("home");
		System.setProperty("user.home", home.getPath());
		File root = tmp.newFolder("visaj");
		new File(root, "lib").mkdir();
		new File(root, "lib/visaj.jar").createNewFile();
		Properties p = new Properties();
		p.put("VISAJROOT", root.getPath());
		FileOutputStream out = new FileOutputStream(new File(home, "visaj.properties"));
		p.store(out, null);
		out.close();
		// NetBeans 3 named data nodes without their extension.
		DataNode.setShowFileExtensions(false);
		// Of the manifests on the class path, the module's is the one that names an install class.
		Enumeration e = getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
		do {
			manifest = new Manifest(((URL) e.nextElement()).openStream());
		} while (manifest.getMainAttributes().getValue("OpenIDE-Module-Install") == null);
		// NetBeans 3 offered every file to every loader: the loader goes with those of any file type.
		for (Iterator i = manifest.getEntries().keySet().iterator(); i.hasNext(); ) {
			String name = (String) i.next();
			if ("Loader".equals(manifest.getAttributes(name).getValue("OpenIDE-Module-Class"))) {
				FileUtil.createData(FileUtil.getConfigRoot(), "Loaders/content/unknown/Factories/"
					+ classOf(name).getName().replace('.', '-') + ".instance");
			}
		}
	}

	/** The class of a manifest's class file name, such as com/x/Y.class. */
	static Class classOf(String classFile) throws Exception {
		return Class.forName(classFile.substring(0, classFile.length() - 6).replace('/', '.'));
	}

	/** The module's install class, which the manifest names. */
	ModuleInstall module() throws Exception {
		return (ModuleInstall) SharedClassObject.findObject(classOf(manifest.getMainAttributes().getValue("OpenIDE-Module-Install")), true);
	}

	@After
	public void restore() {
		System.setProperty("user.home", oldHome);
		VisajRepository.getPluginRepository().unregister(FortePlugin.getFortePlugin());
	}

	/** The one window open on the file. */
	static DocumentContext windowOn(File f) {
		DocumentContext found = null;
		for (Enumeration e = DocumentContext.getContexts(); e.hasMoreElements(); ) {
			DocumentContext dc = (DocumentContext) e.nextElement();
			if (f.equals(dc.getFileInfo())) {
				assertTrue(found == null);
				found = dc;
			}
		}
		assertTrue(found.getFrame().isShowing());
		return found;
	}

	File design(File dir, String name, String className) throws Exception {
		File f = new File(dir, name + ".vcl");
		VisajClassDocument doc = new VisajClassDocument(null);
		doc.getVisajClassData().getMainClass().setName(className);
		doc.save(f);
		return f;
	}

	/** Runs the default action of the design's node, as a double click in the IDE does. */
	void edit(File design) throws Exception {
		LocalFileSystem fs = new LocalFileSystem();
		fs.setRootDirectory(design.getParentFile());
		Node node = DataFolder.findFolder(fs.getRoot()).getNodeDelegate().getChildren().getNodes(true)[0];
		assertEquals("Design", node.getDisplayName());
		VisajNodeAction action = (VisajNodeAction) node.getDefaultAction();
		assertNotNull(action.getIcon());
		action.performAction(new Node[] {node});
	}

	/** Installed from its manifest, the module edits a design with the designer; uninstalled, it leaves nothing behind. */
	@Test
	public void theIdeEditsADesignWithTheDesigner() throws Exception {
		module().installed();
		assertNotNull(FileUtil.getConfigFile("Toolbars/Build/Visaj.instance"));
		assertNotNull(FileUtil.getConfigFile("Templates/Other/VisajFile.vcl"));

		File design = design(tmp.newFolder("designs"), "Design", "MyClass");
		edit(design);
		windowOn(design);
		assertTrue(FortePlugin.getFortePlugin().isAlive());

		module().uninstalled();
		assertNull(FileUtil.getConfigFile("Toolbars/Build/Visaj.instance"));
		assertNull(FileUtil.getConfigFile("Templates/Other/VisajFile.vcl"));
	}

	/** Opening a design that is open already brings its window to the front, with its unsaved edits. */
	@Test
	public void theIdeOpensAnOpenDesignAgain() throws Exception {
		File design = design(tmp.newFolder("designs"), "Design", "MyClass");
		edit(design);
		DocumentContext first = windowOn(design);
		first.setClassName("Edited");
		edit(design);
		assertEquals(first, windowOn(design));
		assertEquals("Edited", first.getClassName());
	}

	/** The calls the IDE makes on the running designer; generating code stays behind the licence. */
	@Test
	public void theIdeControlsTheDesigner() throws Exception {
		File designs = tmp.newFolder("designs");
		edit(design(designs, "Design", "MyClass"));
		FortePlugin fp = FortePlugin.getFortePlugin();

		File other = design(designs, "Other", "Other");
		fp.loadVCL(other.getPath());
		fp.loadVCL(other.getPath());
		windowOn(other);
		File fresh = new File(designs, "Fresh.vcl");
		fp.newVCL(fresh.getPath());
		windowOn(fresh);
		fp.renameClass("Renamed");
		assertEquals("Renamed", fp.getADocumentContext().getClassName());
		File moved = new File(designs, "Moved.vcl");
		fp.renameSaveFile(moved.getPath());
		assertEquals(moved, fp.getADocumentContext().getFileInfo());
		fp.setCWD(designs.getPath());
		assertEquals(designs.getPath(), VisajProperties.getWorkingDirectory());

		File guarded = new File("ZoneGuarded.java");
		assertTrue(!guarded.exists());
		fp.generateCode(design(designs, "Guarded", "ZoneGuarded").getPath());
		assertTrue(!guarded.exists());
	}

	/** The IDE names an open design by another path to the same file: its window comes to the front. */
	@Test
	public void theIdeLoadsAnOpenDesignByAnotherName() throws Exception {
		File designs = tmp.newFolder("designs");
		edit(design(designs, "Design", "MyClass"));
		File other = design(designs, "Other", "Other");
		FortePlugin.getFortePlugin().loadVCL(other.getPath());
		FortePlugin.getFortePlugin().loadVCL(new File(new File(designs, "."), "Other.vcl").getPath());
		windowOn(other);
	}

	/** The design action, run with no node selected, opens nothing. */
	@Test
	public void theDesignActionWithNoNodeOpensNothing() throws Exception {
		LaunchClass before = LaunchClass.getLaunchClass();
		new VisajNodeAction().performAction(new Node[0]);
		assertTrue(before == LaunchClass.getLaunchClass());
	}
}
