package com.torvolio.editor;

import com.torvolio.app.DocumentWindow;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.EventBinder;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.DDFind;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.jar.JarFile;
import com.torvolio.palette.Palette;
import com.torvolio.palette.PaletteFile;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.ScrollPane;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The design editor of one method: the palette of beans on the left, the forest of the method's
 * beans (an ElfCollectionView) beside it, and the "dynamic display" where the live components show.
 * Choosing a palette bean adds it into the selected container (or beside the selected bean, or as
 * a new root). The editor cuts, copies, pastes and clears beans with undo and redo, and opens the
 * property sheet, the bean's customizer and the event binding wizard on the selection.
 */
public class AWTEditor extends Panel implements ActionListener, ItemListener, PropertyChangeListener,
	EventBindingGestureListener, OpenGestureListener, PopupGestureListener {

	static final long serialVersionUID = -1766016430549718807L;

	/** The beans last copied or cut, serialized; shared by all windows. */
	private static byte[] clipboard;

	ElfCollectionView forestView;
	ElfCollectionInfo forestInfo;
	PropertySheet propertySheet;

	private DocumentWindow window;
	private WatchableBoolean changed;
	private MethodInfo method;
	private ElfCollection data;
	private Palette palette = new Palette(this);
	private ScrollPane forestScroller = new ScrollPane();
	private ObjectElf[] selection = new ObjectElf[0];
	private Vector sensitiveComponents = new Vector();
	private Vector undoStack = new Vector();
	private Vector redoStack = new Vector();
	private PopupMenu popup;

	public AWTEditor(DocumentWindow window) {
		super(new BorderLayout());
		this.window = window;
		ScrollPane paletteScroller = new ScrollPane() {
			public Dimension getPreferredSize() {
				return new Dimension(150, 100);
			}
		};
		paletteScroller.add(palette);
		add(paletteScroller, BorderLayout.WEST);
		add(forestScroller, BorderLayout.CENTER);
		installView();
		setPalette(PaletteFile.getDefaultPaletteFileName());
		setPaletteSensitivity();
	}

	public void setChangedObject(WatchableBoolean changed) {
		this.changed = changed;
	}

	/** The method whose beans are edited, or null. */
	public MethodInfo getMethod() {
		return method;
	}

	/** The beans of the method, or null when it holds none. */
	public ElfCollection getData() {
		return data;
	}

	/**
	 * Edits the beans of the method: the beans of the method edited before leave the dynamic
	 * display, the forest shows the new ones, and the undo history starts again.
	 */
	public void setMethod(MethodInfo m) {
		if (m == method) {
			return;
		}
		hideDynamicDisplay();
		method = m;
		data = m != null && m.getData() instanceof ElfCollection ? (ElfCollection)m.getData() : null;
		undoStack.removeAllElements();
		redoStack.removeAllElements();
		selection = new ObjectElf[0];
		installView();
		setPaletteSensitivity();
		selectionChanged();
		if (isShowing()) {
			realiseDynamicDisplay();
		}
	}

	/** Puts a forest view of the current beans in the scroller. */
	private void installView() {
		if (forestView != null) {
			forestView.removeItemListener(this);
			forestView.removeEventBindingGestureListener(this);
			forestView.removeOpenGestureListener(this);
			forestView.removePopupGestureListener(this);
			forestScroller.remove(forestView);
		}
		forestInfo = data == null ? null : new ElfCollectionInfo(data);
		forestView = new ElfCollectionView(forestInfo);
		forestView.addItemListener(this);
		forestView.addEventBindingGestureListener(this);
		forestView.addOpenGestureListener(this);
		forestView.addPopupGestureListener(this);
		forestScroller.add(forestView);
		forestScroller.validate();
	}

	/** The root beans of the method, in order. */
	public Vector getRootComponents() {
		return data == null ? new Vector() : (Vector)data.getRootElves().clone();
	}

	/** Creates and shows the live components of the method's beans. */
	public void realiseDynamicDisplay() {
		for (Enumeration e = getRootComponents().elements(); e.hasMoreElements();) {
			ObjectElf elf = (ObjectElf)e.nextElement();
			if (!elf.isRealised()) {
				try {
					elf.realise();
				} catch (ElfException ex) {
					reportError(localise("AWTHierarchyCreateDisplay") + ex.getMessage());
				}
			}
		}
	}

	/** Takes the method's beans out of the dynamic display. */
	private void hideDynamicDisplay() {
		for (Enumeration e = getRootComponents().elements(); e.hasMoreElements();) {
			ObjectElf elf = (ObjectElf)e.nextElement();
			try {
				if (elf.isRealised()) {
					elf.unrealise();
				}
			} catch (ElfException ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Called when the window closes: the beans leave the display and the dialogs close. */
	public void onClose() {
		hideDynamicDisplay();
		if (propertySheet != null) {
			propertySheet.dispose();
			propertySheet = null;
		}
		sensitiveComponents.removeAllElements();
	}

	//---------------------------------------------------------------------------------------------
	// Palette

	/**
	 * Shows the named palette file. Without Swing the Swing palette cannot be used, and a palette
	 * file that cannot be read is reported; the AWT palette is shown instead.
	 */
	public void setPalette(String name) {
		if (name.equals(PaletteFile.getSwingPaletteFileName()) && Repository.getSwingVersion() == null) {
			reportError(localise("SwingNotFound"));
			name = PaletteFile.getDefaultPaletteFileName();
		}
		try {
			palette.setPaletteFile(PaletteFile.getPaletteFile(name));
		} catch (IOException e) {
			if (name.equals(PaletteFile.getDefaultPaletteFileName())) {
				reportError(localise("AWTEditorUnexpected") + e);
				return;
			}
			reportError(localise("PaletteNotFound"));
			setPalette(PaletteFile.getDefaultPaletteFileName());
			return;
		}
		validate();
	}

	/** Adds the beans of a palette file to the palette shown. */
	public void mergePalette(File f) {
		try {
			palette.addPaletteFile(PaletteFile.getPaletteFile(f.getPath()));
		} catch (IOException e) {
			reportError(localise("AWTPaletteErrorReading"), f.getPath(), e);
		}
		validate();
	}

	/** The palette can be used only while a method that holds beans is edited. */
	public void setPaletteSensitivity() {
		palette.setEnabled(data != null);
	}

	/** A palette button was chosen: its bean is added to the design. */
	public void actionPerformed(ActionEvent e) {
		addBean(e.getActionCommand());
	}

	/**
	 * Adds a new bean of the class into the selected container, or beside the selected bean, or
	 * as a new root.
	 */
	public void addBean(String className) {
		if (data == null) {
			return;
		}
		ElfContext context = getElfContext();
		ObjectElf elf;
		try {
			elf = Palette.newElf(className, context);
		} catch (ElfException e) {
			reportError(localise("AWTHierarchyCreateElf") + e.getMessage());
			return;
		}
		PaletteFile pf = palette.getPaletteFileOf(className);
		if (pf != null && pf.getFile() != null && context != null) {
			elf.setOriginalFile(pf.getFile());
			context.handleContextFile(pf.getFile());
		}
		addElves(new ObjectElf[] {elf});
	}

	private ElfContext getElfContext() {
		return method == null ? null : method.getClassInfo();
	}

	/** Adds beans where addBean would, as one undoable change, and selects them. */
	private void addElves(ObjectElf[] elves) {
		ElfTask task = new ElfTask(elves, true);
		for (int i = 0; i < elves.length; i++) {
			task.parents[i] = getTargetParent(elves[i]);
		}
		if (doTask(task)) {
			setSelected(new AWTEditorSelection(elves));
		}
	}

	/**
	 * The selected bean when it holds beans, else its parent; null (a new root) when one bean is
	 * not selected, or for a window.
	 */
	private AWTParent getTargetParent(ObjectElf elf) {
		if (selection.length != 1 || Window.class.isAssignableFrom(elf.getHelpedClass())) {
			return null;
		}
		Object s = selection[0];
		if (!(s instanceof AWTParent)) {
			s = forestInfo.getParent(s);
		}
		return (AWTParent)s;
	}

	/** Adds a component, e.g. a translated one, as a new root bean of the method. */
	public void addNewRootElf(TranslatableComponent tc) {
		ObjectElf elf = (ObjectElf)tc;
		elf.setElfContext(getElfContext());
		doTask(new ElfTask(new ObjectElf[] {elf}, true));
	}

	//---------------------------------------------------------------------------------------------
	// Changes with undo and redo

	/**
	 * Adds beans to, or takes them from, the design: each to its parent at its index, or as a
	 * root. Beans are taken out last first and put in first first, so that each goes back where
	 * it was.
	 */
	class ElfTask extends Task {
		ObjectElf[] elves;
		AWTParent[] parents;
		int[] indices;
		boolean add;

		ElfTask(ObjectElf[] elves, boolean add) {
			this.elves = elves;
			this.add = add;
			parents = new AWTParent[elves.length];
			indices = new int[elves.length];
			for (int i = 0; i < elves.length; i++) {
				indices[i] = -1;
				if (!add) {
					parents[i] = (AWTParent)forestInfo.getParent(elves[i]);
				}
			}
		}

		public void doTask() throws Exception {
			if (add) {
				insertAll();
			} else {
				removeAll();
			}
		}

		public void undoTask() throws Exception {
			if (add) {
				removeAll();
			} else {
				insertAll();
			}
		}

		public void redoTask() throws Exception {
			doTask();
		}

		void insertAll() throws Exception {
			for (int i = 0; i < elves.length; i++) {
				ObjectElf elf = elves[i];
				elf.allocateVariableNames();
				if (parents[i] != null) {
					try {
						parents[i].addChild((UIComponentInterface)elf, indices[i]);
					} catch (CantAddChildException e) {
						elf.deallocateVariableNames();
						throw new Exception(localise("AWTHierarchyCannotAdd") + elf.getVarName()
							+ localise("AWTHierarchyTo") + ((ObjectElf)parents[i]).getVarName()
							+ ": " + e.getMessage());
					}
					indices[i] = parents[i].getChildren().indexOf(elf);
				} else {
					data.addElfHierarchy(elf);
					elf.realise();
				}
				packWindowOf(elf);
			}
		}

		void removeAll() throws Exception {
			for (int i = elves.length - 1; i >= 0; i--) {
				ObjectElf elf = elves[i];
				if (parents[i] != null) {
					indices[i] = parents[i].getChildren().indexOf(elf);
					parents[i].removeChild((UIComponentInterface)elf);
					packWindowOf((ObjectElf)parents[i]);
				} else {
					data.removeRootElf(elf);
					if (elf.isRealised()) {
						elf.unrealise();
					}
				}
				elf.deallocateVariableNames();
			}
		}
	}

	/**
	 * Does a change and records it for undo.
	 * @return true when it was done
	 */
	private boolean doTask(Task task) {
		try {
			task.doTask();
		} catch (Exception e) {
			reportError(e.getClass() == Exception.class ? e.getMessage()
				: localise("AWTEditorUnexpected") + e);
			afterChange();
			return false;
		}
		undoStack.addElement(task);
		redoStack.removeAllElements();
		afterChange();
		return true;
	}

	/** After a change: the listeners of the beans are told, and the forest and commands follow. */
	private void afterChange() {
		if (data != null) {
			data.fireElfCollectionChanged();
		}
		forestView.positionNodes();
		forestScroller.validate();
		forestView.repaint();
		if (changed != null) {
			changed.setValue(true);
		}
		selectionChanged();
	}

	/** Records a change made elsewhere (e.g. on the class page) so Undo can take it back. */
	public void addUndoableTask(Task task) {
		undoStack.addElement(task);
		redoStack.removeAllElements();
		setSensitivity();
	}

	public void undo() {
		if (undoStack.isEmpty()) {
			return;
		}
		Task task = (Task)undoStack.lastElement();
		undoStack.removeElement(task);
		try {
			task.undoTask();
		} catch (Exception e) {
			reportError(localise("AWTEditorUnexpected") + e);
		}
		redoStack.addElement(task);
		clearSelection();
		afterChange();
	}

	public void redo() {
		if (redoStack.isEmpty()) {
			return;
		}
		Task task = (Task)redoStack.lastElement();
		redoStack.removeElement(task);
		try {
			task.redoTask();
		} catch (Exception e) {
			reportError(localise("AWTEditorUnexpected") + e);
		}
		undoStack.addElement(task);
		clearSelection();
		afterChange();
	}

	/** Packs the window the elf's component is in, so a new or removed child shows at once. */
	private void packWindowOf(ObjectElf elf) {
		if (elf == null || !elf.hasObject()) {
			return;
		}
		try {
			Object o = elf.getObject();
			if (o instanceof Component) {
				Component c = (Component)o;
				while (c != null && !(c instanceof Window)) {
					c = c.getParent();
				}
				if (c != null) {
					((Window)c).pack();
				}
			}
		} catch (ElfException e) {
			e.printStackTrace();
		}
	}

	//---------------------------------------------------------------------------------------------
	// Cut, copy, paste, clear

	/** The selected beans that have no selected ancestor: the ones a cut or copy takes. */
	private ObjectElf[] getTopSelection() {
		Vector v = new Vector();
		for (int i = 0; i < selection.length; i++) {
			if (!selection[i].hasAncestorIn(selection)) {
				v.addElement(selection[i]);
			}
		}
		ObjectElf[] top = new ObjectElf[v.size()];
		v.copyInto(top);
		return top;
	}

	/** Copies the selected beans, with the beans below them, to the clipboard. */
	public void copy() {
		ObjectElf[] top = getTopSelection();
		Vector copied = new Vector();
		for (int i = 0; i < top.length; i++) {
			collect(top[i], copied);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new CopyOutputStream(bytes, getElfContext(), copied);
			out.writeObject(top);
			out.close();
			clipboard = bytes.toByteArray();
		} catch (IOException e) {
			reportError(localise("AWTGranuleSaveClipboard") + e);
		}
		setSensitivity();
	}

	private void collect(ObjectElf elf, Vector v) {
		v.addElement(elf);
		if (elf instanceof AWTParent) {
			for (Enumeration e = ((AWTParent)elf).getChildren().elements(); e.hasMoreElements();) {
				collect((ObjectElf)e.nextElement(), v);
			}
		}
	}

	/**
	 * Writes copied beans without what lies outside them: their class (the elf context) and the
	 * beans above them are written as null, so the copy holds only the beans themselves.
	 */
	static class CopyOutputStream extends ObjectOutputStream {
		private Object context;
		private Vector copied;

		CopyOutputStream(OutputStream out, Object context, Vector copied) throws IOException {
			super(out);
			this.context = context;
			this.copied = copied;
			enableReplaceObject(true);
		}

		protected Object replaceObject(Object o) {
			if (o == context && o != null) {
				return null;
			}
			if (o instanceof ObjectElf) {
				for (int i = 0; i < copied.size(); i++) {
					if (copied.elementAt(i) == o) {
						return o;
					}
				}
				return null;
			}
			return o;
		}
	}

	/**
	 * Adds a copy of the clipboard's beans where addBean would add a new bean. The copies get
	 * names of their own (the lowest free ones, so cut beans get theirs back).
	 */
	public void paste() {
		ObjectElf[] elves;
		try {
			elves = (ObjectElf[])new ClassLoaderOverrideObjectInputStream(JarClassLoader.ourLoader,
				new ByteArrayInputStream(clipboard), RenamePackages.getPackageRenamer()).readObject();
		} catch (Exception e) {
			reportError(localise("AWTGranuleClipboard") + e);
			return;
		}
		Vector all = new Vector();
		for (int i = 0; i < elves.length; i++) {
			elves[i].setElfContext(getElfContext());
			collect(elves[i], all);
		}
		for (int i = 0; i < all.size(); i++) {
			((ObjectElf)all.elementAt(i)).setVarName(null);
		}
		addElves(elves);
	}

	/** Takes the selected beans out of the design. */
	public void clear() {
		ObjectElf[] top = getTopSelection();
		clearSelection();
		doTask(new ElfTask(top, false));
	}

	public void cut() {
		copy();
		clear();
	}

	private boolean canEditSelection() {
		if (data == null || selection.length == 0) {
			return false;
		}
		for (int i = 0; i < selection.length; i++) {
			if (selection[i].isNotDeletable()) {
				return false;
			}
		}
		return true;
	}

	//---------------------------------------------------------------------------------------------
	// Selection

	/** Selects the beans, in the forest too. */
	public void setSelected(AWTEditorSelection s) {
		selection = s.getElves();
		forestView.setSelected(selection);
		forestView.repaint();
		selectionChanged();
	}

	/** The selected beans; none is an empty array. */
	public ObjectElf[] getSelectedElves() {
		return selection;
	}

	private void clearSelection() {
		setSelected(new AWTEditorSelection(null));
	}

	/** The user selected in the forest. */
	public void itemStateChanged(ItemEvent e) {
		Object[] o = forestView.getSelected();
		selection = new ObjectElf[o.length];
		System.arraycopy(o, 0, selection, 0, o.length);
		selectionChanged();
	}

	/** Tells the class, the property sheet and the commands that the selection changed. */
	private void selectionChanged() {
		if (method != null && method.getClassInfo() != null) {
			method.getClassInfo().selectionChanged(selection);
		}
		if (propertySheet != null && propertySheet.isVisible()) {
			propertySheet.initialise(selection);
		}
		setSensitivity();
	}

	/** Components enabled as their commands can run, refreshed when the selection changes. */
	public void addSensitiveComponent(CommandComponent c) {
		sensitiveComponents.addElement(c);
		c.setSensitivity();
	}

	public void setSensitivity() {
		for (Enumeration e = sensitiveComponents.elements(); e.hasMoreElements();) {
			((CommandComponent)e.nextElement()).setSensitivity();
		}
	}

	//---------------------------------------------------------------------------------------------
	// Properties, customizer, events

	/** Opens the property sheet on the selection. */
	public void showProperties() {
		if (propertySheet == null) {
			propertySheet = new PropertySheet(getFrame());
			propertySheet.setAWTEditor(this);
			propertySheet.addPropertyChangeListener(this);
		}
		propertySheet.initialise(selection);
		propertySheet.show();
	}

	/** A property was changed in the sheet: the listeners of the beans are told. */
	public void propertyChange(PropertyChangeEvent evt) {
		if (data != null) {
			data.fireElfCollectionChanged();
		}
		if (changed != null) {
			changed.setValue(true);
		}
		forestView.positionNodes();
		forestView.repaint();
	}

	/**
	 * The customizer class of the bean: its BeanInfo's, else the designer's own for the class
	 * (com.torvolio.beans.swingcustomizers.&lt;class&gt;Customizer), else null.
	 */
	static Class getCustomizerClass(ObjectElf elf) {
		try {
			Class c = Introspector.getBeanInfo(elf.getHelpedClass()).getBeanDescriptor().getCustomizerClass();
			if (c != null) {
				return c;
			}
		} catch (IntrospectionException e) {
		}
		try {
			return JarClassLoader.ourLoader.loadClass("com.torvolio.beans.swingcustomizers."
				+ elf.getLongClassName() + "Customizer");
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Opens the selected bean's customizer in a dialog. A bean the customizer changed is from then
	 * on saved and generated in its customized (serialized) form.
	 */
	public void customize() {
		final ObjectElf elf = selection[0];
		final CentredDialog dialog = new CentredDialog(getFrame(), localise("customize"), true);
		final boolean[] modified = new boolean[1];
		try {
			Customizer customizer = (Customizer)getCustomizerClass(elf).newInstance();
			customizer.setObject(elf.getObject());
			customizer.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					modified[0] = true;
				}
			});
			dialog.add((Component)customizer, BorderLayout.CENTER);
		} catch (Exception e) {
			reportError(localise("AWTEditorUnexpected") + e);
			return;
		}
		Button close = new Button(localise("customizerDialogClose"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		Panel buttons = new Panel();
		buttons.add(close);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.show();
		if (modified[0]) {
			try {
				elf.setCustomized(true);
			} catch (ElfException e) {
				reportError(e.getMessage());
			}
			if (changed != null) {
				changed.setValue(true);
			}
			packWindowOf(elf);
		}
	}

	/** Opens the event binding wizard, with the suggested source and destination beans, or null. */
	public void showEventWizard(ObjectElf from, ObjectElf to) {
		EventBindingWizard wizard = new EventBindingWizard(getFrame(), (EventBinder)method);
		if (from != null) {
			wizard.setSuggestedSourceElf(from);
		}
		if (to != null) {
			wizard.setSuggestedDestElf(to);
		}
		wizard.show();
		if (changed != null) {
			changed.setValue(true);
		}
	}

	/** Makes the live components of the selected beans again from their properties. */
	public void reset() {
		for (int i = 0; i < selection.length; i++) {
			try {
				selection[i].reRealise();
			} catch (ElfException e) {
				reportError(localise("AWTHierarchyCreateDisplay") + e.getMessage());
			}
			packWindowOf(selection[i]);
		}
	}

	public void eventBindingGestureMade(EventBindingGestureEvent e) {
		showEventWizard(e.getFromElf(), e.getToElf());
	}

	public void openGestureMade(OpenGestureEvent e) {
		if (selection.length > 0) {
			showProperties();
		}
	}

	/** Offers the object commands in a popup menu over the forest. */
	public void popupGestureMade(PopupGestureEvent e) {
		if (popup != null) {
			CommandMenuItem.clearMenu(popup);
			forestView.remove(popup);
		}
		popup = new PopupMenu();
		addObjectItems(popup);
		for (int i = 0; i < popup.getItemCount(); i++) {
			((CommandComponent)popup.getItem(i)).setSensitivity();
		}
		forestView.add(popup);
		popup.show(forestView, e.getX(), e.getY());
	}

	/** Adds the items Properties..., Customize..., Events, Reset and Dynamic Display Find. */
	public void addObjectItems(Menu m) {
		m.add(new CommandMenuItem(propertiesCommand, localise("properties")));
		m.add(new CommandMenuItem(customizeCommand, localise("customize")));
		m.add(new CommandMenuItem(eventsCommand, localise("events")));
		m.add(new CommandMenuItem(resetCommand, localise("reset")));
		m.add(new CommandMenuItem(ddFindCommand, localise("ddfind")));
	}

	/** Adds Merge palette file... and Load Jar file... to the File menu. */
	public void addFileMenu(Menu fileMenu) {
		fileMenu.addSeparator();
		fileMenu.add(new CommandMenuItem(new Command() {
			public void doCommand() {
				File f = askFile(localise("AWTEditorPaletteTitle"));
				if (f != null) {
					mergePalette(f);
				}
			}
			public boolean canDo() {
				return true;
			}
		}, localise("loadPalette")));
		fileMenu.add(new CommandMenuItem(new Command() {
			public void doCommand() {
				File f = askFile(localise("AWTEditorJarTitle"));
				if (f == null) {
					return;
				}
				try {
					new JarFile(new FileInputStream(f), JarClassLoader.ourLoader, f);
					Palette.jarsLoaded.addElement(f.getPath());
				} catch (IOException e) {
					reportError(localise("AWTPaletteErrorLoadJar") + " " + e);
				}
			}
			public boolean canDo() {
				return true;
			}
		}, localise("loadJar")));
	}

	private File askFile(String title) {
		FileDialog fd = new FileDialog(getFrame(), title, FileDialog.LOAD);
		fd.show();
		String name = fd.getFile();
		String dir = fd.getDirectory();
		fd.dispose();
		if (name == null) {
			return null;
		}
		return dir == null ? new File(name) : new File(dir, name);
	}

	/** Prints the forest of the method's beans. */
	public void print() {
		PrintJob job = getToolkit().getPrintJob(getFrame(), getFrame().getTitle(), null);
		if (job == null) {
			return;
		}
		Graphics g = job.getGraphics();
		forestView.printAll(g);
		g.dispose();
		job.end();
	}

	//---------------------------------------------------------------------------------------------
	// Commands

	private boolean hasBeans() {
		return data != null && !data.getRootElves().isEmpty();
	}

	public final Command cutCommand = new Command() {
		public void doCommand() { cut(); }
		public boolean canDo() { return canEditSelection(); }
	};
	public final Command copyCommand = new Command() {
		public void doCommand() { copy(); }
		public boolean canDo() { return data != null && selection.length > 0; }
	};
	public final Command pasteCommand = new Command() {
		public void doCommand() { paste(); }
		public boolean canDo() { return data != null && clipboard != null; }
	};
	public final Command clearCommand = new Command() {
		public void doCommand() { clear(); }
		public boolean canDo() { return canEditSelection(); }
	};
	public final Command undoCommand = new Command() {
		public void doCommand() { undo(); }
		public boolean canDo() { return !undoStack.isEmpty(); }
	};
	public final Command redoCommand = new Command() {
		public void doCommand() { redo(); }
		public boolean canDo() { return !redoStack.isEmpty(); }
	};
	public final Command propertiesCommand = new Command() {
		public void doCommand() { showProperties(); }
		public boolean canDo() { return selection.length > 0; }
	};
	public final Command customizeCommand = new Command() {
		public void doCommand() { customize(); }
		public boolean canDo() {
			return selection.length == 1 && getCustomizerClass(selection[0]) != null;
		}
	};
	public final Command eventsCommand = new Command() {
		public void doCommand() {
			showEventWizard(selection.length > 0 ? selection[0] : null, null);
		}
		public boolean canDo() { return hasBeans() && method instanceof EventBinder; }
	};
	public final Command resetCommand = new Command() {
		public void doCommand() { reset(); }
		public boolean canDo() { return selection.length > 0; }
	};
	/** Dynamic Display Find: the next component clicked in the live display is selected. */
	public final Command ddFindCommand = new Command() {
		public void doCommand() { DDFind.getDDFind().setDocument(window.getDocument()); }
		public boolean canDo() { return hasBeans(); }
	};
	public final Command printCommand = new Command() {
		public void doCommand() { print(); }
		public boolean canDo() { return true; }
	};

	//---------------------------------------------------------------------------------------------

	private java.awt.Frame getFrame() {
		return window;
	}

	private void reportError(String text) {
		ErrorDialog.reportErrorText(this, text, ErrorSeverity.ERROR);
	}

	private void reportError(String pattern, String value, Exception e) {
		ErrorDialog.reportError(this, pattern + " " + e, value, ErrorSeverity.ERROR);
	}

	public static String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}
}
