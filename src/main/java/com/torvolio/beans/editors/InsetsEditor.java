/*
 * Edits a java.awt.Insets value through four text fields set out as a cross, and serves as both
 * the property editor and its own custom editor component. setValue fills the fields from a value.
 * When a field loses focus or Enter is pressed, doit rebuilds the value with only that side
 * changed, and changeInsets stores a new Insets and notifies listeners. setAsText reads back the
 * text that getAsText writes, relying only on where the '=' and ',' characters fall. setValue must
 * run before the other methods, since they all read the inset field.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
 * Custom editor for insets values.
 *
 */
public class InsetsEditor extends Panel implements PropertyEditor, FocusListener, ActionListener{
    /**
     * Current value; each change replaces it with a new object, so the old one can be passed to
     * listeners as the previous value.
     */
    private Insets inset;
    private TextField top = new TextField("0", 3);
    private TextField right = new TextField("0", 3);
    private TextField bottom = new TextField("0", 3);
    private TextField left = new TextField("0", 3);

    private Canvas canvas4;
    private Canvas canvas5;

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public InsetsEditor(){
	this.setLayout(new GridBagLayout());
	canvas4 = new Canvas();
	canvas4.setSize(new Dimension(0, 16));
	canvas5 = new Canvas();
	canvas5.setSize(new Dimension(0, 16));
	GridBagConstraints g = new GridBagConstraints();
	g.fill = GridBagConstraints.BOTH;
	// Each field spans two grid rows: top sits at column 1 row 0, left and right at columns 0 and
	// 2 row 1, and bottom at column 1 row 2, forming a cross around the centre.
	g.gridheight = 2;
	g.gridx = 1;
	g.gridy = 0;
	add(top, g, -1);
	g.gridx = 0;
	g.gridy = 1;
	add(left, g, -1);
	g.gridx = 1;
	g.gridy = 2;
	add(bottom, g, -1);
	g.gridx = 2;
	g.gridy = 1;
	add(right, g, -1);
	// The canvases take the two top corner cells at a fixed 16-pixel height with no fill, acting
	// as spacers.
	g.fill = GridBagConstraints.NONE;
	g.gridheight = 1;
	g.gridx = 0;
	g.gridy = 0;
	add(canvas4, g, -1);
	g.gridx = 2;
	add(canvas5, g, -1);

	// Both Enter and focus loss commit a field, so an edit applies even if the user tabs away
	// without pressing Enter.
	top.addActionListener(this);
	left.addActionListener(this);
	bottom.addActionListener(this);
	right.addActionListener(this);

	top.addFocusListener(this);
	left.addFocusListener(this);
	bottom.addFocusListener(this);
	right.addFocusListener(this);
    }


    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){
	doit(e);
    }

    public void actionPerformed(ActionEvent e){
	doit(e);
    }

    void doit(AWTEvent evt){
	// Starts from the stored sides so that only the field that raised the event changes; other
	// fields' uncommitted text is ignored.
	int l = inset.left;
	int t = inset.top;
	int r = inset.right;
	int b = inset.bottom;
	try{
	    if(evt.getSource() == top)
		t = Integer.parseInt(top.getText());
	    if(evt.getSource() == right)
		r = Integer.parseInt(right.getText());
	    if(evt.getSource() == bottom)
		b = Integer.parseInt(bottom.getText());
	    if(evt.getSource() == left)
		l = Integer.parseInt(left.getText());
	}catch(NumberFormatException e){
	    // unhandled number format exception - just don't update the set
	}
	// Runs even after a parse failure; the rebuilt Insets then equals the old one, and
	// PropertyChangeSupport fires nothing when old and new are equal and non-null.
	changeInsets(t, l, b, r);
    }


    private void changeInsets(int t, int l, int b, int r){
	Insets oldOne = inset;
	// A new object rather than changing the old one, so the previous value handed to listeners
	// stays intact.
	inset = new Insets(t, l, b, r);
	support.firePropertyChange("", oldOne, inset);
    }


    public Object getValue(){
	// Returns a copy, so callers cannot alter the stored value through the returned object.
	return new Insets(inset.top, inset.left, inset.bottom, inset.right);
    }


    public void setValue(Object v){
	// Keeps the given object itself; null becomes zero insets. No change event fires here.
	inset = (Insets)v;
	if(inset == null)
	    inset = new Insets(0, 0, 0, 0);
	top.setText(String.valueOf(inset.top));
	right.setText(String.valueOf(inset.right));
	bottom.setText(String.valueOf(inset.bottom));
	left.setText(String.valueOf(inset.left));
    }

    public String getAsText(){
	// Produces text such as "top = 5, left = 2, bottom = 0, right = 7" with localised labels;
	// setAsText reads the sides back in this same order.
	return new StringBuffer(localise("top")).append(" = ").append(inset.top)
           .append(", ").append(localise("left")).append(" = ").append(inset.left)
	    .append(", ").append(localise("bottom")).append(" = ").append(inset.bottom)
	    .append(", ").append(localise("right")).append(" = ").append(inset.right)
	       .toString();
    }

    public void setAsText(String s) throws IllegalArgumentException{
	int top = 0;
	int right = 0;
	int bottom = 0;
	int left = 0;
	// Each search starts where the previous one ended, so the labels are ignored and only the
	// order of the punctuation matters.
	int st1 = s.indexOf('=');
	int en1 = s.indexOf(',', st1);
	int st2 = s.indexOf('=', en1);
	int en2 = s.indexOf(',', st2);
	int st3 = s.indexOf('=', en2);
	int en3 = s.indexOf(',', st3);
	int st4 = s.indexOf('=', en3);
	int slen = s.length();
	if(st1 < 0 || en1 < 0 || st2 < 0 || en2 < 0 || st3 < 0 || en3 < 0 || st4 < 0)
	    throw new IllegalArgumentException(s);
	try{
	    // Each number starts two characters after its '=', skipping "= "; for "top = 5, left = 2,
	    // ..." top is the "5" before the first comma. Integer.parseInt rejects extra spaces, so
	    // the spacing must match getAsText exactly.
	    top = Integer.parseInt(s.substring(st1 + 2, en1));
	    left = Integer.parseInt(s.substring(st2 + 2, en2));
	    bottom = Integer.parseInt(s.substring(st3 + 2, en3));
	    // The last value runs to the end of the string.
	    right = Integer.parseInt(s.substring(st4 + 2, slen));
	    // changeInsets notifies listeners, then setValue refreshes the four fields from the new
	    // value.
	    changeInsets(top, left, bottom, right);
	    setValue(inset);
	}catch(Exception e){
	    // Any failure, whether a bad number or a substring out of range, is reported with the
	    // original text.
	    throw new IllegalArgumentException(s);
	}
    }

    public String getJavaInitializationString(){
	// Constructor arguments follow the Insets order: top, left, bottom, right.
	return new StringBuffer("new java.awt.Insets(").append(inset.top).append(",")
	    .append(inset.left).append(",").append(inset.bottom).append(",")
	    .append(inset.right).append(")")
           .toString();
    }


    /**
     * We cannot paint value in this limited version.
     */
    public boolean isPaintable(){
	return false;
    }

    /**
     * We cannot paint value in this limited version, this should
     * never be called.
     */
    public void paintValue(Graphics g, Rectangle bounds){
    }


    public String[] getTags(){
	return null;
    }


    /**
     * Returns an enlarged version of this object as the <tt>Custom</tt>
     * component. Since this is also the internal representation, it simply
     * returns itself.
     */
    public Component getCustomEditor(){
	return this;
    }


    /**
     * Indicates that this editor does in fact provide a custom editor
     * (from <tt>getCustomEditor()</tt>).
     */
    public boolean supportsCustomEditor(){
	return true;
    }


    /**
     * Attach the property change support object to us so we don't have
     * to do it ourselves.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl){
	support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl){
	support.removePropertyChangeListener(pcl);
    }



    /**
     * @param propertyName The message key to be localised
     * @return The localised string.
     */
    public String localise(String propertyName)
    {
	return Repository.getLocalBundle().getString(propertyName);
    }
}
