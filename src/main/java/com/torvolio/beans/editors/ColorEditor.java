package com.torvolio.beans.editors;

import com.torvolio.ewt.ShowSelectorCommand;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * Custom editor for colour values: a choice of the named AWT colours and a button that opens the
 * colour selector, whose samples can be dragged onto a property. The text form is the colour's
 * localised name, or "red,green,blue" for other colours, which the choice shows as an extra
 * entry.
 *
 */
public class ColorEditor extends Panel implements PropertyEditor, ItemListener{
    // the named colours and their resource keys, in the same order
    private static final Color[] colors = {
	Color.white, Color.lightGray, Color.gray, Color.darkGray, Color.black,
	Color.red, Color.pink, Color.orange, Color.yellow, Color.green,
	Color.magenta, Color.cyan, Color.blue };
    private static final String[] colorKeys = {
	"colWhite", "colLightGray", "colGray", "colDarkGray", "colBlack",
	"colRed", "colPink", "colOrange", "colYellow", "colGreen",
	"colMagenta", "colCyan", "colBlue" };

    private Color color = Color.black;
    private Choice choice = new Choice();

    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public ColorEditor(){
	setLayout(new FlowLayout());
	for(int i = 0; i < colors.length; i++)
	    choice.addItem(localise(colorKeys[i]));
	choice.addItemListener(this);
	add(choice);
	Button selector = new Button(localise("ColorSelectorButton"));
	selector.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		ShowSelectorCommand.showColourDialog();
	    }
	});
	add(selector);
	showColor();
    }

    /**
     * Choosing the extra entry of an unnamed colour changes nothing.
     */
    public void itemStateChanged(ItemEvent e){
	int i = choice.getSelectedIndex();
	if(i >= 0 && i < colors.length)
	    changeColor(colors[i]);
    }

    private void changeColor(Color c){
	Color oldOne = color;
	color = c;
	showColor();
	support.firePropertyChange("", oldOne, color);
    }

    /**
     * Selects the colour's name, or an extra last entry with its text form.
     */
    private void showColor(){
	if(choice.getItemCount() > colors.length)
	    choice.remove(colors.length);
	int i = indexOf(color);
	if(i < 0){
	    choice.addItem(getAsText());
	    i = colors.length;
	}
	choice.select(i);
    }

    private static int indexOf(Color c){
	for(int i = 0; i < colors.length; i++)
	    if(colors[i].equals(c))
		return i;
	return -1;
    }

    public Object getValue(){
	return color;
    }

    /**
     * Null becomes black.
     */
    public void setValue(Object v){
	color = (v == null) ? Color.black : (Color)v;
	showColor();
    }

    public String getAsText(){
	int i = indexOf(color);
	if(i >= 0)
	    return localise(colorKeys[i]);
	return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
    }

    /**
     * Takes a colour's localised name or "red,green,blue", and notifies listeners.
     */
    public void setAsText(String s) throws IllegalArgumentException{
	for(int i = 0; i < colors.length; i++)
	    if(localise(colorKeys[i]).equals(s)){
		changeColor(colors[i]);
		return;
	    }
	int c1 = s.indexOf(',');
	int c2 = s.indexOf(',', c1 + 1);
	if(c1 < 0 || c2 < 0)
	    throw new IllegalArgumentException(s);
	try{
	    changeColor(new Color(Integer.parseInt(s.substring(0, c1).trim()),
				  Integer.parseInt(s.substring(c1 + 1, c2).trim()),
				  Integer.parseInt(s.substring(c2 + 1).trim())));
	}catch(Exception e){
	    throw new IllegalArgumentException(s);
	}
    }

    public String getJavaInitializationString(){
	return new StringBuffer("new java.awt.Color(").append(color.getRed()).append(",")
	    .append(color.getGreen()).append(",").append(color.getBlue()).append(")").toString();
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

    /**
     * @param propertyName The message key to be localised
     * @return The localised string.
     */
    public String localise(String propertyName)
    {
	return Repository.getLocalBundle().getString(propertyName);
    }
}
