/*
 * A dialog shows a tree of the properties of selected object elves, with an editor for the chosen
 * property below it and Undo and Close buttons at the bottom. initialise receives the selection
 * and requires every elf to have the same helped class. It then takes a tree model from a
 * per-class cache, or builds a fresh one when parent-derived properties are present, and shows a
 * PropEd for the selected cell. An edit flows from the PropEd's custom editor to changeProperty,
 * which runs a PropertyChangeTask over the elves, invalidates and packs the affected components,
 * and records the task for single-level undo. It then fires a change event that the sheet itself
 * hears, so the tree values and the editor are refreshed.
 */
package com.torvolio.editor;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.Task;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeExpansionEvent;
import com.torvolio.diamonds.TreeExpansionListener;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.IconPropertyDatum;
import com.torvolio.elf.java.lang.ImagePropertyDatum;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyDatumContext;
import com.torvolio.elf.java.lang.PropertyDatumEditor;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.SimplePropertyDatum;
import com.torvolio.elf.java.lang.SimplePropertyDatumEditor;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

/**
 * Provides a pop-up property sheet for {@link AWTComponentElf} components.
 */
public class PropertySheet extends CentredDialog implements TableSelectionListener, TreeExpansionListener, PropertyChangeListener, PropertyDatumContext {

	static final long serialVersionUID = 3001560458391017222L;

	/**
	 * These sizes set the dialog size and the split below: PROP_TREE_HEIGHT is 500 - 190 = 310,
	 * and PROP_ED_HEIGHT is 500 - 310 - 60 = 130.
	 */
	private final static int WIDTH = 500;
	private final static int HEIGHT = 500;
	/** Initial division between property tree and property editor. */
	private final static int PROP_TREE_HEIGHT = HEIGHT - 190;
	/** Height of property editor only. */
	private final static int PROP_ED_HEIGHT = HEIGHT - PROP_TREE_HEIGHT - 60;

	/**
	 * Set only through setAWTEditor; getMethodInfo dereferences it, so it must be set before a
	 * datum editor asks for method information.
	 */
	private AWTEditor awtEd;

	/** Selected components. */
	ObjectElf[] elves;
	/**
	 * False while the selection is empty or mixes classes; addPropertyEd and propertyChange build
	 * no editor while it is false.
	 */
	private boolean active;
	/** Common superclass of <code>elves</code> */
	private Class commonClass;
	/**
	 * The one change the Undo button acts on; null disables undo, and initialise clears it
	 * whenever a different selection arrives.
	 */
	PropertyChangeTask lastChange;
	/**
	 * True while lastChange is currently undone, so the next Undo press redoes it instead of
	 * undoing it again.
	 */
	private boolean undoDone;
	/**
	 * Cell (x column, y row) whose editor is shown; addPropertyEd compares against it to skip
	 * rebuilding, so setting it to null forces a rebuild.
	 */
	private Point current;

	private PropertyTreeModel treeModel;

	/**
	 * Events fired here have the sheet as source, which lets propertyChange tell its own edits
	 * from others.
	 */
	private PropertyChangeSupport propChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Cache of property tree models, keyed by class.
	 */
	private PropertyTreeModelCache propTreeModelCache = new PropertyTreeModelCache(this);

	/**
	 * Maps a Class to its PropertyTreeModel, so reselecting objects of a class already seen reuses
	 * its tree and expansion state instead of building a new one.
	 */
	static class PropertyTreeModelCache extends Hashtable {
		private PropertySheet owner;

		public PropertyTreeModel getPropTreeModel(Class cl) {
			Object obj = get(cl);
			if (obj != null) {
				PropertyTreeModel ptm = (PropertyTreeModel)obj;
				// A cached model was built for an earlier selection, so its values are re-read
				// from the owner's current elves before reuse.
				ptm.updateProperties(owner.elves);
				return ptm;
			}
			else
				return setPropTreeModel(cl);
		}

		/**
		 * Builds through the owner, so the model is registered for selection and expansion events,
		 * and any earlier entry for the class is replaced.
		 */
		PropertyTreeModel setPropTreeModel(Class cl) {
			PropertyTreeModel ptm = owner.newPropTreeModel(cl);
			put(cl, ptm);
			return ptm;
		}

		PropertyTreeModelCache(PropertySheet owner) {
			super();
			this.owner = owner;
		}
	}

	/**
	 * The tree takes the top row at PROP_TREE_HEIGHT; the constructor adds the tree pane first and
	 * the editor pane second, matching rows 0 and 1.
	 */
	protected Splitter splitter = new Splitter(2, 1, 5,5, 10,
		PROP_TREE_HEIGHT, 0);

	protected Tree propertyTree = new PropertyTree(this);

	protected ScrollPane scrollTree = new ScrollPane();

	protected PropEd propertyEd;

	protected ScrollPane scrollPropEd = new ScrollPane();

	private Button closeBtn = new Button("Close");
	private CommandAWTButton undoBtn = new CommandAWTButton("Undo", new UndoCmd());

	public PropertySheet(Frame parent, boolean modal) {
		super(parent, modal);

		// Set up the dialog
		boolean[] fillRows = {true, false};
		// fillRows[0] == true will introduce vertical scrollbars iff
		// the preferred height of the property tree is greater than
		// the minimum height of the property editor.

		splitter.setFillRows(fillRows);

		add(splitter, "Center");

		WindowClosingListener windowClosingListener = new WindowClosingListener(this);
		addWindowListener(windowClosingListener);

		propertyTree.setFormatter(new PropertyFormatter());
		scrollTree.add(propertyTree);

		scrollTree.getHAdjustable().setUnitIncrement(10);
		scrollTree.getVAdjustable().setUnitIncrement(10);
		splitter.add(scrollTree);

		// Both the pane and splitter row 1 get PROP_ED_HEIGHT (130), so the editor row starts at
		// that height under the 310-pixel tree row.
		scrollPropEd.setSize(WIDTH, PROP_ED_HEIGHT);
		splitter.setRowHeight(1, PROP_ED_HEIGHT);

		scrollPropEd.getVAdjustable().setUnitIncrement(10);
		scrollPropEd.getHAdjustable().setUnitIncrement(10);
		splitter.add(scrollPropEd);

		Container btnPanel = new Panel();

		btnPanel.add(undoBtn);

		// lastChange is still null here, so the button starts in its no-undo state.
		undoBtn.setSensitivity();

		closeBtn.addActionListener(
			new DoClose()
		);
		btnPanel.add(closeBtn);

		add(btnPanel, "South");

		// The sheet hears its own changes, so its values are refreshed after each one.
		addPropertyChangeListener(this);

		setSize(WIDTH, HEIGHT);
	}

	public PropertySheet(Frame f) {
		this(f, false);
	}

	public void addPropertyChangeListener(PropertyChangeListener lsnr) {
		propChangeSupport.addPropertyChangeListener(lsnr);
	}

	public void removePropertyChangeListener(PropertyChangeListener lsnr) {
		propChangeSupport.removePropertyChangeListener(lsnr);
	}

	/**
	 * Also sets commonClass.
	 */
	private boolean determineCommonSuperclass(ObjectElf[] elves) {
		// Requires identical helped classes rather than a shared ancestor, comparing each
		// neighbouring pair: for [Button, Button, Label] it returns false at i = 1 and leaves
		// commonClass unchanged. The array must be non-empty because of elves[0]; a single elf
		// skips the loop and sets commonClass.
		Class cl1, cl2;
		for (int i = 0; i < elves.length - 1; i++) {
			cl1 = elves[i].getHelpedClass(); cl2 = elves[i + 1].getHelpedClass();
			if (cl1 != cl2) return false;
		}
		commonClass = elves[0].getHelpedClass();
		return true;
	}

	/**
	 * The same array passed again skips the class check and the model rebuild, and only re-enables
	 * the controls and refreshes the title and undo state.
	 */
	public void initialise(ObjectElf[] elves) {
		propertyTree.requestFocus();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// If an exceptional condition exists
		if ((elves == null)
		|| (elves.length == 0)
		// If a different set of objects is selected from the previous one(s) and
		// this set has no common superclass
		|| ((this.elves != elves) && !determineCommonSuperclass(elves))) {

			// The previous elves, model and undo record are kept; only the controls are disabled
			// and the title is changed.
			active = false;
			propertyTree.setEnabled(false);

			undoBtn.setEnabled(false);
			if (propertyEd != null)
				propertyEd.setEnabled(false);

			// Gives the tree an empty model when none has been set yet, such as on a first call
			// with no selection.
			if (propertyTree.getModel() == null)
				propertyTree.setModel(new TreeModel(0, 0));

			if ((elves != null) && (elves.length != 0))
				setTitle("Incompatible multiple selection");
			else
				setTitle("No selection");
		}
		else {
			active = true;
			propertyTree.setEnabled(true);
			if (propertyEd != null)
				propertyEd.setEnabled(true);
			setTitle(commonClass.getName());

			// Build the treemodel if a different set of objects is selected.
			if (this.elves != elves) {
				// Undo history is dropped because PropertyChangeTask works on the sheet's current
				// elves, and old values recorded for another selection would be written to the
				// wrong objects.
				lastChange = null;
				undoDone = false;

				// Must be assigned before resetPropValues, which builds or refreshes the model
				// from this.elves.
				this.elves = elves;

				resetPropValues();

				// Replace the property editor for the objects selected.
				if (propertyEd != null)
					scrollPropEd.remove(propertyEd);
				propertyEd = null;
				// Clearing current stops addPropertyEd from returning early when the new model's
				// selected cell has the same coordinates as the old one.
				current = null;

				addPropertyEd();
			}

			undoBtn.setSensitivity();
		}

		validate();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Does nothing until a valid selection has set commonClass.
	 */
	protected void resetPropValues() {
		if (commonClass == null)
			return;

		PropertyTreeModel ptm;
		// Models for elves with parent-derived properties are built fresh each time and never
		// cached, because those properties depend on the parent and not only on the class.
		if (elvesHaveParentDerivedProperties())
			ptm = newPropTreeModel(commonClass);
		else
			ptm = propTreeModelCache.getPropTreeModel(commonClass);
		// The tree's model is replaced only when it differs, so a refreshed cached model keeps its
		// current display.
		if (ptm != treeModel) {
			treeModel = ptm;
			propertyTree.setModel(treeModel);
		}

		propertyTree.invalidate();
	}

	protected PropertyTreeModel newPropTreeModel(Class cl) {
		PropertyTreeModel ptm = new PropertyTreeModel(cl, elves, propertyTree);
		// The sheet listens to every model it creates, so user selections and expansions reach
		// selectionChanged and treeExpanded.
		ptm.addTableSelectionListener(this);
		ptm.addTreeExpansionListener(this);
		return ptm;
	}

	protected boolean elvesHaveParentDerivedProperties() {
		for (int i = 0; i < elves.length; ++i)
			if ((elves[i] instanceof AWTComponentElf) && (((AWTComponentElf)elves[i]).getParentDerivedProperties() != null))
				return true;
		return false;
	}

	// ----------------------------------------------
	//
	// Events from treemodel
	//
	// ----------------------------------------------
	public void selectionChanged(TableSelectionEvent e) {
		// Only user-made selections change the editor and scroll position; selection changes made
		// any other way are ignored.
		if (e.action == TableSelectionEvent.USER) {
			addPropertyEd();
			setScrollPanePosition();
		}
	}

	/**
	 * Adds up the heights of the rows above the current row to get its offset; if that offset
	 * falls outside the viewport, the row is centred. With 20-pixel rows, row 30 gives ypos 600; a
	 * viewport at y 0 and 200 high shows up to 180, so the pane scrolls to 600 - 100 = 500. A
	 * negative target for a row near the top is moved by ScrollPane to the closest legal position.
	 */
	void setScrollPanePosition() {
		Point p = scrollTree.getScrollPosition();
		int vSize = scrollTree.getViewportSize().height;
		int halfVSize = vSize/2;

		int ypos = 0;
		int row = treeModel.getCurrent().y;
		for (int i = 0; i < row; ++i)
			ypos += treeModel.getRowHeight(i);
		// If the row lies above the viewport or
		// below its last fully visible row.
		if ((ypos < p.y) || (ypos > ((p.y + vSize) - treeModel.getRowHeight(row))))
			scrollTree.setScrollPosition(p.x, ypos - halfVSize);
	}

	// ----------------------------------------------
	//
	// Property editing
	//
	// ----------------------------------------------
	static class PropEd extends Panel implements PropertyChangeListener, ActionListener, ItemListener {

		/**
		 * Panel holding the custom datum editor in the centre, with an optional datum-type Choice
		 * and a reset button at the top.
		 */
		private PropertySheet owner;
		private PropertyInfo propInfo;
		private PropertyDatum datum;
		private PropertyDatumEditor customEd;
		private PropertyDatum[] supportedDatums;
		private Choice selectEditor;
		private Button defaultBtn;

		PropEd(PropertySheet owner, PropertyValue propVal) {
			super();
			this.owner = owner;
			setLayout(new BorderLayout());

			propInfo = propVal.getPropInfo();
			datum = propVal.getDatum();

			supportedDatums = propInfo.getDatumTypes(owner.elves);

			Object propValue = null;
			// The property has no datum yet, so one is built from the property type and its
			// current value.
			if (datum == null) {
				// Without a datum, a default one can be constructed
				// unless the value is UNREADABLE or MULTIPLE_VALUES.
				propValue = propVal.getValue();

				if ((propValue == PropertyInfo.UNREADABLE)
				|| (propValue == PropertyInfo.MULTIPLE_VALUES)) {
					// Nothing we can do
				}
				// Construct the appropriate default version of the datum
				else {
					Class iconClass = null;
					String swVers = Repository.getSwingVersion();
					if (swVers != null) {
						try {
							// The icon type is resolved by name; if it can't be loaded, iconClass
							// stays null and the icon branch is skipped.
							iconClass = Class.forName(swVers + "Icon");
						} catch (ClassNotFoundException e) {
						}
					}
	
					Class propClass = propInfo.getPropertyType();
					// The order matters: an Image value that is also Serializable gets an image
					// datum, and only values matching neither the Image nor the icon type fall
					// back to a simple datum.
					if (Image.class.isAssignableFrom(propClass))
						datum = new ImagePropertyDatum("", "");
					else if ((iconClass != null) && iconClass.isAssignableFrom(propClass))
						datum = new IconPropertyDatum("", "");
					else if ((propValue instanceof Serializable) || (propValue == null))
						datum = new SimplePropertyDatum((Serializable)propValue);
				}
			}

			Class datumClass = null;
			if (datum != null) {
				customEd = datum.getEditor(propInfo, datum, owner);
				datumClass = datum.getClass();
			}
			else {
				customEd = new SimplePropertyDatumEditor(
					propInfo, null, owner);
				datumClass = SimplePropertyDatum.class;
			}
			customEd.addPropertyChangeListener(this);
			add((Component)customEd, "Center");

			Container btnPanel = new Panel();

			// The Choice appears only when there is more than one datum type; its items follow
			// supportedDatums order, so itemStateChanged maps the selected index straight back. If
			// no class matches, AWT keeps the first item selected.
			if (supportedDatums.length > 1) {
				// Choice of datum types
				selectEditor = new Choice();
				for (int i = 0; i < supportedDatums.length; i++) {
					selectEditor.addItem(supportedDatums[i].getDescription());
					// Is this the type of datum editor we're currently using?
					if (datumClass == supportedDatums[i].getClass())
						selectEditor.select(i);
				}
				selectEditor.addItemListener(this);
				btnPanel.add(selectEditor);
			}

			defaultBtn = new Button("Reset to default value");
			defaultBtn.addActionListener(this);
			// It starts disabled because setDefaultBtnState only enables it; the result is enabled
			// when any elf has the property set.
			defaultBtn.setEnabled(false);
			setDefaultBtnState();
			btnPanel.add(defaultBtn);
				
			add(btnPanel, "North");
		}

		/**
		 * Enables the button as soon as one elf reports the property set; otherwise it leaves the
		 * button's state as it is.
		 */
		void setDefaultBtnState() {
			for (int i = 0; i < owner.elves.length; ++i)
				if (owner.elves[i].isPropSet(propInfo.getName())) {
					defaultBtn.setEnabled(true);
					return;
				}
		}

		public void itemStateChanged(ItemEvent evt) {
			PropertyDatum datum = supportedDatums[selectEditor.getSelectedIndex()];

			// The listener is removed first so the discarded editor can no longer write the
			// property.
			customEd.removePropertyChangeListener(this);
			remove((Component)customEd);

			PropertyDatum editedDatum = null;
			// The existing datum is reused only when it has the exact class requested; otherwise a
			// default datum of that type is built for the current elves.
			if ((this.datum != null) && (this.datum.getClass() == datum.getClass())) {
				editedDatum = this.datum;
			}
			// Need to create a new PropertyDatum of the requested type
			else {
				editedDatum = datum.getDefaultDatum(owner.elves);
			}

			customEd = datum.getEditor(propInfo, editedDatum, owner);
			customEd.addPropertyChangeListener(this);
			add((Component)customEd, "Center");

			validate();
		}

		public void actionPerformed(ActionEvent evt) {
			// Sends a null datum, which PropertyChangeTask writes to every elf as the property's
			// datum.
			owner.changeProperty(propInfo, null);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			PropertyDatum value = (PropertyDatum)evt.getNewValue();
			// Null values are dropped here, so only the reset button sends a null datum.
			if (value != null)
				owner.changeProperty(propInfo, value);
		}
	}

	/**
	 * One property write across the sheet's elves, kept with the datums it replaced so it can be
	 * undone and redone.
	 */
	class PropertyChangeTask extends Task {
		private PropertyInfo propInfo;
		private PropertyDatum datum;
		/**
		 * One entry per elf, in the same order as elves, filled by doTask.
		 */
		private PropertyDatum[] oldDatums;

		PropertyChangeTask(PropertyInfo propInfo, PropertyDatum datum) {
			super();
			this.propInfo = propInfo;
			this.datum = datum;
		}

		public PropertyInfo getPropInfo() {
			return propInfo;
		}

		public PropertyDatum getDatum() {
			return datum;
		}

		/**
		 * Uses the sheet's current elves, not a copy. Every old value is read before the first write,
		 * so a write that fails partway leaves undo the values of the elves it never reached, and
		 * redoTask, which calls this again, records fresh values to undo.
		 */
		public void doTask()
			throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
		{
			oldDatums = new PropertyDatum[elves.length];
			for (int i = 0; i < elves.length; i++)
				oldDatums[i] = elves[i].readPropertyDatum(propInfo);
			for (int i = 0; i < elves.length; i++)
				elves[i].writePropertyDatum(propInfo, datum);
		}

		public void undoTask()
			throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
		{
			// Writes back by index, relying on elves being the same array as when doTask ran;
			// initialise clears lastChange whenever the array changes.
			for (int i = 0; i < elves.length; i++)
				elves[i].writePropertyDatum(propInfo, oldDatums[i]);
		}

		public void redoTask()
			throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
		{
			doTask();
		}
	}

	class UndoCmd extends Command {

		public void doCommand() {
			if (canDo())
				doUndo();
		}

		/**
		 * True whenever a change is recorded, whether or not it is currently undone, because
		 * pressing Undo again redoes it.
		 */
		public boolean canDo() {
			if (lastChange == null)
				return false;
			else
				return true;
		}
	}

	/**
	 * Fired by doChangeProperty after every change, and by any other object the sheet is
	 * registered with.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (!isVisible())
			// Ignore events while hidden.
			return;

		resetPropValues();
		// If the current property editor may need updating
		if ((propertyEd != null) && active) {
			// A change from elsewhere may have altered the shown value, so the editor for the
			// current row is rebuilt from column 1; the sheet's own edits only refresh the reset
			// button.
			if (e.getSource() != this) {
				Object obj = treeModel.getCellData(current.y, 1);
				PropertyValue propVal = null;
				if (obj instanceof PropertyValue) {
					propVal = (PropertyValue)obj;
					PropEd newEd = new PropEd(this, propVal);
					scrollPropEd.remove(propertyEd);
					propertyEd = newEd;
					scrollPropEd.add(propertyEd);
				}
			}
			else
				propertyEd.setDefaultBtnState();
		}
		validate();
	}

	/**
	 * Returns without change unless the model has a selected cell, marked -1 when there is none,
	 * that differs from current. The editor is built from column 1 of the selected row; when that
	 * cell holds no PropertyValue, or the sheet is inactive, the old editor is removed and none
	 * replaces it.
	 */
	protected void addPropertyEd() {
		PropEd propertyEd = null;

		Point selected = treeModel.getCurrent();
		if ((selected.x != -1) && (selected.y != -1)
		&& treeModel.isSelected(selected.y, selected.x)
		// Only do something if we need to.
		&& !selected.equals(current))
			current = selected;
		else
			return;

		// Determine whether the selected cell contains a
		// property edit field and place it in the edit window.
		Object obj = treeModel.getCellData(current.y, 1);
		PropertyValue propVal = null;
		if ((obj instanceof PropertyValue) && active) {
			propVal = (PropertyValue)obj;
			propertyEd = new PropEd(this, propVal);
		}

		if (this.propertyEd != null)
			scrollPropEd.remove(this.propertyEd);
		this.propertyEd = propertyEd;
		if (this.propertyEd != null)
			scrollPropEd.add(this.propertyEd);

		validate();
	}

	//-----------------------------------------------------------------------
	/** Private class for closing window */
	static class WindowClosingListener extends WindowAdapter {
		private PropertySheet owner;

		/**
		 * The dialog is hidden rather than disposed, so it can be shown again for a later
		 * selection.
		 */
		public void windowClosing(WindowEvent e) {
			owner.propertyTree.requestFocus();
			owner.setVisible(false);
		}

		WindowClosingListener(PropertySheet owner) {
			super();
			this.owner = owner;
		}
	}

	/**
	 * Assumes lastChange is non-null; UndoCmd checks canDo before calling.
	 */
	public void doUndo() {
		doChangeProperty(lastChange, true);
	}

	public void changeProperty(PropertyInfo propInfo, PropertyDatum datum) {
		// Each edit gets a new task, which replaces lastChange unless the write fails with an
		// InvocationTargetException.
		doChangeProperty(new PropertyChangeTask(propInfo, datum), false);
		requestFocus();
	}

	/**
	 * @param task
	 * @param isUndo
	 */
	protected void doChangeProperty(PropertyChangeTask task, boolean isUndo) {
		try {
			if (isUndo) {
				if (undoDone)
					task.redoTask();
				else
					task.undoTask();
			}
			else
				task.doTask();
		} catch (DuplicateVarNameWarningException e) {
			ErrorDialog.reportError(this, localise("AWTHierarchyNameInUse"),
				task.getDatum().getPropertyValue(), ErrorSeverity.WARNING);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			// Falls back to the exception's toString when the thrown error has no message.
			String msg = t.getMessage();
			if (msg == null)
				msg = t.toString();
			ErrorDialog.reportError(this, localise("PropertySheetFollowingError"),
				task.getPropInfo().getName(), msg, ErrorSeverity.ERROR);
			return;
		}  catch (CantSerializeException e) {
			ErrorDialog.reportError(this, localise("PropertySheetFollowingError"),
				task.getPropInfo().getName(), e.toString(), ErrorSeverity.ERROR);
		}

		// Make any component invalid.
		for (int i = 0; i < elves.length; ++i) {
			try {
				if (elves[i] instanceof ComponentElf)
					((Component)elves[i].getObject()).invalidate();
			} catch (CreateObjectElfException e) {
				e.printStackTrace();
			}
		}

		// Recalculate size if needed
		for (int i = 0; i < elves.length; ++i) {
			try {
				// If we are dealing with an invalid component
				if (((elves[i] instanceof ComponentElf) && !((Component)elves[i].getObject()).isValid())
				||
				// or an AWTComponentElf that is not a ComponentElf
				(!(elves[i] instanceof ComponentElf) && (elves[i] instanceof AWTComponentElf))
				) {
					((AWTComponentElf)elves[i]).packWindow();
				}
			} catch (CreateObjectElfException e) {
				e.printStackTrace();
			}
		}

		// Record the change for undo
		if (isUndo)
			undoDone = !undoDone;
		else {
			lastChange = task;
			undoDone = false;
		}
		undoBtn.setSensitivity();

		// Notify any interested parties of the change.
		propChangeSupport.firePropertyChange(task.getPropInfo().getName(), null, null);
	}

	// -----------------------------------------------------------------------
	//
	// PropertyDatumContext public methods
	//
	// -----------------------------------------------------------------------

	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

	public Component getDialogParent() {
		// Dialogs opened by datum editors are parented to this sheet.
		return this;
	}

	// -----------------------------------------------------------------------
	//
	// TreeExpansion events
	//
	// -----------------------------------------------------------------------
	public void treeExpanded(TreeExpansionEvent e) {
		// Expanding changes the tree's size, so it is invalidated and laid out again to update the
		// scroll pane.
		propertyTree.invalidate();
		validate();
	}

	public MethodInfo getMethodInfo() {
	    return awtEd.getMethod();
	}
	
	void setAWTEditor(AWTEditor awtEd) {
	    this.awtEd = awtEd;
    }
    
	class DoClose implements ActionListener {
		/**
		 * Does what closing the window does: focus returns to the tree, then the dialog is hidden.
		 */
		public void actionPerformed(ActionEvent evt) {
			propertyTree.requestFocus();
			// Sets invisible
			setVisible(false);
		}
	}
}
