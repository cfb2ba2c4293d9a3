/*
 * Edits one ColumnData through a three-row panel of title text field, type combo box and resizable
 * check box. Every widget listener writes its part directly into the shared value object and then
 * calls the columnEdited hook, so no separate commit step is needed. setValue swaps in another
 * ColumnData and loads the widgets from it. columnChanged passes value, as the event source, to
 * the first registered watcher.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColumnDataComponent extends JPanel
{
	static final long serialVersionUID = 8269571546110631326L;
	transient JTextField  tfTitle;
	transient JComboBox<String>   cbTypes;
	transient JCheckBox   cbResizable;
	/**
	 * Listeners used by columnChanged; the vector is created on first registration and, like the
	 * widgets, is left out of the serialized form.
	 */
	private transient Vector watchers;

	/**
	 * Parallel to types: combo index i maps to clsTypes[i], so choosing "Double" (index 2) stores
	 * Double.class; both arrays must keep the same order.
	 */
	Class[] clsTypes = {	String.class,
							Long.class,
							Double.class};
	String[] types = {  "String",
						"Long",
						"Double"}; 
  ColumnData value = new ColumnData();

	public ColumnDataComponent()
	{
		super();
		GridLayout dl = new GridLayout(  );
		// Three rows and the default zero columns give one column, so the widgets stack
		// vertically.
		dl.setRows( 3 );
		this.setLayout( dl );
		
		tfTitle = new JTextField();
		tfTitle.setColumns( 5 );
		tfTitle.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e_ )
				{
					value.title = tfTitle.getText();
          columnEdited();
				}
			}
		);
		cbTypes = new JComboBox<String>( types );
		cbTypes.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e_ )
				{
					int choice = cbTypes.getSelectedIndex();
					// getSelectedIndex returns -1 when nothing is selected, and clsTypes[-1] would
					// throw.
					if ( choice >= 0 )
					{
						value.type = clsTypes[ choice ];
						columnEdited();
					
					}
				}
			}
		);
		cbResizable = new JCheckBox();
		cbResizable.setText( "" );
		cbResizable.setHorizontalAlignment( JCheckBox.CENTER );
		cbResizable.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e_ )
				{
					value.resizable = cbResizable.isSelected();
					columnEdited();
				}
			}
		);
		this.add( tfTitle, null, -1 );
		this.add( cbTypes, null, -1 );
		this.add( cbResizable, null, -1 );
	}
	
	public void setValue( ColumnData item )
	{
		// Keeps the caller's object itself, so later widget edits change that object in place.
		value = item;
		tfTitle.setText( value.title );
		// If item.type is none of the three classes, no index matches and the combo keeps its
		// previous selection.
		for ( int i = 0 ; i < clsTypes.length ; i++ )
		{
			if ( clsTypes[ i ].equals( item.type ) )
			{
				cbTypes.setSelectedIndex( i );
			}
		}
		cbResizable.setSelected( value.resizable );
	}
	
	public ColumnData getValue( )
	{
    return value;
	}

  // Hook called after the title, type or resizable flag was edited; does nothing here.
  protected void columnEdited()
  {
  }

	public void columnChanged()
	{
    // Only the element at index 0 is called, cast to ActionListener; with no watchers nothing
    // happens.
    if ( watchers != null && !watchers.isEmpty() )
    {
      ((ActionListener)watchers.elementAt( 0 )).actionPerformed( new ActionEvent( value, 0, "" ) );
    }
	}

  public void addColumnListener(ColumnListener cl)
  {
      if (watchers == null)
          watchers = new Vector();
      watchers.addElement(cl);
  }

  public void addActionListener(ActionListener cl)
  {
      if (watchers == null)
          watchers = new Vector();
      watchers.addElement(cl);
  }

	public void removeColumnListener( ColumnListener cl )
	{
		if (watchers == null) return;
		watchers.removeElement(cl);
	}
}
