/*
 * A dialog lets the user pick a kind of value (text, font, color, character, cursor, point or
 * dimension), shows a matching editor under that choice, and on Search hands the entered value to
 * a SearchFacility for the document. Each choice calls a do* method that builds its editor once
 * and passes it to viewPropertySearch, which rebuilds the layout around it, records it as
 * currentEditor, packs and shows the dialog. doSearch copies the editor's value into searchData,
 * disposes the dialog and calls goSearch, which runs a text search for the string panel and an
 * advanced search for any property editor. A single GridBagConstraints, grid, is shared and
 * mutated by the dialog and by the nested text panel, so each add sets the fields it needs first.
 */
package com.torvolio.app;

import com.torvolio.beans.editors.CharacterEditor;
import com.torvolio.beans.editors.ColorEditor;
import com.torvolio.beans.editors.CursorEditor;
import com.torvolio.beans.editors.DimensionEditor;
import com.torvolio.beans.editors.PointEditor;
import com.torvolio.beans.editors.SearchFontEditor;
import com.torvolio.editor.SearchFacility;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyEditor;

/**
 * 
 * This is the "control centre" for searching the
 * properties of the document.
 *
 */

public class PropertySearch extends Dialog implements ActionListener, ItemListener {
    
    protected Label topLabel;
    protected Panel surroundPanel;
    protected Panel topPanelSurround;
    protected Panel propertyEditorPanel;
    protected Panel topPanel;
    protected Panel bottomPanel;
    protected Button searchButton;
    protected Button cancelButton;
    protected Label searchLabel;
    protected Choice propertyChoice;
    /**
     * Each editor below is created on its first selection by its do* method and then kept, so a
     * value entered earlier is still there after switching to another kind and back.
     */
    protected StringSearchPanel stringEditor;
    protected SearchFontEditor fontEditor;
    protected CursorEditor cursorEditor;
    protected ColorEditor colorEditor;
    protected CharacterEditor characterEditor;
    protected DimensionEditor dimensionEditor;
    protected PointEditor pointEditor;
    /**
     * Taken from the document at construction; setData replaces doc but not this context, which
     * goSearch passes when it has to create a SearchFacility.
     */
    protected DocumentContext dcontext;
    protected SearchFacility sfac;
    protected VisajClassDocument doc;
    /**
     * The value doSearch copied from the current editor: a String for text searches, otherwise the
     * property editor's value object.
     */
    protected Object searchData;
    /**
     * The editor now shown, set only through viewPropertySearch; doSearch and goSearch choose a
     * text or a property search by its type.
     */
    protected Object currentEditor;
    /**
     * Assigned by every construction, so it holds the last dialog built.
     */
    protected static PropertySearch propertySearch; 
    
    /**
     * Text search panel: a field plus case-sensitive and substring checkboxes whose states
     * goSearch hands to the SearchFacility. It is also a window listener of the dialog so the
     * field gets focus whenever the dialog is activated.
     */
    static class StringSearchPanel extends Panel implements WindowListener {
        
        private PropertySearch owner;
        TextField searchField;
        protected Label label1;
        protected Checkbox caseSensitive;
        protected Checkbox substringSearch;
      
        public StringSearchPanel(PropertySearch po) {
            super();
            this.owner=po;
            setLayout(new GridBagLayout());
            label1=new Label(PropertySearch.localise("Search.searchForLabel"));
            searchField=new TextField("",30);
            caseSensitive=new Checkbox(PropertySearch.localise("Search.caseSensitive"));
            substringSearch=new Checkbox(PropertySearch.localise("Search.subString"));
            
            // Uses the owner's shared constraints; GridBagLayout copies them on each add, so
            // changing the same object between adds is fine, but the values left at the end
            // (gridwidth 1, fill NONE, anchor WEST, these insets) stay on the owner's grid until
            // it sets them again.
            po.grid.fill=GridBagConstraints.HORIZONTAL;
            po.grid.gridx=0;
            po.grid.gridy=0;
            po.grid.weightx=1.0;
            po.grid.weighty=1.0;
            po.grid.insets = new Insets(5, 5, 5, 0);  // top, left, bottom, right
            po.grid.anchor = GridBagConstraints.EAST;
            add(label1,po.grid, -1);
            // The field sits right of the label in row 0 and spans three columns; row 1 below
            // holds the two checkboxes in columns 0 and 1.
            po.grid.gridwidth=3;
            po.grid.gridx=1;
            
            add(searchField,po.grid, -1);
            po.grid.gridwidth=1;
            po.grid.gridx=0;
            po.grid.gridy=1;
            po.grid.fill=GridBagConstraints.NONE;
            po.grid.anchor = GridBagConstraints.WEST;
            add(caseSensitive,po.grid, -1);
            po.grid.gridx=1;
            add(substringSearch,po.grid, -1);
        
        }
        
        public String getValue(){
            return searchField.getText();
        }
        
        public boolean getCaseSearch(){
            return caseSensitive.getState();
        }
        
        public boolean getSubSearch(){
            return substringSearch.getState();
        }
        
        /**
         * Pressing Enter in the field fires an action event, which the dialog's actionPerformed
         * treats like the Search button.
         */
        public void addMyActionListener(ActionListener listener){
            searchField.addActionListener(listener);
        }
        
        public void windowOpened(WindowEvent event){}
        public void windowClosing(WindowEvent event){}
        public void windowClosed(WindowEvent event){}
        public void windowIconified(WindowEvent event){}
        public void windowDeiconified(WindowEvent event){}
        /**
         * Registered on the dialog by doString, so each activation of the dialog puts the caret in
         * the search field.
         */
        public void windowActivated(WindowEvent event){
            searchField.requestFocus();
        }
        public void windowDeactivated(WindowEvent event){}
    }
    
    
    /**
     * Shared constraints reused for every GridBagLayout add in the dialog and in
     * StringSearchPanel; as a field initialiser it exists before the constructor body builds that
     * panel.
     */
    protected GridBagConstraints grid = new GridBagConstraints();
    static final long serialVersionUID = -6500690496335064386L;

    public PropertySearch(Frame owner, Document document) {
        this(owner, localise("Search.propertySearch"), false, document);
    }
 
    /**
     * The document must be a VisajClassDocument or the cast below throws ClassCastException.
     * Construction ends with doString, which packs and shows the dialog with the text panel, so
     * building the dialog also displays it.
     */
    public PropertySearch(Frame owner, String title, boolean modal, Document document) {
        super(owner, title, modal);
        setLayout(new GridBagLayout());
        doc=(VisajClassDocument)document;
        propertySearch=this;
        surroundPanel=new Panel();
        surroundPanel.setLayout(new BorderLayout());
        dcontext=document.getDocumentContext();
        topPanel=new Panel();
        bottomPanel=new Panel();
        topPanel.setLayout(new BorderLayout());
        bottomPanel.setLayout(new GridBagLayout());
        propertyChoice=new Choice();
        propertyChoice.addItem(localise("Search.prop.string"));
        propertyChoice.addItem(localise("Search.prop.font"));
        propertyChoice.addItem(localise("Search.prop.color"));
        propertyChoice.addItem(localise("Search.prop.character"));
        propertyChoice.addItem(localise("Search.prop.cursor"));
        propertyChoice.addItem(localise("Search.prop.point"));
        propertyChoice.addItem(localise("Search.prop.dimension"));
        // The item order here fixes the indices itemStateChanged switches on: 0 text, 1 font, 2
        // color, 3 character, 4 cursor, 5 point, 6 dimension.
        propertyChoice.select(0);
        topLabel=new Label(localise("Search.prop.select"));
        searchButton=new Button(localise("Search.prop.searchButton"));
        cancelButton=new Button(localise("cancelButton"));
        propertyChoice.addItemListener(this);
        searchButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // The two buttons go into bottomPanel's GridBagLayout at columns 0 and 1 of row 0;
        // topPanel below uses BorderLayout regions instead.
        grid.anchor=GridBagConstraints.WEST;
        grid.fill=GridBagConstraints.HORIZONTAL;
        grid.gridx=0;
        grid.gridy=0;
        bottomPanel.add(searchButton,grid, -1);
        grid.gridx=1;
        bottomPanel.add(cancelButton,grid, -1);
        grid.anchor=GridBagConstraints.WEST;
        grid.fill=GridBagConstraints.HORIZONTAL;
        grid.gridx=0;
        grid.gridy=0;
        topPanel.add(topLabel,"West", -1);
        grid.gridx=1;
        topPanel.add(propertyChoice,"Center", -1);
        topPanel.add(new Panel(),"East", -1);
        surroundPanel.add(topPanel,"Center");
        
        propertyEditorPanel=new Panel();
        propertyEditorPanel.setLayout(new BorderLayout());
        grid.gridy=1;
        surroundPanel.add(propertyEditorPanel,"Center", -1);
        grid.gridy=2;
        surroundPanel.add(bottomPanel,"South", -1);
        // doString builds the text panel, makes it currentEditor and does the first pack and show,
        // so centreMe below measures the packed size.
        doString();
        centreMe();
    }
    
    /**
     * Centres horizontally and puts the top edge a third of the spare height down, clamped at 0
     * when the dialog is larger than the screen; a 400x300 dialog on a 1024x768 screen lands at
     * (312, 156).
     */
    public void centreMe() {
        Dimension dimension = size();
        Dimension screenSize = getToolkit().getScreenSize();
        setLocation(Math.max(0, (screenSize.width - dimension.width) / 2), Math.max(0, (screenSize.height - dimension.height) / 3));
    }
    
    public void itemStateChanged(ItemEvent event) {
        // Any index outside 0 to 6 falls back to the text panel.
        switch (propertyChoice.getSelectedIndex()) {
        case 0: 
            doString();
            return;
        case 1: 
            doFont();
            return;
        case 2: 
            doColor();
            return;
        case 3: 
            doCharacter();
            return;
        case 4: 
            doCursor();
            return;
        case 5: 
            doPoint();
            return;
        case 6: 
            doDimension();
            return;
        default:
            doString();
            return;
        }
    }
    
    /**
     * Enter in the text field searches just as the Search button does; stringEditor exists from
     * the constructor's doString onwards. Cancel only hides the dialog, so it can be shown again.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(searchButton))
            doSearch();
        if (event.getSource().equals(cancelButton))
            hide();
        if (event.getSource().equals(stringEditor.searchField))
            doSearch();
    }

    protected void setCurrentEditor(Object editor) {
        currentEditor=editor;
    }
    
    /**
     * Empties the editor slot before viewPropertySearch fills it again, so propertyEditorPanel
     * holds one editor at a time.
     */
    protected void clearEditor() {
        remove(propertyEditorPanel);
        propertyEditorPanel.removeAll();
        propertyEditorPanel.invalidate();
        grid.fill=GridBagConstraints.HORIZONTAL; 
        grid.anchor=GridBagConstraints.CENTER;
        grid.gridx=0;
        grid.gridy=1; 
        propertyEditorPanel.validate();
    }
    
    /**
     * The instanceof tests check the argument's type but add the matching field, so callers pass
     * that field itself, as each do* method does. After the add, the whole dialog is cleared and
     * surroundPanel is rebuilt with topPanel North, the editor Center and the buttons South, then
     * packed to the new editor's size and shown.
     */
    protected void viewPropertySearch(Object editor) {
        clearEditor();
        if (editor instanceof StringSearchPanel) {
            propertyEditorPanel.add(stringEditor);
            setCurrentEditor(stringEditor);
        }
        if (editor instanceof SearchFontEditor) {
            // The font editor is shown through its custom editor component; the other editors are
            // added as components themselves.
            propertyEditorPanel.add(fontEditor.getCustomEditor());
            setCurrentEditor(fontEditor);
        }
        if (editor instanceof ColorEditor) {
            propertyEditorPanel.add(colorEditor);
            setCurrentEditor(colorEditor);
        }
        if (editor instanceof CharacterEditor) {
            propertyEditorPanel.add(characterEditor);
            setCurrentEditor(characterEditor);
        }
        if (editor instanceof PointEditor) {
            propertyEditorPanel.add(pointEditor);
            setCurrentEditor(pointEditor);
        }
        if (editor instanceof DimensionEditor) {
            propertyEditorPanel.add(dimensionEditor);
            setCurrentEditor(dimensionEditor);
        }
        if (editor instanceof CursorEditor) {
            propertyEditorPanel.add(cursorEditor);
            setCurrentEditor(cursorEditor);
        }
        removeAll();
        grid.gridx = 0;
        grid.gridy = 0;
        surroundPanel.add(topPanel, "North", -1);
        grid.gridy = 1;
        surroundPanel.add(propertyEditorPanel, "Center", -1);
        grid.gridy = 2;
        surroundPanel.add(bottomPanel, "South", -1);
        // Fill BOTH with weights of 1 lets surroundPanel grow with the dialog; the 5-pixel insets
        // frame it.
        grid.fill = GridBagConstraints.BOTH;
        grid.gridx = 0;
        grid.gridy = 0;
        grid.insets = new Insets(5, 5, 5, 5);
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        add(surroundPanel,grid, -1);
        pack();
        show();
    }
    
    protected void doString() {
        // The panel and its listener registrations are made once here rather than on each view, so
        // the dialog never gets duplicate listeners from it.
        if (stringEditor == null) {
            stringEditor = new StringSearchPanel(this);
            addWindowListener(stringEditor);
            stringEditor.addMyActionListener(this);
        }
        viewPropertySearch(stringEditor);
    }
    
    protected void doFont() {
        if (fontEditor == null) {
            fontEditor = new SearchFontEditor();
            // This and the start values below are what a search uses if the user changes nothing.
            fontEditor.setValue(new Font("Dialog", Font.PLAIN, 12));
        }
        viewPropertySearch(fontEditor);
    }

    protected void doColor() {
        if (colorEditor == null) {
            colorEditor = new ColorEditor();
            colorEditor.setValue(Color.black);
        }
        viewPropertySearch(colorEditor);
    }

    protected void doCharacter() {
        if (characterEditor == null) {
            characterEditor = new CharacterEditor();
            characterEditor.setValue(new Character((char)0));
        }
        viewPropertySearch(characterEditor);
    }
    
    protected void doPoint() {
        if (pointEditor == null) {
            pointEditor = new PointEditor();
            pointEditor.setValue(new Point(0,0));
        }
        viewPropertySearch(pointEditor);
    }

    protected void doDimension() {
        if (dimensionEditor == null) {
            dimensionEditor = new DimensionEditor();
            dimensionEditor.setValue(new Dimension(0, 0));
        }
        viewPropertySearch(dimensionEditor);
    }

    protected void doCursor() {
        if (cursorEditor == null) {
            cursorEditor = new CursorEditor();
            cursorEditor.setValue(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        viewPropertySearch(cursorEditor);
    }

    protected void setSearchData(Object data) {
        searchData=data;
    }

    /**
     * Replaces only the document searched; the cast requires a VisajClassDocument, and dcontext
     * keeps the value from construction.
     */
    public void setData(Document doc){
        this.doc=(VisajClassDocument)doc;
    }
    
    /**
     * Returns the Document associated with this control centre for text input.
     * @return Document 
     */
    public Document getDocument() {
        return doc;
    }
    
    /**
     * Carries out the search using the data in the current editor window. If a property 
     * editor is used, the search will be for any bean that has that property value. If there 
     * is no current editor, or it contains no data, the search will not be carried out.
     */

    protected void doSearch() {
        // Returns with the dialog still open when there is no editor or its value is null;
        // otherwise the dialog is disposed before the search runs.
        Object data=null;
        if (currentEditor==null)
            return;
        if (currentEditor instanceof StringSearchPanel) {
            String str=((StringSearchPanel)currentEditor).getValue();
            if (str==null)
                return;
            else setSearchData (str);
        }
        else if (currentEditor instanceof PropertyEditor) {
            data=((PropertyEditor)currentEditor).getValue();
            if (data==null)
                return;
            else setSearchData(data);
        }
        // With no document the dialog is still closed but nothing is searched.
        if (doc != null && searchData != null) {
            dispose();
            goSearch();
        }
        else
            dispose();
    }
    
    protected void goSearch() {
        // Reuses the document's SearchFacility when getSearchFacility returns one, reconfiguring
        // it through setData; otherwise it creates one with the document and dcontext. The first
        // two flags are the checkbox states, and the third is true only for property searches.
        sfac=SearchFacility.getSearchFacility(doc);
        if (currentEditor instanceof StringSearchPanel) {
            // text must be found - find data in text
            boolean sens=stringEditor.getCaseSearch();
            boolean sub=stringEditor.getSubSearch();
            if (sfac != null)
                sfac.setData(sens, sub, false);
            if (sfac == null)
                sfac = new SearchFacility(doc, dcontext, sens, sub, false);
            // A String here, because doSearch stored the panel's text for this editor type.
            String search=(String)searchData;
            sfac.doSearch(search);
        }
        else { 
            // property must be found - find data in beans 
            if (sfac != null)
                sfac.setData(false, false, true);
            if (sfac == null)
                sfac = new SearchFacility(doc, dcontext, false, false, true);
            sfac.doAdvancedSearch(searchData);
        }
    }

    public Document getMyDocument() {
        return doc;
    }

    /**
     * @return the most recently created PropertySearch
     */
    public static PropertySearch getPropertySearch() {
        return propertySearch;
    }

    /**
     * Retrieves and returns the String in the default resource bundle specified by key.
     * @param key String
     * @return String from bundle with specified key
     */
    public static String localise(String key) {
        // Every label and item text in the dialog and its text panel is looked up here by key in
        // the bundle Repository returns.
        return Repository.getLocalBundle().getString(key);
    }
}
