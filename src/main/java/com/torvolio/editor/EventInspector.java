package com.torvolio.editor;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableModel;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.events.EventBinding;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * The event inspector: the event bindings of a method, a row each (the source and its event, and
 * the handler), following the method's changes. Choosing a row (a double click) opens the event
 * binding wizard to replace that binding.
 */
public class EventInspector extends Table implements MethodListener, ActionListener {

	static final long serialVersionUID = 2784519603421147238L;

	private Frame frame;
	private MethodInfo method;
	private WatchableBoolean changed;

	public EventInspector(Frame frame, MethodInfo method, WatchableBoolean changed) {
		this.frame = frame;
		this.method = method;
		this.changed = changed;
		setFormatter(new Formatter());
		setSelectionPolicy(SELECT_ROW);
		addActionListener(this);
		method.addMethodListener(this);
		refresh();
	}

	/** Lists the method's bindings again. */
	public void refresh() {
		TableModel m = new TableModel(0, 2);
		for (Enumeration e = method.getEventBindings(); e.hasMoreElements();) {
			m.addRows(m.getRows(), 1);
			m.setCellData(m.getRows() - 1, 0, e.nextElement());
		}
		setModel(m);
	}

	/** A row shows its binding as it is now. */
	public Object getCellData(int row, int col) {
		EventBinding eb = (EventBinding)model.getCellData(row, 0);
		return col == 0 ? eb.getEventSourceDisplayString() : "<html>" + eb.getEventDestDisplayString();
	}

	public void methodChanged(MethodEvent e) {
		refresh();
	}

	/** A row was chosen: the wizard replaces its binding. */
	public void actionPerformed(ActionEvent e) {
		EventBindingWizard wizard = new EventBindingWizard(frame, method);
		wizard.setBindingToReplace((EventBinding)model.getCellData(model.getCurrent().y, 0));
		wizard.show();
		if (changed != null) {
			changed.setValue(true);
		}
	}
}
