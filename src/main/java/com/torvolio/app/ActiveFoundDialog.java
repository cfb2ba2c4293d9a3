/*
 * Shows a non-modal list of search results, one row per object key in storeHash: a button with the
 * object's name and image, and a read-only text area with its class, its method and its properties
 * from propertiesTable. The dialog listens to the ElfCollection held by each storeHash value. When
 * any of them changes, it stops listening and asks the SearchFacility to rerun the plain or
 * advanced search. A result button stores its object as the selection and notifies the search
 * facility. Close clears the selection, stops listening and disposes the dialog. Each dialog
 * constructed is added to a static list.
 */
package com.torvolio.app;

import com.torvolio.diamonds.DrawnButton;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionEvent;
import com.torvolio.docstruct.ElfCollectionListener;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.editor.SearchFacility;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This dialog implements a dynamic view of the objects that are affected
 * by the most recent search command.
 */
public class ActiveFoundDialog extends Dialog implements ActionListener, ElfCollectionListener 
{
	protected Panel panel1;
	protected ScrollPane scrollPane1;
	protected Panel panel2;
	protected Button cancelButton;
	protected Panel outputPanel;
	protected Label titleLabel;
	/**
	 * Maps each result button built by the latest rebuild to the ObjectElf it shows, so
	 * actionPerformed can resolve a click.
	 */
	protected Hashtable actionHash;
	protected ObjectElf selected;
	protected SearchFacility searchCommand;
	protected Hashtable storeHash;
	protected boolean advancedSearch;
	protected Document doc;
	protected ActiveFoundDialog activeFound;
	protected Hashtable propertiesTable;
	/**
	 * Created on the first construction; until then getActiveFoundDialogs returns null.
	 */
	static Vector registeredDialogs;
	static final long serialVersionUID = 4571900819821265069L;
	
	/**
	 * Dialogs built with the four-argument constructor keep searchCommand null, which is why
	 * actionPerformed and elfCollectionChanged check it.
	 */
	public ActiveFoundDialog(Frame parent, Hashtable storeHash, Hashtable propertiesTable, SearchFacility find, boolean advanced)
	{
		// The full build, population and show happen inside the four-argument constructor, so
		// searchCommand and advancedSearch are still unset while the dialog is first shown.
		this(parent,localise("Search.results"),storeHash,propertiesTable);
		
		searchCommand = find;
		advancedSearch = advanced;
	}
	
	public ActiveFoundDialog(Frame parent,String title,Hashtable storeHash,Hashtable propertiesTable)
	{
		super(parent,title,false);
		
		setLayout(new BorderLayout());
		
		this.storeHash = storeHash;
		this.propertiesTable = propertiesTable;

		registerDialog(this);
		
		panel1= new Panel();
		panel1.setLayout(new GridBagLayout());
		
		SuperGridLayout layout1;
		
		scrollPane1= new ScrollPane();
		scrollPane1.setSize(350,200);
		
		outputPanel= new Panel();
		layout1 = new SuperGridLayout();
		
		// With two columns, each button and the text area added after it fill one row.
		layout1.setColumns(2);
		
		outputPanel.setLayout(layout1);
		outputPanel.setSize(10,10);
		
		scrollPane1.add(outputPanel,"Center");
		
		panel2 = new Panel();
		cancelButton = new Button(localise("closeButton"));
		
		panel2.add(cancelButton);
		
		titleLabel = new Label(localise("Search.found.label"));
		
		// The scroll pane goes in grid row 1 and the button panel in row 2; titleLabel is added
		// with no constraints, so GridBagLayout applies its defaults to it.
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		
		panel1.add(scrollPane1,c);
		
		c.gridy = 2;
		
		panel1.add(panel2,c);
		
		panel1.add(titleLabel);
		
		add(panel1,"Center");
		
		// Filling the rows before pack lets the dialog size itself to the results.
		addItemstoDisplay(this.storeHash);
		
		cancelButton.addActionListener(this);
		
		pack();
		show();
	}
	
	/**
	 * Replaces both tables and the search mode, then rebuilds every row from the new storeHash.
	 */
	public void setData(Hashtable storeHash,Hashtable propertiesTable, boolean advanced)
	{
		this.storeHash = storeHash;
		this.propertiesTable = propertiesTable;
		this.advancedSearch = advanced;
		
		refreshButtonPanel();
	}
	
	public void setDocument(Document doc)
	{
		this.doc = doc;
	}
	
	public Document getMyDocument()
	{
		return doc;
	}
	
	public void refreshButtonPanel()
	{
		outputPanel.removeAll();

		addItemstoDisplay(storeHash);
		
		outputPanel.invalidate();
		// Invalidate only marks the panel; validating its parent, the scroll pane, performs the
		// layout of the new rows.
		outputPanel.getParent().validate();
	}
	
	protected void addItemstoDisplay(Hashtable storeHash)
	{
		// The pairing below relies on keys() and elements() of the same unchanged Hashtable
		// walking it in the same order, so each key meets its own value; each value is cast both
		// to AWTGranuleMethod and to MethodInfo.
		Enumeration objects = storeHash.keys();
		Enumeration methodInfos = storeHash.elements();
		
		// Attempt to track any changes to the ElfCollections.
		Enumeration ef = storeHash.elements();
		
		while(ef.hasMoreElements())
		{
			AWTGranuleMethod g = (AWTGranuleMethod)ef.nextElement();
			
			ElfCollection c = (ElfCollection)g.getData();
			// Removing before adding keeps repeated rebuilds from registering this dialog twice on
			// the same collection.
			c.removeElfCollectionListener(this);
			c.addElfCollectionListener(this);
		}
		
		// A fresh table drops the buttons of the previous rebuild, which were removed from the
		// panel.
		actionHash = new Hashtable(); // Reset the action hash.
		
		while(objects.hasMoreElements())
		{
			ObjectElf o = (ObjectElf)objects.nextElement();
			MethodInfo info = (MethodInfo)methodInfos.nextElement();
			
			DrawnButton b = new FlexiButton(o.getVarName(),o.getImage(),9);
			
			b.addActionListener(this);
			
			outputPanel.add(b);
			
  			actionHash.put(b,o);
			
  			// Every key needs a Vector of Strings in propertiesTable; a missing entry makes size()
  			// fail with a NullPointerException.
  			Vector propertiesVector = (Vector)propertiesTable.get(o);
  			
  			int length = propertiesVector.size();
  			
			// One row each for Class and Method, plus one per property: three properties give 5
			// rows.
			TextArea tFound = new TextArea("",2+length,40,TextArea.SCROLLBARS_NONE);
			
			tFound.setEditable(false);
				
			tFound.append(new StringBuffer("Class\t\t: ").append(o.getLongClassName()).append("\n").toString());
				
			tFound.append(new StringBuffer("Method\t\t: ").append(info.getName()).append("\n").toString());
	
			// One property prints "Property  : x" and stops; three print "Properties : a", then ":
			// b", then ": c" with no trailing newline; an empty vector adds no property lines.
			for(int j=0;j<length;j++)
			{
				if((j==0) && (length>1))
					tFound.append(new StringBuffer("Properties\t: ").append((String)propertiesVector.elementAt(j)).append("\n").toString()); // first one
				else
				{
					if((j==length-1) && (length==1))
					{
						tFound.append(new StringBuffer("Property  \t: ").append((String)propertiesVector.elementAt(j)).toString()); // only one
						break;
					}
					
					if (j==length-1)
						tFound.append(new StringBuffer("\t\t: ").append((String)propertiesVector.elementAt(j)).toString()); // last one
					else
						tFound.append(new StringBuffer("\t\t: ").append((String)propertiesVector.elementAt(j)).append("\n").toString());
				}
			}
			 
			outputPanel.add(tFound);
		}
	}
	
	/**
	 * Capture button events.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource().equals(cancelButton))
		{
			setSelected(null);
			
			removeElfListeners();
			
			dispose();
		}
		else
		{
			// Any source other than Close is a result button; the selection is set before
			// searchCommand is notified.
			setSelected((ObjectElf)actionHash.get(ae.getSource()));
			
			if(searchCommand != null)
				searchCommand.selected();
		}
	}
	
	/**
	 * Provide the selected Object for topical reflection.
	 * @param o the selected object, or null
	 */
	public void setSelected(ObjectElf o)
	{
		selected = o;
	}

	public ObjectElf getSelected()
	{
		return selected;
	}

	/**
	 * Used to retrieve information from properties file.
	 * @param key the key to lookup.
	 * @return the String associated with the key.
	 * @see com.torvolio.util.Repository 
	 */
	public static String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
	
	public void elfCollectionChanged(ElfCollectionEvent e)
	{
		// Listening stops first, even when there is no search to rerun, so later changes do not
		// trigger repeated redos.
		removeElfListeners();
		
		if(searchCommand == null)
			return;
		
		if(advancedSearch)
		{
			searchCommand.redoAdvancedSearch();
			return;
		}
		else
			searchCommand.redoSearch();
	}
	
	private void removeElfListeners()
	{
		Enumeration ef = storeHash.elements();
		
		while(ef.hasMoreElements())
		{
			AWTGranuleMethod g = (AWTGranuleMethod)ef.nextElement();
			
			ElfCollection c = (ElfCollection)g.getData();
			c.removeElfCollectionListener(this);
		}
	}
	
	private void registerDialog(ActiveFoundDialog d)
	{
		if(registeredDialogs == null) 	
			registeredDialogs = new Vector();
	
		registeredDialogs.addElement(d);
	}
	
	/**
	 * Returns a copy of the list as an array, so callers cannot change the registry through it.
	 */
	public static ActiveFoundDialog[] getActiveFoundDialogs()
	{
		if(registeredDialogs == null) return null;
		
		ActiveFoundDialog[] result = new ActiveFoundDialog[registeredDialogs.size()];
		
		registeredDialogs.copyInto(result);
	
		return result;
	}
}
