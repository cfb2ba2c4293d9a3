package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.CollectionInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableChoice;

import java.awt.List;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class ListElf extends ComponentElf implements TranslatableChoice, CollectionInterface {

    /**
     * Explicitly specify Serial Version UID, so that interface changes
     * do not invalidate serialised objects.
     */
    static final long serialVersionUID = 5615711876545585391L;

    /** The items, kept besides the live List so they are saved with the elf */
    private Vector listItems;

    public ListElf() {
    }

    /**
     * Customizing tells the superclass, then takes a snapshot of the live List's items into
     * listItems, replacing any earlier contents; without a List the held items stay.
     * Un-customizing leaves listItems untouched.
     */
    public void setCustomized(boolean customized)
	 throws CantSerializeException
    {
	if (!customized) {
	    super.setCustomized(false);
	    return;
	}

	super.setCustomized(true);
	String[] items = getTRChoiceItems();
	if (items==null) return;
	if (listItems==null) {
	    listItems = new Vector();
	}
	else listItems.removeAllElements();

	for(int i=0; i<items.length; i++) listItems.addElement(items[i]);
    }

    /**
     * Items go into the live List when there is one, and into listItems, from which
     * initialiseObjectProperties puts them into a new List.
     */
    public void addItem(String text) {
	try {
	    List l = (List) getObject();
	    if (l!=null) {
		l.addItem(text);
	    }
	}
	catch (CreateObjectElfException e) {
	    // Object couldn't be created. Save as a customized object.
	}
	if (listItems==null) listItems = new Vector();
	listItems.addElement(text);
    }

    public void initialiseObjectProperties() {
	super.initialiseObjectProperties();
	// A null listItems means nothing is held back, so there is nothing to add.
	if (listItems==null) return;
	List l;
	try {
	    l = (List) getObject();
	    l.removeAll();
	    Enumeration e = listItems.elements();
	    while (e.hasMoreElements()) {
		// Held items replace those of the List, and duplicates are kept.
		l.add( (String) e.nextElement() );
	    }
	}
	catch (CreateObjectElfException e) {
	    e.printStackTrace();
	}
    }

    protected byte[] doSerializationToArray()
	throws IOException
    {
	byte[] b = super.doSerializationToArray();
	// Once serialised bytes exist, the items travel inside them, so the held copy is dropped to
	// keep them from being added twice.
	if (b!=null) listItems = null;
	return b;
    }
    /**
     * On deserialization, set us to un-customized status.
     */
    private void readObject( ObjectInputStream in ) 
	 throws IOException, ClassNotFoundException
    {
	try {
	    in.defaultReadObject();
	    setCustomized(false);
	}
	catch (CantSerializeException e) {
	    e.printStackTrace();
	}
    }

    // Interface TranslatableChoice Methods:

    public boolean hasTRChoiceItemsSet() {
	try {
	    // This is true only when the live List holds at least one item.
	    if ( ((List)getObject()).getItemCount() > 0) return true;
	}
	catch (CreateObjectElfException e) {
	    // Nothing to do if we can't create List.
	    e.printStackTrace();
	}
	return false;
    }

    public String[] getTRChoiceItems() {
	String[] items = null;
	try {
	    List l = (List) getObject();
	    items = new String[l.getItemCount()];
	    for (int i=0; i<items.length; i++) items[i] = l.getItem(i);
	}
	catch (CreateObjectElfException e) {
	    // Nothing to do if we can't create List.
	    e.printStackTrace();
	}
	// This stays null when the List object can't be created.
	return items;
    }

    public void clearItems() {
	try {
	    List l = (List) getObject();
	    if (l!=null) {
		l.removeAll();
	    }
	}
	catch (CreateObjectElfException e) {
	}
	if (listItems!=null) listItems.removeAllElements();
    }

    public void setTRChoiceItems(String[] items) {
	// A null array leaves the current items alone, while an empty array clears them all.
	if (items==null) return;
	clearItems();
	for (int i=0; i<items.length; i++) addItem(items[i]);
    }

    /* We intercept this method to generate addItem() calls.
     */
    public void generateDefineProperties(StringWriter out,
				    BufferedWriter  pout,
				    int indentLevel) {
	/* Only write addItems unless serialised - if customised we'll
	 * be adding them to the serialised object.
	 */
	if ( !isSerializedForCodeGen() && getTRChoiceItems()!=null && getTRChoiceItems().length>0 ) {
	    String varName = getVarName();
	    String[] items = getTRChoiceItems();
	    for (int i=0; i<items.length; i++) {
		try {
		    TemplateExpander.indent(out, indentLevel);
		    // For example, the item a"b gives the line list1.addItem( "a\"b" );
		    out.write(varName + ".addItem( \"");
		    // Escape the item so it stays a valid string literal.
		    out.write(items[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\" );");
		    pout.newLine();
		    pout.flush();
		}
		catch (Throwable e) {
		    e.printStackTrace();
		}
	    }
	}
	// Super's property code follows the addItem lines.
	super.generateDefineProperties(out, pout, indentLevel);
    }
}
