package com.torvolio.beans.editors;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * Custom editor for character values. The text form is the character itself, or \\uXXXX for
 * one that cannot be typed (a control character).
 *
 */
public class CharacterEditor extends Panel implements PropertyEditor, ActionListener, FocusListener{
    private Character character = new Character(' ');
    private TextField field = new TextField(6);

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public CharacterEditor(){
	setLayout(new FlowLayout());
	add(field);
	field.addActionListener(this);
	field.addFocusListener(this);
    }

    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){
	doit();
    }

    public void actionPerformed(ActionEvent e){
	doit();
    }

    /**
     * Text that is not one character keeps the previous value.
     */
    void doit(){
	try{
	    setAsText(field.getText());
	}catch(IllegalArgumentException e){
	    field.setText(getAsText());
	}
    }

    public Object getValue(){
	return character;
    }

    /**
     * Null becomes a space.
     */
    public void setValue(Object v){
	if(v == null)
	    v = new Character(' ');
	character = (Character)v;
	field.setText(getAsText());
    }

    public String getAsText(){
	char c = character.charValue();
	if(c < 32)
	    return unicode(c);
	return String.valueOf(c);
    }

    /**
     * Takes one character or \\uXXXX, and notifies listeners.
     */
    public void setAsText(String s) throws IllegalArgumentException{
	char c;
	if(s.length() == 1)
	    c = s.charAt(0);
	else if(s.length() == 6 && s.startsWith("\\u")){
	    try{
		c = (char)Integer.parseInt(s.substring(2), 16);
	    }catch(NumberFormatException e){
		throw new IllegalArgumentException(s);
	    }
	}else
	    throw new IllegalArgumentException(s);
	Character oldOne = character;
	character = new Character(c);
	support.firePropertyChange("", oldOne, character);
    }

    /**
     * A char literal, e.g. 'a', '\'' or '\n'; other control characters as unicode escapes.
     */
    public String getJavaInitializationString(){
	char c = character.charValue();
	switch(c){
	case '\'':
	    return "'\\''";
	case '\\':
	    return "'\\\\'";
	case '\n':
	    return "'\\n'";
	case '\r':
	    return "'\\r'";
	}
	return "'" + (c < 32 ? unicode(c) : String.valueOf(c)) + "'";
    }

    private static String unicode(char c){
	String hex = Integer.toHexString(c);
	return "\\u" + "0000".substring(hex.length()) + hex;
    }

    public boolean isPaintable(){
	return false;
    }

    public void paintValue(Graphics g, Rectangle bounds){
    }

    public String[] getTags(){
	return null;
    }

    /**
     * The editor is its own custom editor.
     */
    public Component getCustomEditor(){
	return this;
    }

    public boolean supportsCustomEditor(){
	return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl){
	support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl){
	support.removePropertyChangeListener(pcl);
    }
}
