/*
 * Asks, in a modal dialog, whether to remove every interface method or leave them, using two
 * grouped checkboxes with Continue and Cancel. One shared dialog, parented to ErrorDialog's
 * default frame, is created lazily and reused. Callers call ask, which blocks, then read the
 * static state with getData. Continue stores the checked choice; Cancel stores CANCEL.
 */
package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.Separator;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InterfaceMethodRemove2 extends CentredDialog implements ActionListener
{
  protected Panel buttonPanel;
  protected Label topLabel;
  protected Label topLabel2;
  protected Button continueButton;
  protected Button cancelButton;
  protected Checkbox removeAll;
  protected Checkbox leaveMethods;
  protected CheckboxGroup group;
  
  public static final int CANCEL = -1, REMOVE_ALL = 1,  LEAVE_METHODS = 2;
  
  /**
   * Starts as REMOVE_ALL and keeps the last result between uses.
   */
  public static int state = REMOVE_ALL;
  
  protected static InterfaceMethodRemove2 thisDialog;
  
  protected GridBagConstraints grid;
  protected Insets insets;
  
  protected Separator separator;
  protected Separator separator2;
  
  private InterfaceMethodRemove2(Frame parent)
  {
    super(parent,true);
   
    setTitle(localise("Interface.methodRemoveDlg2"));
   
   	setLayout(new GridBagLayout());
    
    grid = new GridBagConstraints();

    topLabel = new Label(localise("Interface.removeMethods2_1"));
    topLabel2 = new Label(localise("Interface.removeMethods2_2"));
    continueButton = new Button(localise("Interface.continueButton"));
    cancelButton = new Button(localise("Interface.cancelButton"));
    removeAll = new Checkbox(localise("Interface.removeAll"));
    leaveMethods = new Checkbox(localise("Interface.leaveMethods"));
    buttonPanel = new Panel();
    group = new CheckboxGroup();
    
    // GridBagLayout clones the constraints, and their insets, on each add, so later edits to this
    // shared Insets only reach later components: topLabel gets top 5, the rest top 0, and
    // leaveMethods onward get bottom 5.
    insets = new Insets(5,5,0,5);
    
    separator = new Separator();
    separator2 = new Separator();
    
    removeAll.setCheckboxGroup(group);
    leaveMethods.setCheckboxGroup(group);
    
 		grid.gridx = 0;
 		grid.gridy = 0;
    	grid.weightx = 1;
    	grid.weighty = 1;
 		grid.gridwidth = 1;
 		grid.gridheight = 1;
 		grid.anchor = GridBagConstraints.WEST;
    	grid.insets = insets;
    	
    add(topLabel,grid);
    
    insets.top = 0;
    grid.gridy = 1;
    
    add(topLabel2,grid);
    
    grid.gridy = 2;
    // Only the two separators fill horizontally to span the dialog; other rows keep their natural
    // width, anchored west until the button panel, which is centred.
    grid.fill = GridBagConstraints.HORIZONTAL;
    
    add(separator2,grid);
    
    grid.fill = GridBagConstraints.NONE;
   
    grid.gridy = 3;

    add(removeAll,grid);
    
    grid.gridy = 4;
    insets.bottom = 5;
    
   	add(leaveMethods,grid);

    buttonPanel.setLayout(new BorderLayout());
    
   	buttonPanel.add(continueButton,"Center");
   	buttonPanel.add(cancelButton,"East");
   	
   	grid.fill = GridBagConstraints.HORIZONTAL;
   	
   	grid.gridy = 5;
   	
    add(separator,grid);
    
    grid.gridy = 6;
    grid.fill = GridBagConstraints.NONE;
    grid.anchor = GridBagConstraints.CENTER;
    
   	add(buttonPanel,grid);

	// Removal is preselected to match the initial state; the dialog is reused, so later showings
	// keep whichever checkbox was last chosen.
	group.setSelectedCheckbox(removeAll);
    continueButton.addActionListener(this);
    cancelButton.addActionListener(this);
    
    pack();
  }
  
  public void actionPerformed(ActionEvent e)
	  {
	  	if(e.getSource().equals(continueButton))
	    {
	    	// The checkbox state is read before dispose.
	    	setData();
	    	dispose();
	    }
	    
	  	if(e.getSource().equals(cancelButton))
	  	{
	  		state = CANCEL;
	  		dispose();
	  	}
	  }

  public static void ask()
  {
    getMe().show();
  }
  
  private static InterfaceMethodRemove2 getMe()
  {
    if(thisDialog == null) thisDialog = new InterfaceMethodRemove2(ErrorDialog.getDefaultFrame());
    return thisDialog;
  }
  
  public static int getData()
  {
    return state;
  }
  
  /**
   * Both checkboxes share one group, so at most one is on; if neither is, state keeps its previous
   * value.
   */
  private void setData()
  {
  	if(removeAll.getState())
  		state = REMOVE_ALL;
  	
  	if(leaveMethods.getState())
  		state = LEAVE_METHODS;
  }

 public static String localise(String key)
  	{
  		return Repository.getLocalBundle().getString(key);
  	}
}
