package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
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
 * Custom editor for point values.
 *
 */
public class PointEditor extends Panel implements PropertyEditor, ActionListener, FocusListener{
    private Point point;
    private TextField xField = new TextField("0", 3);
    private TextField yField = new TextField("0", 3);

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * The label texts come from Repository's bundle, so the bundle must be available when the
     * editor is constructed.
     */
    public PointEditor(){
	this.setLayout(new FlowLayout());
	add(new Label(localise("xCoord")));
        add(xField);
        add(new Label(localise("yCoord")));
	add(yField);
	xField.addActionListener(this);
	yField.addActionListener(this);
        xField.addFocusListener(this);
	yField.addFocusListener(this);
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
     * Both fields are read on every event. A field that does not hold an integer keeps the
     * previous coordinate instead of failing. That fallback reads point, so setValue must have
     * been called first.
     */
    void doit(){
	int x = 0;
	int y = 0;
	try{
	    x = Integer.parseInt(xField.getText());
	}catch(NumberFormatException e){
	    // keep the previous coordinate
	    x = point.x;
	}
	try{
	    y = Integer.parseInt(yField.getText());
	}catch(NumberFormatException e){
	    // keep the previous coordinate
	    y = point.y;
	}
	changePoint(x, y);
    }


    /**
     * PropertyChangeSupport skips the event when the new Point equals the old one, so committing
     * an unchanged value notifies nobody.
     */
    private void changePoint(int x, int y){
	Point oldOne = point;
	point = new Point(x, y);
	support.firePropertyChange("", oldOne, point);
    }


    /**
     * This hands out a copy, and the stored Point is not exposed.
     */
    public Object getValue(){
	return new Point(point);
    }


    /**
     * Null becomes (1, 1). Any other value is stored as the caller's Point object itself.
     */
    public void setValue(Object v){
	if(v == null)
	    v = new Point(1, 1);
	point = (Point)v;
	xField.setText(String.valueOf(point.x));
	yField.setText(String.valueOf(point.y));
    }


    public String getAsText(){
	return new StringBuffer(localise("littleXCoord")).append(" = ").append(point.x)
	    .append(", ").append(localise("littleYCoord")).append(" = ").append(point.y)
	    .toString();
    }


    /**
     * x is read after the first '=' and y after the second, each after exactly one more character.
     * For example, "x = 3, y = 7" gives (3, 7). The label text is not checked.
     */
    public void setAsText(String s) throws IllegalArgumentException{
	int x = 0;
	int y = 0;
	int st1 = s.indexOf('=');
	int en1 = s.indexOf(',', st1);
	int st2 = s.indexOf('=', en1);
	int slen = s.length();
	if(st1 < 0 || en1 < 0 || st2 < 0)
	    throw new IllegalArgumentException(s);
	try{
	    x = Integer.parseInt(s.substring(st1 + 2, en1));
	    y = Integer.parseInt(s.substring(st2 + 2, slen));
	    changePoint(x, y);
	    setValue(point);
	}catch(Exception e){
	    throw new IllegalArgumentException(s);
	}
    }
    
    public String getJavaInitializationString(){
	return new StringBuffer("new java.awt.Point(").append(point.x).append(",")
	    .append(point.y).append(")")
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
