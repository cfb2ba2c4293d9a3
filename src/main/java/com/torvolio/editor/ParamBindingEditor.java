package com.torvolio.editor;

import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Binds one parameter of a destination method to a value. A Choice picks the kind of value
 * (another bean's property, a method's result) and shows that kind's ParamValueEditor.
 */
class ParamBindingEditor extends Panel implements ItemListener
{
	private static final String UNEDITABLE = "ParamBindingEditorUnEdit";
	private static final String EDITOR = "ParamBindingEditorEdit";

	private Command pageEventCommand;
	private ParamValueEditor[] editors;
	private Choice kindChoice = new Choice();
	private Panel editorPanel = new Panel();
	private CardLayout editorCards = new CardLayout();
	private CardLayout cards = new CardLayout();

	private DestinationParams params;
	/** Index of the parameter being edited, -1 when none */
	private int current = -1;

	/** @param pageEventCommand run after every change of a parameter's binding */
	ParamBindingEditor(Command pageEventCommand)
	{
		this.pageEventCommand = pageEventCommand;
		Command valueChanged = new ValueChangedCommand();
		editors = new ParamValueEditor[] {
			new PropertyValueEditor(null, valueChanged),
			new MethodValueEditor(null, valueChanged) };

		setLayout(cards);
		add(new Label(localise("ParamBindingEditorNoParamSel"), Label.CENTER), localise(UNEDITABLE));

		Panel p = new Panel();
		p.setLayout(new BorderLayout());
		Panel choicePanel = new Panel();
		choicePanel.add(kindChoice);
		p.add(choicePanel, BorderLayout.NORTH);
		editorPanel.setLayout(editorCards);
		for(int i = 0; i < editors.length; i++)
		{
			kindChoice.addItem(editors[i].getName());
			editorPanel.add(editors[i], editors[i].getName());
		}
		kindChoice.addItemListener(this);
		p.add(editorPanel, BorderLayout.CENTER);
		add(p, localise(EDITOR));

		makeUneditable();
	}

	/** Set the parameters to edit and the binding they belong to */
	void initialise(DestinationParams params, Class eventType, EventBinder binder, EventBinding binding)
	{
		this.params = params;
		current = -1;
		for(int i = 0; i < editors.length; i++)
		{
			editors[i].setEventType(eventType);
			editors[i].setRealBinding(binding);
			editors[i].setBinder(binder);
		}
	}

	/** Edit the binding of parameter index; the editor of the binding's kind is shown */
	void makeEditable(int index)
	{
		if(params == null || index < 0 || index >= params.getLength())
		{
			makeUneditable();
			return;
		}
		current = index;
		DestinationParamBinding binding = params.getBindingAt(index);
		int shown = 0;
		for(int i = editors.length - 1; i >= 0; i--)
		{
			editors[i].setEnabled(true);
			if(editors[i].initialise(binding, params.getTypeAt(index), params.getTypeStringAt(index)))
				shown = i;
		}
		kindChoice.select(shown);
		editorCards.show(editorPanel, editors[shown].getName());
		cards.show(this, localise(EDITOR));
		validate();
	}

	/** Show that no parameter is selected */
	void makeUneditable()
	{
		current = -1;
		cards.show(this, localise(UNEDITABLE));
	}

	/** Store the value of the shown editor as the binding of the parameter being edited */
	void apply()
	{
		if(params == null || current < 0)
			return;
		DestinationParamBinding value = editors[kindChoice.getSelectedIndex()].getValue();
		if(value != null)
			params.setBindingAt(current, value);
	}

	/** Another kind of value was picked */
	public void itemStateChanged(ItemEvent e)
	{
		ParamValueEditor ed = editors[kindChoice.getSelectedIndex()];
		editorCards.show(editorPanel, ed.getName());
		ed.onSelect();
	}

	String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}

	private class ValueChangedCommand extends Command
	{
		public void doCommand()
		{
			apply();
			pageEventCommand.doCommand();
		}
		public boolean canDo() { return true; }
	}
}
