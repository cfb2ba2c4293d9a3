package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.ClassEvent;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.editor.AWTEditor;
import com.torvolio.editor.EventInspector;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.palette.PaletteFile;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The panel of a class window: the class view (the class and its methods) on the left and the
 * design editor of the selected method beside it. It gives the window its Class, Object and
 * Generate menus, its toolbar and its edit commands. The class page (name, superclass, access,
 * interfaces, package), the method page (name, type, access and parameters) and the event
 * inspector (the method's bindings) open as dialogs from the Class menu.
 */
public class ClassEditor extends Panel implements TableSelectionListener {

	static final long serialVersionUID = 5528190427317701620L;

	private ClassEditorFrame frame;
	private ClassView classView;
	private AWTEditor awtEditor;
	private ToolBar toolbar;
	private Vector menus;
	private VisajClassData metaData;
	private ClassInfo classInfo;
	private WatchableBoolean changed;
	private CentredDialog classPage;
	private CentredDialog methodPage;
	private CentredDialog inspectorPage;
	private EventInspector inspector;

	public ClassEditor(ClassEditorFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		classView = new ClassView(this);
		classView.setClassEditor(this);
		ScrollPane classScroller = new ScrollPane() {
			public Dimension getPreferredSize() {
				return new Dimension(200, 100);
			}
		};
		classScroller.add(classView);
		add(classScroller, BorderLayout.WEST);
		awtEditor = new AWTEditor(frame);
		add(awtEditor, BorderLayout.CENTER);
	}

	public AWTEditor getAWTEditor() {
		return awtEditor;
	}

	public ClassEditorFrame getDocumentWindow() {
		return frame;
	}

	//---------------------------------------------------------------------------------------------
	// The class and its methods

	/** Takes the design's data; its palette, if it names one, goes to the design editor. */
	public void setMetaData(VisajClassData data) {
		metaData = data;
		if (data.getPalette() != null) {
			awtEditor.setPalette(data.getPalette());
		}
	}

	/** Shows the class, and edits the beans of its first method that holds beans. */
	public void setClass(ClassInfo c) {
		if (c == classInfo) {
			return;
		}
		closePages();
		classInfo = c;
		classView.setClass(c);
		MethodInfo first = null;
		MethodInfo[] methods = c == null ? new MethodInfo[0] : c.getMethods();
		for (int i = 0; i < methods.length && first == null; i++) {
			if (methods[i] instanceof AWTGranuleMethod) {
				first = methods[i];
			}
		}
		selectMethod(first, false);
	}

	/**
	 * Selects the method in the class view and edits its beans; with notify the class tells its
	 * listeners (and the plug-ins) that the method was selected.
	 */
	public void selectMethod(MethodInfo m, boolean notify) {
		if (m != null) {
			classView.selectMethod(m);
		}
		awtEditor.setMethod(m);
		if (notify && m != null && classInfo != null) {
			classInfo.methodSelected(m);
		}
	}

	/** The user picked a method in the class view. */
	public void selectionChanged(TableSelectionEvent e) {
		if (e.action != TableSelectionEvent.USER) {
			return;
		}
		MethodInfo m = classView.getSelectedMethod();
		if (m != null) {
			selectMethod(m, true);
		}
	}

	/** The class changed: the view and the window's title follow. */
	public void showClassView() {
		classView.repaint();
		frame.updateTitle();
	}

	/** A method changed: the palette is usable as the edited method can hold beans. */
	public void handlePageView(boolean canHaveBeans) {
		awtEditor.setPaletteSensitivity();
	}

	/**
	 * The class asks for a palette: the Swing one (1008), the AWT one (1010, unless the design
	 * names its own) or, in addition, a palette file its beans came from (1009).
	 */
	public void handlePaletteChange(ClassEvent e) {
		switch (e.getID()) {
		case ClassEvent.NEEDS_SWING_PALETTE:
			metaData.setPalette(PaletteFile.getSwingPaletteFileName());
			awtEditor.setPalette(PaletteFile.getSwingPaletteFileName());
			break;
		case ClassEvent.NEEDS_AWT_PALETTE:
			if (metaData.getPalette() == null) {
				awtEditor.setPalette(PaletteFile.getDefaultPaletteFileName());
			}
			break;
		case ClassEvent.NEEDS_PALETTE_EXTRAS:
			if (e.getData() instanceof File) {
				awtEditor.mergePalette((File)e.getData());
			}
			break;
		default:
			break;
		}
	}

	public void updateView() {
		classView.repaint();
		awtEditor.setPaletteSensitivity();
	}

	public void setChangedObject(WatchableBoolean changed) {
		this.changed = changed;
		classView.setChangedObject(changed);
		awtEditor.setChangedObject(changed);
	}

	/** The selected beans; none is an empty array. */
	public ObjectElf[] getSelectedElves() {
		return awtEditor.getSelectedElves();
	}

	/** Beans loaded from a new jar may change what the views show. */
	public void refreshEventInspector() {
		classView.repaint();
		awtEditor.setSensitivity();
		if (inspector != null) {
			inspector.refresh();
		}
	}

	public void onDisplayed(boolean dynamicResources) {
		validate();
	}

	public void onClose() {
		closePages();
		awtEditor.onClose();
		classView.onClose();
		classInfo = null;
	}

	private void closePages() {
		if (classPage != null) {
			classPage.dispose();
			classPage = null;
		}
		if (methodPage != null) {
			methodPage.dispose();
			methodPage = null;
		}
		if (inspectorPage != null) {
			inspectorPage.dispose();
			inspectorPage = null;
		}
	}

	private void setChanged() {
		if (changed != null) {
			changed.setValue(true);
		}
	}

	/** Adds a method, or a constructor, that holds beans, and edits it. */
	void addMethod(boolean constructor) {
		AWTGranuleMethod m = new AWTGranuleMethod();
		m.setConstructor(constructor);
		classInfo.addMethod(m);
		setChanged();
		selectMethod(m, true);
	}

	/** Deletes the method being edited; the class asks first if it belongs to an interface. */
	void deleteMethod() {
		MethodInfo m = awtEditor.getMethod();
		classInfo.removeMethod(m);
		if (m.isValid()) {
			return;
		}
		setChanged();
		MethodInfo[] methods = classInfo.getMethods();
		selectMethod(methods.length > 0 ? methods[0] : null, true);
	}

	//---------------------------------------------------------------------------------------------
	// The class page and the method page

	/** Opens the class page: name, superclass, access, abstract, interfaces and package. */
	public void showClassPage() {
		if (classPage != null) {
			classPage.toFront();
			return;
		}
		final ClassInfoController controller = new ClassInfoController(classInfo, changed);
		final TextField packageTF = new TextField(classInfo.getPackageName() == null ? "" : classInfo.getPackageName(), 30);
		final GeneralClassPage[] page = new GeneralClassPage[1];
		page[0] = new GeneralClassPage(new Command() {
			public void doCommand() {
				ClassInfoDelta delta = (ClassInfoDelta)page[0].doApply(controller, null);
				String pkg = packageTF.getText().trim();
				String old = classInfo.getPackageName() == null ? "" : classInfo.getPackageName();
				if (!pkg.equals(old)) {
					JavaTokenChecker checker = new JavaTokenChecker(pkg, true);
					if (checker.isOK()) {
						delta.setPackage(pkg.length() == 0 ? null : pkg);
					} else {
						ErrorDialog.reportError(classPage, localise(checker.problemAtStart()
							? "ClassPackagePageStartName" : "ClassPackagePageName"),
							checker.getBadChar(), ErrorSeverity.ERROR);
					}
				}
				ClassInfoDelta inverse = controller.applyDelta(delta);
				if (inverse != null) {
					awtEditor.addUndoableTask(new DeltaTask(controller, inverse));
				}
			}
			public boolean canDo() {
				return page[0].canApply();
			}
		});
		page[0].initialise(classInfo);
		Panel packageRow = new Panel(new BorderLayout());
		packageRow.add(new Label(localise("packageLabel")), BorderLayout.WEST);
		packageRow.add(packageTF, BorderLayout.CENTER);
		Panel body = new Panel(new BorderLayout());
		body.add(page[0], BorderLayout.CENTER);
		body.add(packageRow, BorderLayout.SOUTH);
		classPage = openPage(localise("class"), body);
	}

	/** Opens the method page: name, type, access and parameters of the method being edited. */
	public void showMethodPage() {
		MethodInfo m = awtEditor.getMethod();
		if (methodPage != null) {
			methodPage.dispose();
		}
		MethodInfoController controller = new MethodInfoController(m, changed);
		MethodParamsEditor editor = new MethodParamsEditor();
		editor.setMethod(m, controller, m.isFixedSignature());
		Panel body = new Panel(new BorderLayout());
		body.add(new GeneralMethodPage(m, controller), BorderLayout.NORTH);
		body.add(editor, BorderLayout.CENTER);
		methodPage = openPage(localise("method"), body);
	}

	/** Opens the event inspector on the bindings of the method being edited. */
	public void showEventInspector() {
		MethodInfo m = awtEditor.getMethod();
		if (inspectorPage != null) {
			inspectorPage.dispose();
		}
		inspector = new EventInspector(frame, m, changed);
		ScrollPane scroller = new TableScroller(false) {
			public Dimension getPreferredSize() {
				return new Dimension(350, 120);
			}
		};
		scroller.add(inspector);
		inspectorPage = openPage(localise("EventInspectorEvBindIn") + m.getName(), scroller);
	}

	/** A dialog with the page and a Close button. */
	private CentredDialog openPage(String title, Component page) {
		final CentredDialog d = new CentredDialog(frame, title, false);
		d.add(page, BorderLayout.CENTER);
		Button close = new Button(localise("closeButton"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				d.dispose();
			}
		});
		d.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				d.dispose();
			}
			public void windowClosed(WindowEvent e) {
				if (d == classPage) {
					classPage = null;
				} else if (d == methodPage) {
					methodPage = null;
				}
			}
		});
		Panel buttons = new Panel();
		buttons.add(close);
		d.add(buttons, BorderLayout.SOUTH);
		d.pack();
		d.show();
		return d;
	}

	/** A class page change, undone (and redone) by applying the delta that takes it back. */
	static class DeltaTask extends Task {
		private ClassInfoController controller;
		private ClassInfoDelta delta;

		DeltaTask(ClassInfoController controller, ClassInfoDelta inverse) {
			this.controller = controller;
			delta = inverse;
		}

		public void doTask() {
			delta = controller.applyDelta(delta);
		}

		public void undoTask() {
			doTask();
		}

		public void redoTask() {
			doTask();
		}
	}

	//---------------------------------------------------------------------------------------------
	// Generation

	/**
	 * Generates the class's Java file, into the folder and in the update mode the user confirms,
	 * and says which files were written, or that none were.
	 */
	void generate(boolean update) {
		VisajClassDocument doc = (VisajClassDocument)frame.getDocument();
		VisajGenerator gen;
		try {
			gen = new VisajGenerator(metaData, classInfo);
		} catch (CantGenerateException e) {
			ErrorDialog.reportError(frame, localise(e.getMessage()), ErrorSeverity.ERROR);
			return;
		}
		gen.setUpdate(update);
		if (!gen.verifyTheChoices(frame)) {
			return;
		}
		String[] files = doc.getApplication().generateFilesFor(doc, gen.getDirectory(), gen.getUpdate());
		if (files == null) {
			ErrorDialog.reportError(frame, localise("ClassEditorNoFiles"), ErrorSeverity.WARNING);
			return;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < files.length; i++) {
			sb.append('\n').append(files[i]);
		}
		ErrorDialog.reportErrorText(frame, ErrorDialog.getErrorText(localise("infoDialogText"),
			gen.getDirectory(), null) + sb, ErrorSeverity.INFO);
	}

	//---------------------------------------------------------------------------------------------
	// Menus, toolbar, commands

	/** The Class, Object and Generate menus, made on the first call. */
	public Enumeration getMenus() {
		if (menus == null) {
			menus = new Vector();
			Menu classMenu = new Menu(localise("class"));
			classMenu.add(item(new Command() {
				public void doCommand() { showClassPage(); }
				public boolean canDo() { return classInfo != null; }
			}, "change"));
			classMenu.add(item(new Command() {
				public void doCommand() { showMethodPage(); }
				public boolean canDo() { return awtEditor.getMethod() != null; }
			}, "editGranule"));
			classMenu.addSeparator();
			classMenu.add(item(new Command() {
				public void doCommand() { addMethod(false); }
				public boolean canDo() { return classInfo != null; }
			}, "addMethod"));
			classMenu.add(item(new Command() {
				public void doCommand() { addMethod(true); }
				public boolean canDo() { return classInfo != null; }
			}, "constructor"));
			classMenu.add(item(new Command() {
				public void doCommand() { deleteMethod(); }
				public boolean canDo() { return awtEditor.getMethod() != null; }
			}, "delMethod"));
			classMenu.addSeparator();
			classMenu.add(item(new Command() {
				public void doCommand() { showEventInspector(); }
				public boolean canDo() { return awtEditor.getMethod() != null; }
			}, "eventBinding"));
			menus.addElement(classMenu);

			Menu objectMenu = new Menu(localise("object"));
			awtEditor.addObjectItems(objectMenu);
			for (int i = 0; i < objectMenu.getItemCount(); i++) {
				awtEditor.addSensitiveComponent((CommandComponent)objectMenu.getItem(i));
			}
			menus.addElement(objectMenu);

			Menu genMenu = new Menu(localise("genMenu"));
			genMenu.add(item(new Command() {
				public void doCommand() { generate(false); }
				public boolean canDo() { return classInfo != null; }
			}, "genNewMenuItem"));
			genMenu.add(item(new Command() {
				public void doCommand() { generate(true); }
				public boolean canDo() { return classInfo != null; }
			}, "genUpdMenuItem"));
			menus.addElement(genMenu);
		}
		return menus.elements();
	}

	/** A menu item for the command, kept sensitive by the design editor. */
	private CommandMenuItem item(Command c, String key) {
		CommandMenuItem mi = new CommandMenuItem(c, localise(key));
		awtEditor.addSensitiveComponent(mi);
		return mi;
	}

	/** The toolbar: the Properties button; the window puts its New and Open buttons first. */
	public ToolBar getToolbar() {
		if (toolbar == null) {
			toolbar = new ToolBar();
			toolbar.add(awtEditor.propertiesCommand, new StatusString(localise("properties.help")),
				JDImages.getImage("tbProps.gif", toolbar), -1);
			awtEditor.addSensitiveComponent((CommandComponent)toolbar.getComponent(0));
		}
		return toolbar;
	}

	public Command getPrintCommand() {
		return awtEditor.printCommand;
	}

	public Command getCutCommand() {
		return awtEditor.cutCommand;
	}

	public Command getCopyCommand() {
		return awtEditor.copyCommand;
	}

	public Command getPasteCommand() {
		return awtEditor.pasteCommand;
	}

	public Command getClearCommand() {
		return awtEditor.clearCommand;
	}

	public Command getUndoCommand() {
		return awtEditor.undoCommand;
	}

	public Command getRedoCommand() {
		return awtEditor.redoCommand;
	}

	public static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
