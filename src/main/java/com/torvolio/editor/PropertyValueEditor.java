/*
 * Edits a parameter binding that takes its value from a bean and one of its properties. A splitter
 * shows a tree of the binder's event-parameter beans, optionally headed by an entry for the event
 * itself, beside a table of the selected bean's properties. initialise records the required type
 * and any existing PropertyParamBinding, then rebuilds both views with that binding's bean and
 * property preselected. Selecting a bean rebuilds the property table, and selecting a property
 * calls doApply, after which getValue turns the current bean and property into a binding. The tree
 * and table methods dereference the components, so they need createEditor to have run and a
 * non-null binder.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BeanThisEPPseudoProperty;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventItselfEPB;
import com.torvolio.events.EventParamBean;
import com.torvolio.events.EventParamBinding;
import com.torvolio.events.EventParamProperty;
import com.torvolio.events.PropertyParamBinding;
import com.torvolio.events.StringCoercePropParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;

public class PropertyValueEditor extends ParamValueEditor {
    /**
     * False after initialise is given a null type; getValue then returns null.
     */
    private boolean canBeUsed;

    private TableScroller beanTreeScroller;
    private BeanTree beanTree;
    private TableScroller beanPropertyTableScroller;
    private BeanPropertyTable beanPropertyTable;
    private EventBinder myBinder;
    /**
     * Binding being edited; its bean and property drive which rows are preselected when the views
     * are rebuilt.
     */
    private PropertyParamBinding editedPPBinding;
    /**
     * When set, the tree gets an extra top-level entry for the event itself, and legacy bindings
     * are converted against this type.
     */
    private Class eventType;
    private Class currentType; // Type expected to be returned
    /**
     * Single adapter instances, so the same listener can be removed from an outgoing model and
     * added to its replacement.
     */
    private BeanSelectionAdapter beanSelectionAdapter = new BeanSelectionAdapter();
    private PropertySelectionAdapter propertySelectionAdapter = new PropertySelectionAdapter();

    public PropertyValueEditor(Table t, Command comm) {
        super(t, comm);
        }

    public void setBinder(EventBinder b) {
        // Setting the same binder again is a no-op; a different one rebuilds the bean tree.
        if (b == myBinder)
            return;
        myBinder = b;
        initialiseBeanTree();
        }

    public Component createEditor() {
        // The bean tree goes in the first pane and the property table in the second, in the order
        // they are added.
        Container pane = new Splitter(1, 2, 3, 5, 140, 12, 0, false);

        beanTree = new BeanTree(this);
        beanTree.setModel(new TreeModel(0, 0));
        beanTree.setFormatter(new Formatter());
        beanTree.setSelectionColour(JDColours.getSelection());
        beanTree.setCurrentColour(JDColours.getSelection());
        beanTree.setBackground(JDColours.getWorkArea());
        beanTree.setCellInsets(new Insets(1, 1, 1, 1));

        beanTreeScroller = new TableScroller(true);
        beanTreeScroller.add("", beanTree);
        pane.add(beanTreeScroller);

        beanPropertyTable = new BeanPropertyTable(this);
        beanPropertyTable.setModel(new BeanPropertyModel(this, 0, 0));
        beanPropertyTable.setFormatter(new Formatter());
        beanPropertyTable.setSelectionColour(JDColours.getSelection());
        beanPropertyTable.setCurrentColour(JDColours.getSelection());
        beanPropertyTable.setBackground(JDColours.getWorkArea());
        beanPropertyTable.setCellInsets(new Insets(1, 1, 1, 1));
        beanPropertyTable.setSelectionPolicy(Table.SELECT_ROW);
        beanPropertyTable.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);

        beanPropertyTableScroller = new TableScroller(true);
        beanPropertyTableScroller.add("", beanPropertyTable);
        pane.add(beanPropertyTableScroller);
        return pane;
        }

    /**
     * Moves the selection listener from the old model to the new one, so only the displayed model
     * triggers property-table rebuilds.
     */
    protected void setBeanTreeModel(TreeModel m) {
        TreeModel oldModel = (TreeModel)beanTree.getModel();

        if (m == oldModel)
            return;

        if (oldModel != null) oldModel.removeTableSelectionListener(beanSelectionAdapter);
        beanTree.setModel(m);
        if (m != null) m.addTableSelectionListener(beanSelectionAdapter);

        resetSize();
        }

    protected void setBeanPropertyModel(BeanPropertyModel m) {
        BeanPropertyModel oldModel = (BeanPropertyModel)beanPropertyTable.getModel();

        if (m == oldModel)
            return;

        if (oldModel != null) oldModel.removeTableSelectionListener(propertySelectionAdapter);
        beanPropertyTable.setModel(m);
        // The cached usable-property flag is refreshed as soon as the model is installed, because
        // rowIsVisible reads it to decide whether the warning row shows.
        m.checkUseableProps();
        if (m != null) m.addTableSelectionListener(propertySelectionAdapter);

        resetPropertyModelSize();
        }

    /**
     * Invalidating the component and validating its scroller re-lays out the view after a model
     * change; the property table is redone as well.
     */
    protected void resetSize() {
        beanTree.invalidate();
        beanTreeScroller.validate();

        resetPropertyModelSize();
        }

    protected void resetPropertyModelSize() {
        beanPropertyTable.invalidate();
        beanPropertyTableScroller.validate();
        }

    /** Set event type to use always if reqd */
    public void setEventType(Class c) {
        eventType = c;
        }

    /**
     * A null type disables the editor and returns false. A legacy EventParamBinding is first
     * converted to a PropertyParamBinding, so it also returns true; any other kind of binding
     * clears the edited binding and returns false.
     */
    public boolean initialise(DestinationParamBinding v, Class dt, String tb) {
        if (dt == null) {
            canBeUsed = false;
            setEnabled(false);
            return false;
            }

        canBeUsed = true;

        currentType = dt;

        if (v instanceof EventParamBinding) {
            v = convertLegacyPBType((EventParamBinding)v);
            }

        boolean valueCompatible;
        if (v != null && v instanceof PropertyParamBinding) {
            editedPPBinding = (PropertyParamBinding)v;
            valueCompatible = true;
            } else {
            editedPPBinding = null;
            valueCompatible = false;
            }

        initialiseBeanTree();

        // The property table is built from whichever bean the freshly built tree made current.
        initialisePropertyTable(beanTree.getSelectedEPB());
        resetSize();
        BeanPropertyModel model = (BeanPropertyModel)beanPropertyTable.getModel();
        if (model != null) model.checkUseableProps();

        return valueCompatible;
        }

    protected Class getCurrentType() {
        return currentType;
        }

    /**
     * Builds a one-column tree; a current EventItselfEPB binding is preselected by type rather
     * than by equality.
     */
    public void initialiseBeanTree() {
        TreeModel model = new TreeModel(0, 1);

        // Initial beanSel
        EventParamBean beanSel = null;
        if (editedPPBinding != null) beanSel = editedPPBinding.getBean();

        if (eventType != null) model.addRow(0, null, new EventItselfEPB(eventType)); // Model itself
        if (beanSel instanceof EventItselfEPB) {
            model.setCurrent(model.getRows() - 1, 0);
            model.setSelected(model.getRows() - 1, 0, true);
            }
        
        initialiseBeanTree(model, myBinder.getEventParamBeans(), 0, beanSel);
        setBeanTreeModel(model);
        }

    /**
     * Depth-first: each bean is added at depth row and its children at row + 1, so a bean A with
     * child B gives A at depth 0, then B at depth 1. The current cell is set on each bean equal to
     * beanSel, so the last match stays current.
     */
    public void initialiseBeanTree(TreeModel model, EventParamBean[] beans, int row, EventParamBean beanSel) {
        if (beans == null)
            return;

        // Iterate through all the binder beans
        for (int i = 0; i < beans.length; i++) {
                model.addRow(row, null, beans[i]);
                if (beanSel != null && beanSel.equals(beans[i])) {
                    model.setCurrent(model.getRows() - 1, 0);
                    model.setSelected(model.getRows() - 1, 0, true);
                    }
                initialiseBeanTree(model, beans[i].getEventParamBeans(), row + 1, beanSel);
            }
        }

    /**
     * Row 0 holds a warning string, row 1 a pseudo-property for the bean itself, and rows 2 onward
     * the accepted properties. The model is sized for all properties, so skipped ones leave empty
     * trailing rows: three properties with one skipped give five rows, with rows 2 and 3 filled
     * and row 4 empty.
     */
    protected void initialisePropertyTable(EventParamBean epb) {
        if (epb == null) {
            setBeanPropertyModel(new BeanPropertyModel(this, 0, 0));
            return;
            }
        
        EventParamProperty[] epps = epb.getEventParamProperties();

        BeanPropertyModel model = new BeanPropertyModel(this, epps.length + 2, 1);

        EventParamProperty propSel = null;
        if (editedPPBinding != null) propSel = editedPPBinding.getProperty();

        model.setCellData(0, 0, localise("PropertyValueEditorNoPropertiesAssigned"));
        model.setCellData(1, 0, new BeanThisEPPseudoProperty(epb)); // Represents the bean itself

        if (propSel instanceof BeanThisEPPseudoProperty) {
            model.setCurrent(1, 0);
            model.setSelected(1, 0, true);
            }

        Class requiredType = getCurrentType();
        // True only when String is the required type.
        boolean requiredTypeIsString = String.class.isAssignableFrom(requiredType);

        int row = 0;
        // Iterate through all the properties
        for (int i = 0; i < epps.length; i++) {
            if (epps[i] == null)
                continue;
            Class propertyClass = epps[i].getType();
            if (propertyClass == null) {
                // A property with no type is reported on standard error and left out of the table.
                System.err.println("No class for " + epps[i].getUserName() + " in " + epb.getClass().getName());
                continue;
                }
            // Casting means the property's type is not assignable to the required type; such
            // properties are kept only when a String is required. Example: required String and
            // property Integer give casting true, so the row is kept and shown blue; required
            // Integer and property String skip the row.
            boolean casting = !requiredType.isAssignableFrom(propertyClass);
            if (casting && !requiredTypeIsString)
                continue;

            epps[i].needsCasting(casting);
            model.setCellData(row + 2, 0, epps[i]);
            if (propSel != null && propSel.equals(epps[i])) {
                model.setCurrent(row + 2, 0);
                model.setSelected(row + 2, 0, true);
                }
            row++;
            }

        setBeanPropertyModel(model);
        }

    protected void handleBeanSelectionChange() {
        EventParamBean bean = beanTree.getSelectedEPB();
        // An empty bean selection leaves the previous property table in place.
        if (bean == null)
            return;

        initialisePropertyTable(bean);
        }

    protected void handlePropertySelectionChange() {
        // Tell the command to apply the changes
        doApply();
        }

    public String getName() {
        return localise("PropertyValueEditorProperty");
        }

    /**
     * The legacy binding's content is not consulted; the result always points at the event itself
     * and its own pseudo-property, built from the current eventType.
     */
    protected PropertyParamBinding convertLegacyPBType(EventParamBinding p) {
        EventItselfEPB eipbp = new EventItselfEPB(eventType);
        BeanThisEPPseudoProperty bteppp = new BeanThisEPPseudoProperty(eipbp);
        return new PropertyParamBinding(eipbp, bteppp);
        }

    /** Get value represented by this editor. */
    public DestinationParamBinding getValue() {
        // Returns null unless the editor is usable and both a current bean and a current property
        // with a known type exist.
        if (!canBeUsed) return null;

        EventParamBean bean = beanTree.getSelectedEPB();
        EventParamProperty property = beanPropertyTable.getSelectedEPP();
        if (bean == null || property == null)
            return null;

        Class propClass = property.getType();
        if (propClass == null)
            return null;
        
        // If returning a string but not returning from the property, then coerce property to string
        if (String.class.equals(getCurrentType())
            && !String.class.isAssignableFrom(propClass)) {
            return new StringCoercePropParamBinding(bean, property); // Bean and property required
            } else {
            return new PropertyParamBinding(bean, property); // Bean and property required
            }
        }

    /** Tree used to show a EventParamBean */
    private static class BeanTree extends Tree {
        private PropertyValueEditor owner;

        BeanTree(PropertyValueEditor o) {
            owner = o;
            }

        /** Default cell handling */
        public Object getCellData(int row, int col) {
            // Prefixes an HTML colour tag for the tree's renderer; the event-itself entry shows
            // the type shorthand of its user name.
            Object cellData = getModel().getCellData(row, col);
            if (cellData == null)
                return null;
            EventParamBean epb = (EventParamBean)cellData;
            if (epb instanceof EventItselfEPB) // Model itself 
                return "<html><color=#000000>" + VisajProperties.getTypeShorthand(epb.getUserName()); // Beans always black
            return "<html><color=#000000>" + epb.getUserName(); // Beans always black
            }

        /** Get the selected binding if any */
        public EventParamBean getSelectedEPB() {
            // Uses the model's current cell, not the selection flags, so it returns whatever row
            // was made current during initialisation or by the user.
            TableModel model = getModel();
            Point current = model.getCurrent();
            if (current.x < 0 || current.y < 0)
                return null;
            Object o = model.getCellData(current.y, current.x);
            return o != null && o instanceof EventParamBean ? (EventParamBean)o : null;
            }
        }

    /** Default TableSelectionListener implementation */
    private class BeanSelectionAdapter implements TableSelectionListener {
        public void selectionChanged(TableSelectionEvent ev) {
            handleBeanSelectionChange();
            }
        }

    /** Default TableSelectionListener implementation */
    private class PropertySelectionAdapter implements TableSelectionListener {
        public void selectionChanged(TableSelectionEvent ev) {
            handlePropertySelectionChange();
            }
        }

    /** Table used to show a EventParamProperty */
    private static class BeanPropertyTable extends Table {
        private PropertyValueEditor owner;

        BeanPropertyTable(PropertyValueEditor o) {
            owner = o;
            }

        /** Default cell handling */
        public Object getCellData(int row, int col) {
            Object cellData = getModel().getCellData(row, col);
            if (cellData == null)
                return null;
            // Only row 0 holds a String, so the warning is rendered red.
            if (cellData instanceof String) // Warning String
                return "<html><color=#aa0000>" + cellData; // Red warning
            EventParamProperty epp = (EventParamProperty)cellData;
            String color = "#000000";
            String name = epp.getUserName();
            // The casting flag is checked first, so a cast pseudo-property would show blue without
            // italics.
            if (epp.doCast()) // Properties that do not match the value have to be cast and are always blue
                color = "#0000ff";
            else if (epp instanceof BeanThisEPPseudoProperty) { // The bean itself is blue and italic
                color = "#000088";
                name = "<i>" + name;
                }
            return "<html><color=" + color + ">" + name;
            }

        /** Get the selected binding if any */
        public EventParamProperty getSelectedEPP() {
            TableModel model = getModel();
            Point current = model.getCurrent();
            if (current.x < 0 || current.y < 0)
                return null;
            Object o = model.getCellData(current.y, current.x);
            return o != null && o instanceof EventParamProperty ? (EventParamProperty)o : null;
            }
        }

    /** Model class to hold the bean properties. */
    private static class BeanPropertyModel extends TableModel {
        private PropertyValueEditor owner;

        private boolean useableProps; // Cache

        public BeanPropertyModel(PropertyValueEditor o, int r, int c) {
            super(r, c);
            owner = o;
            }

        public boolean isSelectable(int row, int col) {
            // The warning row can never be selected, so row 0 never becomes the chosen property.
            if (row == 0) // Warning string
                return false;

            return super.isSelectable(row, col);
            }

        public void checkUseableProps() {
            useableProps = propsAreUseable();
            }

        /**
         * Scans from row 1 and stops at the first visible row; with a String required, row 1 (the
         * bean pseudo-property) is visible, so the answer is true.
         */
        protected boolean propsAreUseable() {
            for (int i = 1; i < getRows(); i++) {
                if (rowIsVisible(i)) // No point continuing if already found one visible
                    return true;
                }
            return false;
            }

        public boolean rowIsVisible(int row) {
            if (row == 0) {
                // The warning row is shown exactly when the cached scan found no visible property
                // row.
                if (useableProps) return false; else return true; // Warning string has to been visible if there aren't any useable properties
                }

            if (!super.rowIsVisible(row)) return false;

            Class requiredType = owner.getCurrentType();
            if (requiredType == null)
                return false;
            // When String is required, every row that TableModel reports visible counts, including
            // rows without a property.
            if (requiredType.equals(String.class)) // Any property can be converted to a String
                return true;

            // Check if the reqd class matches the property class
            Object cellData = getCellData(row, 0);
            if (cellData == null || !(cellData instanceof EventParamProperty))
                return false;
            EventParamProperty epp = (EventParamProperty)cellData;
            Class propertyType = epp.getType();
            if (propertyType == null)
                return false;

            // Other required types show a row only when the property's type is assignable to them.
            return requiredType.isAssignableFrom(propertyType);
            }
        }

    public String localise(String resource) {
        // Looks the key up in the local resource bundle from Repository.
        return Repository.getLocalBundle().getString(resource);
    }

}
