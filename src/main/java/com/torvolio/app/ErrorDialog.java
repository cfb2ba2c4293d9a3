/*
 * Shows a modal message dialog with a severity icon and an OK button. The static reportError
 * helpers fill a MessageFormat pattern and pass the text to reportErrorText. That method looks for
 * the nearest visible Frame among the component's ancestors, falls back to the default frame, then
 * builds and shows the dialog. When no default frame was set, a bare Frame is created on first
 * use.
 */
package com.torvolio.app;

import com.torvolio.diamonds.FlexiButton;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

/**
 * The purpose of this class is to provide a means of displaying
 * exceptions or error messages to the User. If no Frame is supplied
 * to the method invocation, the default frame, which if unset is a dummy
 * Frame will be used.
 */
public class ErrorDialog extends CentredDialog implements ActionListener
{
	static final long serialVersionUID = -7346923292128215087L;

	Button okButton;
	FlexiButton imgButton;
	
	private static Frame defaultFrame;
  
  public ErrorDialog(Frame parent, String text, ErrorSeverity severity)
    {
  		// The dialog title is the severity's string form.
  		super(parent,severity.toString(),true);
  		
  		setBackground(JDColours.getWindowBG());
  		
  		Image im = null;
  		
  		int maxLen = 0;
  		
  		// Find longest word.
  		StringTokenizer tok = new StringTokenizer(text);
  		
  		while(tok.hasMoreTokens())
  		{
  			String word = tok.nextToken();
  			
  			if(word.length() > maxLen) 
  				maxLen = word.length();
  		}
  		
  		if(maxLen < 35) 
  			maxLen = 35; // min
  		
      // The height is fixed at 8 rows whatever the text length.
      TextComponent t = new TextArea(text, 8, maxLen, TextArea.SCROLLBARS_NONE);
      t.setEditable(false);
      
    	if(imgButton == null) 
    		imgButton = new FlexiButton();
      
      // Three separate checks pick the icon; a severity equal to none of them leaves im null.
      if(severity.equals(ErrorSeverity.ERROR)) 
      	im = JDImages.getImage("errorIcon.gif",imgButton);
      
      if(severity.equals(ErrorSeverity.WARNING)) 
      	im = JDImages.getImage("warnIcon.gif",imgButton);
      
      if(severity.equals(ErrorSeverity.INFO)) 
      	im = JDImages.getImage("infoIcon.gif",imgButton);
      
      imgButton.setUpImage(im);
      imgButton.setDownImage(im);
      
      okButton = new Button(" "+localise("OKButton")+" ");
      
      imgButton.setShadowType(FlexiButton.NO_SHADOW);
      
      DlogTemplateLayout layout = new DlogTemplateLayout();
      Container cont = new Panel();
      Container panel = new Panel();
      
    	panel.add(imgButton);
    	panel.add(t);
    	
      cont.setLayout(layout);
      
      add("Center", cont);
      
      cont.add(panel);
      cont.add(okButton);
      
      okButton.addActionListener(this);
      
      // The dialog is packed, laid out, and packed again, so its final size comes from the
      // validated layout of the nested panels.
      pack();
      
      invalidate();
      validate();
      
      pack();
		}

  	public void onOK()
  	{
  		dispose();
  	}
  
  	public void actionPerformed(ActionEvent e)
  	{
  		if(e.getSource()==okButton)
  			onOK();
  	}

  	public static void reportError(Component comp,String text,ErrorSeverity severity)
  	{
  		reportError(comp,text,null,severity);
  	}

	public static void reportError(Component comp, String errorText, Object value1, ErrorSeverity severity)
	{
		reportError(comp, errorText, value1, null, severity);
	}
	
	/**
	 * Fills {0} and {1} of the pattern, with null arguments shown as "Null": "Cannot open {0}"
	 * with "a.txt" gives "Cannot open a.txt", and with null gives "Cannot open Null".
	 */
	public static String getErrorText(String errorText, Object value1, Object value2)
	{
		return MessageFormat.format(errorText, value1 == null ? "Null" : value1, value2 == null ? "Null" : value2);
	}
	
	public static void reportError(Component comp, String errorText, Object value1, Object value2,
		ErrorSeverity severity)
	{
		String message = getErrorText(errorText, value1, value2);
		
		reportErrorText(comp, message, severity);
	}

  	public static void reportErrorText(Component comp, String message, ErrorSeverity severity)
  	{
		if(VisajBaseProperties.getDumpExceptions())
		{
			// When the property is set, prints the caller's stack trace to standard error before
			// the dialog appears.
			Thread.dumpStack();
		}
		
  		Frame frame = null;
  		Component next =  comp;
  		
  		// Walks up the parent chain and takes the first Frame that is visible; hidden frames are
  		// skipped and the walk goes on upward.
  		while (next != null)
  		{
  			if(next instanceof Frame)
  			{
  				if(next.isVisible())
  				{
		  			frame = (Frame)next;
		  			break;
  				}
  			}
  			
  			next = next.getParent();
  		}
		
		if (frame == null) 
			frame= ErrorDialog.getDefaultFrame();
		
		if (frame != null)
		{
			ErrorDialog d = new ErrorDialog(frame, message, severity);
			
			// The dialog is modal, so show blocks until OK is pressed.
			d.show();
		}
		else
			System.err.println(message);
	}
	
	/**
	 * Creates the fallback Frame lazily; this class never shows it.
	 */
	public static Frame getDefaultFrame()
	{
		if (defaultFrame == null)
			defaultFrame= new Frame();
			
		return defaultFrame;
	}
	
	public static void setDefaultFrame(Frame frame)
	{
		defaultFrame = frame;
	}	
	
   public static String localise(String key)
  	{
  		return Repository.getLocalBundle().getString(key);
  	}
}
