package com.torvolio.elf.java.lang;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * The editing component for a property editor that has no custom editor of its own: a choice of
 * the editor's tags when it has any, otherwise a text field edited through getAsText and
 * setAsText. Text the editor rejects is put back to the editor's current text.
 */
public class GenericCustomEditor extends Panel implements PropertyChangeListener
{
    static final long serialVersionUID = 8215440337641226373L;

    private PropertyEditor pe;
    private Choice choice;
    private TextField field;

    public GenericCustomEditor(PropertyEditor pe)
    {
	this.pe = pe;
	setLayout(new BorderLayout());
	String[] tags = pe.getTags();
	if (tags != null) {
	    choice = new Choice();
	    for (int i = 0; i < tags.length; i++)
		choice.addItem(tags[i]);
	    choice.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    setText(choice.getSelectedItem());
		}
	    });
	    add(choice, "Center");
	} else {
	    field = new TextField(20);
	    field.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setText(field.getText());
		}
	    });
	    field.addFocusListener(new FocusAdapter() {
		public void focusLost(FocusEvent e) {
		    setText(field.getText());
		}
	    });
	    add(field, "Center");
	}
	showValue();
	pe.addPropertyChangeListener(this);
    }

    /**
     * Passes the text to the editor, unless it is already the editor's text.
     */
    protected void setText(String text)
    {
	String old = pe.getAsText();
	if (text == null || text.equals(old))
	    return;
	try {
	    pe.setAsText(text);
	} catch (IllegalArgumentException e) {
	    showValue();
	}
    }

    protected void showValue()
    {
	String text = pe.getAsText();
	if (choice != null) {
	    if (text != null)
		choice.select(text);
	} else {
	    field.setText(text == null ? "" : text);
	}
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
	showValue();
    }
}
