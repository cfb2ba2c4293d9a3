/*
 * Asks a modal yes/no question about removing interface methods. One shared dialog, parented to
 * ErrorDialog's default frame, is created lazily and reused. Callers call ask, which blocks while
 * the dialog is open, then read the answer with askYESNO. The answer lives in a static flag that
 * only the two buttons change.
 */
package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class InterfaceMethodRemove extends CentredDialog implements ActionListener
{
  protected Label topLabel;
  protected Button yesButton;
  protected Button noButton;
  
  /**
   * Starts true and keeps the last answer between uses.
   */
  public static boolean yesno = true;
  
  protected static InterfaceMethodRemove thisDialog;
  
  private InterfaceMethodRemove(Frame parent)
  {
    super(parent,true);
   
   setTitle(localise("Interface.methodRemoveDlg"));
   
   setLayout(new DlogTemplateLayout());

   topLabel = new Label(localise("Interface.removeMethods"));
   yesButton = new Button(localise("YesButton"));
   noButton = new Button(localise("NoButton"));

   add(topLabel);
   add(yesButton);
   add(noButton);
   
   yesButton.addActionListener(this);
   noButton.addActionListener(this);
   
   pack();
  }
  
  public void actionPerformed(ActionEvent e)
	  {
	  	if(e.getSource().equals(yesButton))
	    {
	    	yesno = true;
	      dispose();
	    }
	      
	  			
	  	if(e.getSource().equals(noButton))
	    {
	      yesno = false;
	      dispose();
	    }
	  }

  public static void ask()
  {
    // Show blocks on this modal dialog until a button disposes it, so askYESNO called afterwards
    // reads the new answer.
    getMe().show();
  }
  
  private static InterfaceMethodRemove getMe()
  {
    if(thisDialog == null) thisDialog = new InterfaceMethodRemove(ErrorDialog.getDefaultFrame());
    return thisDialog;
  }
  
  public static boolean askYESNO()
  {
    return yesno;
  }

 public static String localise(String key)
  	{
  		return Repository.getLocalBundle().getString(key);
  	}
}
