/*
 * Drives VisajGenerator from start to finish. Each test builds a class design in memory: class
 * info, the constructor granule method, elves for AWT components, and sometimes event bindings. It
 * then points the design at a temporary directory and calls go(). The generated .java file is read
 * back, checked for expected fragments, and compiled with the system Java compiler. Cases cover
 * regeneration that keeps hand-written code, Swing translation of layouts, a save-and-reload round
 * trip, a serialized customized bean, and the batch update path. The batch update swaps the global
 * plugin and no-dialogs settings and restores them afterwards.
 */
package com.torvolio.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinding;
import com.torvolio.events.RealBindingAdapterMethod;
import com.torvolio.events.RealEventDestination;
import com.torvolio.events.SerializableEventSet;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassData;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.jd.VisajGenerator;
import com.torvolio.palette.PaletteFile;
import com.torvolio.plugin.VisajMasterPlugin;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the whole file as UTF-8, the same encoding the test uses when it rewrites the source.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/**
	 * Gives the elf a unique name within the class. The variable names asserted later, such as
	 * button1 and frame1, come from this numbering.
	 */
	static ObjectElf elf(String className, ClassInfo ci) throws Exception {
		ObjectElf elf = ObjectElf.newElf(className, ci);
		elf.allocateUniqueName();
		return elf;
	}

	/**
	 * Compiles one file into dir and returns the compiler's exit status, which is 0 on success.
	 * -proc:none turns off annotation processing. A full JDK is needed, because
	 * getSystemJavaCompiler returns null without the compiler.
	 */
	static int javac(File dir, File java) {
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-nowarn", "-d", dir.getPath(), java.getPath());
	}

	/**
	 * A class with a frame holding a button, a binding and a method is generated in its package;
	 * generated again after a property changed, the property follows and a hand-written method
	 * stays. Both versions compile.
	 */
	@Test
	public void generatesAndUpdatesKeepingHandWrittenCode() throws Exception {
		File dir = tmp.newFolder("out");
		VisajClassData vcd = new VisajClassData();
		ClassInfo ci = new ClassInfo();
		ci.setName("Hello");
		ci.setPackageName("demo");
		vcd.addClass(ci);
		// Access type 1 appears as public in the generated declarations asserted below. The
		// constructor granule holds the component hierarchy.
		AWTGranuleMethod ctor = new AWTGranuleMethod();
		ctor.setConstructor(true);
		ctor.setAccessType(1);
		ci.addMethod(ctor);
		ObjectElf frame = elf("java.awt.Frame", ci);
		ObjectElf button = elf("java.awt.Button", ci);
		// Only the frame is a hierarchy root. The button joins through addChild, which yields the
		// frame1.add(button1) line.
		ctor.addElfHierarchy(frame);
		((AWTParent) frame).addChild((UIComponentInterface) button);
		button.setTRStringProperty("label", "Press");
		EventSetDescriptor action = null;
		// Finds Button's "action" event set by bean introspection; the binding's adapter method is
		// built from it.
		EventSetDescriptor[] sets = Introspector.getBeanInfo(Button.class).getEventSetDescriptors();
		for (int i = 0; i < sets.length; i++)
			if (sets[i].getName().equals("action"))
				action = sets[i];
		// First binding: the button's action calls dispose on the frame, a method of another
		// component.
		EventBinding eb = new EventBinding();
		eb.setTRSourceObject(new ElfWrapper(button));
		eb.setTRSourceMethod(new RealBindingAdapterMethod(new SerializableEventSet(Button.class, action),
			ActionListener.class.getMethod("actionPerformed", new Class[] {ActionEvent.class})));
		eb.setTRDestObject(new ElfWrapper(frame));
		eb.setTRDestMethod(new RealEventDestination(Frame.class.getMethod("dispose", new Class[0])));
		ctor.addEventBinding(eb);
		MethodInfo m = new MethodInfo();
		// A user method with one String parameter and a checked exception, expected as public int
		// greet(String who) throws java.io.IOException.
		m.defineMethod("greet", int.class, new Class[] {java.io.IOException.class}, new ParamInfo[] {new ParamInfo("String", "who")});
		m.setAccessType(1);
		ci.addMethod(m);
		// reset gets null parameters and no access type. It is the destination of a second binding
		// that targets the class itself.
		MethodInfo reset = new MethodInfo();
		reset.defineMethod("reset", void.class, new Class[] {java.io.IOException.class}, null);
		ci.addMethod(reset);
		EventBinding toMethod = new EventBinding();
		toMethod.setTRSourceObject(new ElfWrapper(button));
		toMethod.setTRSourceMethod(eb.getTRSourceMethod());
		// The destination is the class info rather than an elf, so the generated listener calls
		// Hello.this.reset() from inside the anonymous class.
		toMethod.setTRDestObject(ci);
		toMethod.setTRDestMethod(reset);
		ctor.addEventBinding(toMethod);
		// Hello.java lands directly in dir, not in a demo subfolder, as the file read below shows.
		vcd.setDirectory(dir.getPath());

		new VisajGenerator(vcd, ci).go();
		File java = new File(dir, "Hello.java");
		String first = read(java);
		assertTrue(first, first.contains("package demo;"));
		assertTrue(first, first.contains("final Button button1 = new Button();"));
		assertTrue(first, first.contains("button1.setLabel( \"Press\" );"));
		assertTrue(first, first.contains("frame1.add(button1);"));
		assertTrue(first, first.contains("button1.addActionListener(new java.awt.event.ActionListener() {"));
		assertTrue(first, first.contains("public int greet(String who) throws java.io.IOException {"));
		assertTrue(first, first.contains("Hello.this.reset();"));
		assertEquals(0, javac(dir, java));

		// Inserts a hand-written method just before the class's last closing brace, as a user edit
		// would.
		int end = first.lastIndexOf('}');
		Files.write(java.toPath(), (first.substring(0, end) + "\tint mine() { return 42; }\n}\n").getBytes("UTF-8"));
		// After the label changes, regeneration must rewrite the generated section: "Press" must
		// vanish completely while mine() survives.
		button.setTRStringProperty("label", "Go");
		new VisajGenerator(vcd, ci).go();
		String second = read(java);
		assertTrue(second, second.contains("button1.setLabel( \"Go\" );"));
		assertTrue(second, second.indexOf("Press") == -1);
		assertTrue(second, second.contains("int mine() { return 42; }"));
		assertEquals(0, javac(dir, java));
	}

	/**
	 * A design translated to Swing keeps its layouts in the source generated from it: the frame's
	 * flow layout, set on its content pane with alignment and gaps, and a grid bag child's
	 * constraints. The source compiles.
	 */
	@Test
	public void translatedLayoutsAreGenerated() throws Exception {
		File dir = tmp.newFolder("swing");
		// A fresh document supplies a main class whose first method is the constructor granule
		// used below.
		VisajClassData vcd = new VisajClassDocument(null).getVisajClassData();
		ClassInfo ci = vcd.getMainClass();
		ContainerElf frame = (ContainerElf) elf("java.awt.Frame", ci);
		ContainerElf panel = (ContainerElf) elf("java.awt.Panel", ci);
		ComponentElf button = (ComponentElf) elf("java.awt.Button", ci);
		frame.addChild(panel);
		panel.addChild(button);
		// The frame gets a flow layout with alignment 1 and horizontal gap 7. The expected source
		// shows these as FlowLayout.RIGHT and 7, with the vertical gap at 5.
		frame.setTRFlowLayout();
		frame.setTRFlowAlignment(1);
		frame.setTRFlowHGap(7);
		panel.setTRGridBagLayout();
		// Only gridx is set. The other fields keep their GridBagConstraints defaults, so gridy
		// appears as -1 (RELATIVE) in the generated constructor call.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		button.setTRLayoutConstraints(c);
		// The Swing palette's factory turns the AWT tree into Swing elves, and only the translated
		// tree joins the constructor. The assertions show the frame's layout on contentPane1 and
		// the panel and button as JPanel1 and JButton1.
		ObjectElf swing = (ObjectElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate(frame);
		((AWTGranuleMethod) ci.getMethods()[0]).addElfHierarchy(swing);
		vcd.setDirectory(dir.getPath());

		new VisajGenerator(vcd, ci).go();
		File java = new File(dir, ci.getName() + ".java");
		String source = read(java);
		assertTrue(source, source.contains("contentPane1.setLayout( new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 7, 5) );"));
		assertTrue(source, source.contains("JPanel1.add(JButton1, new java.awt.GridBagConstraints(1, -1, "));
		assertEquals(0, javac(dir, java));
	}

	/** A translated design, saved and opened again, keeps its layouts: the source is written and compiles. */
	@Test
	public void translatedDesignIsGeneratedAfterSaveAndOpen() throws Exception {
		VisajClassDocument doc = new VisajClassDocument(null);
		ClassInfo ci = doc.getVisajClassData().getMainClass();
		ContainerElf frame = (ContainerElf) elf("java.awt.Frame", ci);
		frame.addChild((ComponentElf) elf("java.awt.Button", ci));
		ObjectElf swing = (ObjectElf) PaletteFile.getSwingPaletteFile().getComponentFactory().translate(frame);
		((AWTGranuleMethod) ci.getMethods()[0]).addElfHierarchy(swing);
		File vcl = tmp.newFile("t.vcl");
		doc.save(vcl);
		doc.load(vcl);
		// Loading replaces the document's class data, so vcd is fetched again after load, and
		// generation uses its main class rather than the ci from before.
		VisajClassData vcd = doc.getVisajClassData();
		vcd.setDirectory(tmp.getRoot().getPath());

		new VisajGenerator(vcd, vcd.getMainClass()).go();
		File java = new File(tmp.getRoot(), ci.getName() + ".java");
		// The frame was given no layout, and the expected content pane layout is a BorderLayout
		// with zero gaps.
		assertTrue(read(java), read(java).contains("contentPane1.setLayout( new java.awt.BorderLayout(0, 0) );"));
		assertEquals(0, javac(tmp.getRoot(), java));
	}

	/**
	 * A customized bean is built from its serialized form: the .ser file is written beside the
	 * source, and the source, which compiles, reads it.
	 */
	@Test
	public void customizedBeanWritesItsSerFileBesideTheSource() throws Exception {
		File dir = tmp.newFolder("ser");
		VisajClassData vcd = new VisajClassDocument(null).getVisajClassData();
		ClassInfo ci = vcd.getMainClass();
		AWTGranuleMethod ctor = (AWTGranuleMethod) ci.getMethods()[0];
		ObjectElf button = elf("java.awt.Button", ci);
		ctor.addElfHierarchy(button);
		button.setTRStringProperty("label", "Custom");
		// A customized bean is written to button1.ser in the output directory, and the generated
		// code loads it with getResourceAsStream.
		button.setCustomized(true);
		vcd.setDirectory(dir.getPath());

		new VisajGenerator(vcd, ci).go();
		File java = new File(dir, ci.getName() + ".java");
		String source = read(java);
		assertTrue(source, source.contains("getResourceAsStream( \"button1.ser\" )"));
		assertEquals(0, javac(dir, java));
		// Deserializes the written file to confirm it holds a Button with the label that was set.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "button1.ser")));
		assertEquals("Custom", ((Button) in.readObject()).getLabel());
		in.close();
	}

	/**
	 * An update without dialogs, as the command line runs it, keeps the earlier source beside
	 * itself (not in the working directory) while the new one is written.
	 */
	@Test
	public void batchUpdateKeepsTheEarlierSourceInItsDirectory() throws Exception {
		File dir = tmp.newFolder("batch");
		VisajClassData vcd = new VisajClassDocument(null).getVisajClassData();
		ClassInfo ci = vcd.getMainClass();
		vcd.setDirectory(dir.getPath());
		// A first plain generation creates the source that the update then replaces.
		new VisajGenerator(vcd, ci).go();
		// The kept copy of the earlier source is the source file name with VJ_TMP appended, in the
		// output directory.
		final File kept = new File(dir, ci.getName() + ".javaVJ_TMP");
		final boolean[] keptBeside = new boolean[1];
		VisajMasterPlugin master = new VisajMasterPlugin() {
			// Records whether the kept copy exists at the moment PRE_GENERATE is dispatched.
			public void eventDispatched(VisajEvent e) {
				if (e.equals(VisajEvents.PRE_GENERATE))
					keptBeside[0] = kept.exists();
			}
		};
		// The registered master plugin and the no-dialogs flag are global. They are saved here so
		// the finally block can restore them for other tests.
		VisajMasterPlugin before = VisajRepository.getPluginRepository().getMasterPlugin();
		boolean noDialogs = VisajProperties.noDialogs();
		VisajRepository.getPluginRepository().register(master);
		VisajProperties.setNoDialogs(true);
		try {
			VisajGenerator gen = new VisajGenerator(vcd, ci);
			gen.setUpdate(true);
			gen.go();
		} finally {
			VisajProperties.setNoDialogs(noDialogs);
			VisajRepository.getPluginRepository().unregister(master);
			if (before != null)
				VisajRepository.getPluginRepository().register(before);
		}
		assertTrue(keptBeside[0]);
		// Once generation ends the copy is gone, so it exists only during the run.
		assertTrue(!kept.exists());
	}
}
