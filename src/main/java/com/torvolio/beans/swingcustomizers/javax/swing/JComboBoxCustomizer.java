/*
 * Bean customizer that edits a JComboBox's entries through an AWT list, a text field and Add,
 * Change and Remove buttons. setObject loads the list from the combo's model and ensures that
 * model is a DefaultComboBoxModel. Each later button action changes the list and the model at the
 * same index, keeping them in step, and fires a "model" property change. Picking a list row copies
 * it into the text field and enables Change and Remove.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.ListModel;

public class JComboBoxCustomizer extends Panel implements Customizer, ActionListener, ItemListener {
  List list;
  TextField text;
  Button add,remove, change;
  JComboBox target;
  
	public JComboBoxCustomizer () {
		super();
		setLayout(new BorderLayout());		
		Container container = new Panel();
		add(container,BorderLayout.EAST);
		container.setLayout(new SuperGridLayout(2,1,0,0,4,0));		
		container.add(add = new Button(localise("ChoiceCustAdd")));
		container.add(change = new Button(localise("ChoiceCustCng")));
		container.add(remove = new Button(localise("ChoiceCustRem")));			
		add(list = new List(), BorderLayout.CENTER);
		add(text = new TextField(), BorderLayout.SOUTH);			
		list.addItemListener(this);
		add.addActionListener(this);
		change.addActionListener(this);
		remove.addActionListener(this);
		text.addActionListener(this);
	}
    
	  public Dimension getPreferredSize() {
		return new Dimension(400, 250);		
	  }

	  public Dimension preferredSize() {
		return getPreferredSize();		
	  }

  /**
   * Must run before any button is used, since actionPerformed reads target. Each model element is
   * cast to String, so the combo must hold only strings.
   */
  public void setObject(Object object) {
  	int i;
	  Vector values = new Vector(1);
  	target = (JComboBox)object;
  	ListModel model = target.getModel();
  	int size = model.getSize();
  	for (i=0;i<size;i++) {
  		values.addElement(model.getElementAt(i));
  	}
  	for (i=0;i<values.size();i++) {
  	    list.addItem((String)values.elementAt(i));
  	}
  	// actionPerformed casts the model to DefaultComboBoxModel, so any other model is replaced by a
  	// new one with the same entries.
  	if (!(model instanceof DefaultComboBoxModel)) {
    	DefaultComboBoxModel defmodel = new DefaultComboBoxModel();
  	  	for (i=0;i<values.size();i++) {
  	  		defmodel.addElement((String)values.elementAt(i));
  	  	}
		target.setModel(defmodel);
  	}
 	enableButtons();  	
  }  
     
  public void actionPerformed (ActionEvent e) {      
  	int pos;
  	String str;

  	Object source = e.getSource();
  	DefaultComboBoxModel model = (DefaultComboBoxModel)target.getModel();
  	
  	if ((source == add) || (source == text)) {
  	  str = text.getText();
  	  // Empty text adds nothing and fires no property change.
  	  if (str.length()<1) return;
  	  list.addItem(str);
  	  list.select(list.getItemCount()-1);
  	  model.addElement(str);
  	}
  	else if (source == remove) {
  	  pos = list.getSelectedIndex();
  	  list.remove(pos);
  	  // Keeps a row selected at the same index, or the new last row when the end was removed:
  	  // removing index 2 of three rows selects index 1.
  	  if (pos >= list.getItemCount())  list.select(list.getItemCount()-1);
  	  else list.select(pos);			
	  model.removeElementAt(pos);
  	}
  	else if (source == change) {
  	  pos = list.getSelectedIndex();
  	  str = text.getText();
  	  if (str.length()<1) return;
  	  list.replaceItem(str, pos);
	  // Inserting after pos and then removing pos leaves the new string at pos: [a,b,c] with pos 1
	  // and "x" becomes [a,b,x,c], then [a,x,c].
	  model.insertElementAt(str,pos+1);
  	  model.removeElementAt(pos);
    }
  	// With null as the old value the event always fires; enableButtons then matches the buttons to
  	// the selection set above.
  	support.firePropertyChange("model", null, model);
  	enableButtons();
  }

  public void itemStateChanged(ItemEvent e) {		
	enableButtons();
	String str = list.getSelectedItem();
	// A null selection, as after deselecting, clears the field.
	text.setText(str==null ? "" : str);
  }  

  public void enableButtons() {	
  	int pos = list.getSelectedIndex();
  	remove.setEnabled(pos!=-1);
  	change.setEnabled(pos!=-1);
  }		

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    support.removePropertyChangeListener(listener);
  }

  /**
   * Field initializers run before the constructor body, so support exists before any listener can
   * be added.
   */
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  
  public String localise(String s) {
  	return Repository.getLocalBundle().getString(s);
  }

}
