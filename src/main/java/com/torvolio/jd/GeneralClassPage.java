/*
 * Shows a ClassInfo's access, abstract flag, name, superclass and implemented interfaces for
 * editing, and turns the edits into a ClassInfoDelta. initialise loads the widgets and remembers
 * the starting name and superclass. doApply checks each field, writes the accepted values into the
 * delta and reports bad input through an error dialog. Interfaces are rows of a one-column
 * TableModel whose cells wrap InterfaceInfo objects; the add and remove buttons edit those rows,
 * and selecting a row copies its name into the entry field. A dirty flag, together with comparing
 * the text fields to the remembered values, decides whether closing would lose edits.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.InterfaceInfo;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.TreeStructure;
import com.torvolio.docstruct.TypeInfo;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 *  The controller for the class display panel
 *
 */
public class GeneralClassPage
    extends GeneralClassImpl
{

    /**
     * The adapters are field initialisers, so they already exist when this body runs after super
     * returns. The built panel is placed at the centre before the buttons and the access and
     * abstract controls are wired to them.
     */
    public GeneralClassPage(Command doCommand)
    {
        super(doCommand);
        setLayout(new BorderLayout());
        buildGeneralPanel();
        add(panel1, BorderLayout.CENTER);

        addInterfaceB.addActionListener(addInterfaceAdapter);
        removeInterfaceB.addActionListener(removeInterfaceAdapter);

        accessChoice.addItemListener(dataChangedAdapter);
        abstractCB.addItemListener(dataChangedAdapter);
    }

    /**
     * Called after every model change so the list's preferred size follows its row count and the
     * scroller lays out again.
     */
    protected void resetTableSize()
    {
        interfaceList.calcModelPreferredSize();
        interfaceList.invalidate();
        interfaceListScroller.validate();
    }

    /**
     * The order of these entries matters: index 0 is public and index 1 is default, which
     * initialise and doApply map to access types 1 and 0.
     */
    protected void buildGeneralPanel()
    {
        super.buildGeneralPanel();
        accessChoice.add(localise("GeneralClassPagePublic"));
        accessChoice.add(localise("GeneralClassPageDefault"));
        accessChoice.select(0);
    }

    public void initialise(TreeStructure dat)
    {
        Debug.assert_(dat instanceof ClassInfo, "Bad init data for GeneralClassPage");
        ClassInfo inf = (ClassInfo) dat;
        classInf = inf;
        // Access type 0 selects index 1 (default) and type 1 selects index 0 (public); any other
        // value leaves the choice as it is.
        switch (inf.getAccessType())
        {
            case 0:
                accessChoice.select(1);
                break;
            case 1:
                accessChoice.select(0);
                break;
            default:
        }

        // A class that must be abstract gets the box ticked and locked so the user cannot clear
        // it.
        if (inf.mustBeAbstract())
        {
            abstractCB.setState(true);
            abstractCB.setEnabled(false);
        }
        else
        {
            abstractCB.setState(inf.isAbstract());
        }

        // Null name and superclass become empty strings, so the equals checks in doApply and
        // closeWillLoseData never meet null.
        oldClassName = inf.getName();
        if (oldClassName == null)
            oldClassName = "";
        nameTF.setText(oldClassName);

        oldSuperclass = inf.getSuperclass();
        if (oldSuperclass == null)
            oldSuperclass = "";
        superclassTF.setText(oldSuperclass);
        setInterfaceList(inf.getInterfaces());
        // A freshly loaded page counts as unchanged, so the flag is cleared after all widgets are
        // filled.
        closeWillLoseData = false;
    }

    /**
     * Moves the selection listener from the old model to the new one so only the shown model
     * reports selections; passing the current model returns early and avoids registering twice.
     */
    protected void setInterfaceListModel(TableModel model)
    {
        TableModel old = interfaceList.getModel();
        if (old == model) return;
        if (old != null)
            old.removeTableSelectionListener(selectionAdapter);
        interfaceList.setModel(model);
        if (model != null)
            model.addTableSelectionListener(selectionAdapter);
        resetTableSize();
    }

    /**
     * Builds one row per interface, each cell an InterfaceDisplayer; dat must not be null, and an
     * empty array gives an empty list.
     */
    protected void setInterfaceList(InterfaceInfo[] dat)
    {
        TableModel model = new TableModel(dat.length, 1);
        for (int i = 0; i < dat.length; ++i)
        {
            model.setCellData(i, 0, new InterfaceDisplayer(dat[i]));
        }
        setInterfaceListModel(model);
    }

    public Object doApply(Object dest, Object changes)
    {
        Debug.assert_(dest instanceof ClassInfoController, "Bad data to apply to in GeneralClassPage");
        // An incoming ClassInfoDelta is reused and extended; anything else starts a fresh delta.
        // The abstract flag is always written.
        ClassInfoController cntl = (ClassInfoController) dest;
        ClassInfoDelta delta;
        if (changes instanceof ClassInfoDelta)
            delta = (ClassInfoDelta) changes;
        else
            delta = new ClassInfoDelta();

        // The choice indexes are written back as access type 1 for index 0 and 0 for index 1, as
        // initialise reads them. Any other index leaves the delta's access type as it was.
        switch (accessChoice.getSelectedIndex())
        {
            case 0:
                delta.setAccessType(1);
                break;
            case 1:
                delta.setAccessType(0);
                break;
            default:
        }
        delta.setAbstract(abstractCB.getState());

        // The name is sent only when it differs from the remembered one, and on success becomes
        // the new remembered value so a second apply does not resend it. An empty or invalid name
        // is reported and left out of the delta, which is still returned.
        String temp = nameTF.getText();
        if (!oldClassName.equals(temp))
        {
            if (temp == null || "".equals(temp))
            {
                reportError(localise("GeneralClassPageMustHaveName"), null);
            }
            else
            {
                JavaTokenChecker checker = new JavaTokenChecker(temp);
                if (checker.isOK())
                {
                    delta.setName(temp);
                    oldClassName = temp;
                }
                else
                {
                    // problemAtStart picks the message for a bad first character over the one for
                    // a bad later character; the offending character goes in as the message
                    // parameter.
                    if (checker.problemAtStart())
                        reportError(localise("GeneralClassPageStartClassNamesErr"), checker.getBadChar());
                    else
                        reportError(localise("GeneralClassPageClassNamesErr"), checker.getBadChar());
                }
            }
        }

        // A blank superclass is taken as "Object". The text is normalised through TypeInfo and
        // shown back in its normalised form; on a bad descriptor the field reverts to the last
        // accepted value and the delta's superclass is left unset.
        temp = superclassTF.getText();
        if (temp == null || "".equals(temp))
            temp = "Object";
        try
        {
            TypeInfo type = new TypeInfo(temp);
            String field = type.getTypeString();
            delta.setSuperclass(field);
            superclassTF.setText(field);
            oldSuperclass = field;
        }
        catch (BadDescriptorException ex)
        {
            superclassTF.setText(oldSuperclass);
            reportError(ex.getMessage(), ex.getBadChar());
        }

        // Removals are measured against classInf from initialise, so initialise must run before
        // doApply. The whole current list is also sent.
        delta.setRemovedInterfaces(checkInterfaceList(delta));
        delta.setInterfaceList(getInterfaceList());

        closeWillLoseData = false;
        return delta;
    }

    /**
     *  find if any interfaces have been removed.
     */
    private InterfaceInfo[] checkInterfaceList(ClassInfoDelta d)
    {
        // Returns the original interfaces that have no equal entry in the current list, in their
        // original order, or null when none were removed or either list is null. Example: original
        // {A, B, C} and current {A, C, D} give {B}.
        InterfaceInfo[] ilist = classInf.getInterfaces();
        InterfaceInfo[] newlist = getInterfaceList();
        if (ilist == null || newlist == null)
            return null;
        Vector vec = new Vector();
        for (int i = 0; i < ilist.length; ++i)
        {
            boolean found = false;
            for (int j = 0; j < newlist.length; ++j)
            {
                if (newlist[j].equals(ilist[i]))
                    found = true;
            }
            if (!found)
                vec.addElement(ilist[i]);
        }
        if (vec.size() > 0)
        {
            InterfaceInfo[] list = new InterfaceInfo[vec.size()];
            vec.copyInto(list);
            return list;
        }

        return null;
    }

    public boolean canApply()
    {
        // Always true; bad input is instead reported from within doApply.
        return true;
    }

    /**
     * Access, abstract and list edits show only through the flag; name and superclass edits are
     * found by comparing text, so typing a name and then restoring it exactly counts as no change.
     */
    public boolean closeWillLoseData()
    {
        if (closeWillLoseData)
            return true;
        if (nameTF.getText().equals(oldClassName) && superclassTF.getText().equals(oldSuperclass))
            return false;
        return true;
    }

    /**
     *  Called when the access or abstract setting changes; marks the page as
     *  having unsaved changes.
     */
    protected void handleDataChanged()
    {
        closeWillLoseData = true;
    }

    /**************************************** code to handle interface names and list ****************************************/

    /**
     *  Check if a string is a valid interface name or not.
     */
    protected boolean checkInterfaceName(String name, boolean pop)
    {
        JavaTokenChecker checker = new JavaTokenChecker(name, true);
        if (!checker.isOK())
        {
            // With pop false an invalid name is rejected without any dialog.
            if (!pop)
                return false;
            if (checker.problemAtStart())
                reportError(localise("GeneralClassPageStartIntTypesErr"), checker.getBadChar());
            else
                reportError(localise("GeneralClassPageIntTypesErr"), checker.getBadChar());
            return false;
        }
        // A string the checker accepts but finds empty is rejected silently even when pop is true,
        // so a blank entry does nothing.
        if (checker.isEmpty())
            return false;
        return true;
    }

    /**
     *  Add an interface to the list of interfaces that we're dealing with
     */
    protected void addInterfaceToList(String interf)
    {
        if (!checkInterfaceName(interf, true))
            return ;
        InterfaceInfo inf = new InterfaceInfo();
        inf.setName(interf);
        // Duplicates are ignored: interfaceIndex compares with InterfaceInfo.equals, so a name
        // already listed adds no row. New rows go after the last one.
        if (interfaceIndex(inf) != -1)
            return ;

        InterfaceDisplayer displayer = new InterfaceDisplayer(inf);
        TableModel model = interfaceList.getModel();
        int index = model.getRows();
        model.addRows(index, 1);
        model.setCellData(index, 0, displayer);
        resetTableSize();
        closeWillLoseData = true;
    }

    /**
     *  Remove an interface from the list of interfaces that we're dealing with
     */
    protected void removeInterfaceFromList(String interf)
    {
        if (!checkInterfaceName(interf, true))
            return ;
        InterfaceInfo inf = new InterfaceInfo();
        inf.setName(interf);

        // A name not in the list does nothing.
        int i = interfaceIndex(inf);
        if (i == -1)
            return ;

        TableModel model = interfaceList.getModel();
        model.removeRows(i, 1);
        resetTableSize();
        closeWillLoseData = true;
    }

    /**
     *  Where in the list of interfaces is this interface reference?
     */
    protected int interfaceIndex(InterfaceInfo inf)
    {
        // Linear search over a list rebuilt from the model on each call.
        InterfaceInfo[] infs = getInterfaceList();
        for (int i = 0; i < infs.length; ++i)
        {
            if (infs[i].equals(inf))
                return i;
        }
        return -1;
    }

    protected InterfaceInfo[] getInterfaceList()
    {
        TableModel model = interfaceList.getModel();
        InterfaceInfo[] list = new InterfaceInfo[model.getRows()];
        for (int i = 0; i < list.length; ++i)
        {
            list[i] = getInterfaceAtIndex(i, model);
        }

        return list;
    }

    protected InterfaceInfo getInterfaceAtIndex(int i, TableModel model)
    {
        // The cast holds because setInterfaceList and addInterfaceToList put only
        // InterfaceDisplayer objects in column 0.
        InterfaceDisplayer displayer = (InterfaceDisplayer) model.getCellData(i, 0);
        return displayer.getInterface();
    }

    protected void reportError(String desc, String param)
    {
        ErrorDialog.reportError(this, desc, param, ErrorSeverity.ERROR);
    }

    protected void handleSelectionChanged()
    {
        TableModel model = interfaceList.getModel();
        // The y of the current cell is the row index; the column is ignored. Copying the name into
        // the entry field lets Remove act on the selected row.
        int i = model.getCurrent().y;
        InterfaceInfo inf = getInterfaceAtIndex(i, model);
        interfaceNameTF.setText(inf.getName());
    }

    private class AddInterfaceAdapter
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String interfaceName = interfaceNameTF.getText();
            TypeInfo typi;
            try
            {
                // The entry is parsed as a type first; the normalised string is shown back and is
                // what gets added, while a descriptor error is reported and nothing is added.
                typi = new TypeInfo(interfaceName);
            }
            catch (BadDescriptorException ex)
            {
                reportError(ex.getMessage(), ex.getBadChar());
                return ;
            }
            String actual = typi.getTypeString();
            interfaceNameTF.setText(actual);
            addInterfaceToList(actual);
        }
    }

    private class RemoveInterfaceAdapter
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String interfaceName = interfaceNameTF.getText();
            // Unlike the add path, the raw text is passed on; after a row is selected the field
            // already holds that row's stored name.
            removeInterfaceFromList(interfaceName);
        }
    }

    private class DataChangedAdapter
        implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            handleDataChanged();
        }
    }

    private class SelectionAdapter
        implements TableSelectionListener
    {
        public void selectionChanged(TableSelectionEvent e)
        {
            handleSelectionChanged();
        }
    }

    /**
     * Wraps an InterfaceInfo so the table can show it through toString while getInterface returns
     * the underlying object.
     */
    private class InterfaceDisplayer
    {
        private InterfaceInfo interfaceInfo; // the InterfaceInfo object that stores all the info for the interface

        public InterfaceDisplayer(InterfaceInfo parameterInfo)
        {
            interfaceInfo = parameterInfo;
        }

        public InterfaceInfo getInterface()
        {
            return interfaceInfo;
        }

        public String toString()
        {
            return new StringBuffer("<html><color=#000000>").append(interfaceInfo.getName()).toString();
        }
    }
    /**
     * Each adapter is created once so the same instance can later be removed, as
     * setInterfaceListModel does with selectionAdapter.
     */
    private AddInterfaceAdapter addInterfaceAdapter = new AddInterfaceAdapter();
    private RemoveInterfaceAdapter removeInterfaceAdapter = new RemoveInterfaceAdapter();
    private DataChangedAdapter dataChangedAdapter = new DataChangedAdapter();
    private SelectionAdapter selectionAdapter = new SelectionAdapter();

    /**
     * The last loaded or accepted name and superclass, compared against the text fields to detect
     * edits.
     */
    private String oldClassName,
        oldSuperclass;
    /**
     * Set by access, abstract and interface list edits; cleared by initialise and doApply.
     */
    private boolean closeWillLoseData;
    /**
     * The ClassInfo given to initialise, the baseline for finding removed interfaces.
     */
    private ClassInfo classInf;

    /**
     * Every message and choice label on this page is looked up here by key in the repository's
     * local bundle.
     */
    public String localise(String s)
    {
        return com.torvolio.util.Repository.getLocalBundle().getString(s);
    }
}
