/*
 * Builds the tree for an event source: one collapsed folder row for each listener type and, under
 * it, one row for each of that type's methods. It then picks the current row. An event-set binding
 * picks its type's folder, and a method binding picks that method. With no binding, the first
 * method is picked, and a later actionPerformed or valueChanged replaces it. The parent folder of
 * the chosen row is expanded, and that row is made current and selected.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;

import java.util.Enumeration;

class SourceEventTree extends EventSourceTree {
	static final String TITLE="EventBindingPageType";

	public SourceEventTree(BindingPageInterface abp) {
		super(abp);
	}

	public String getTitle() {return TITLE;}

	/**
	 * Create a TreeModel of the listener types of the source and their methods.
	 * If nothing selected, select the first method, or a later actionPerformed/valueChanged.
	 * If something selected, open it and provide a highlight.
	 */
	public TreeModel createModel(Object data,EventBinding binding) {
		EventBindable source=(EventBindable)data;
		TreeModel model=new TreeModel(0,1);
		Enumeration listeners=source.getListenerTypes();
			// A source with no listener types gives the model with no rows, so nothing is current.
			if(listeners==null) return model;
		Object selection=null;
		if(binding!=null) {
		    if(binding.isEventSetBinding()) {selection=binding.getTRSourceEventSet();}
		    else selection=binding.getTRSourceMethod();
		}
		//
		boolean nothingIsSelected=true;
		int current_row=-1;
		int current_col=-1;
		int current_parent=-1;
		while(listeners.hasMoreElements()) {
			BindingAdapterType type=(BindingAdapterType)listeners.nextElement();
			model.addRow(0,getfolderOpenIcon(),getfolderClosedIcon(),type);
			model.setSelectable(model.getRows()-1,0,true);
			model.setExpanded(model.getRows()-1,false);
			int parentRow=model.getRows()-1;
			Enumeration methods=type.getMethods();
			if(binding!=null&&binding.isEventSetBinding()&&type.equals(selection)) {
				current_row=model.getRows()-1;
				current_col=0;
				current_parent=parentRow;
				nothingIsSelected=false;
			}
			while(methods!=null&&methods.hasMoreElements()) {
				BindingAdapterMethod method=(BindingAdapterMethod)methods.nextElement();
				String meth_name=method.toString();
				model.addRow(1,getEventIcon(),method);
				// Example with no binding: types A(m1, m2) and B(actionPerformed) first pick m1,
				// skip m2 because nothingIsSelected is now false, and end on actionPerformed.
				if((binding!=null&&!binding.isEventSetBinding()&&method.equals(selection))||(selection==null&&(nothingIsSelected||"actionPerformed".equals(meth_name)||"valueChanged".equals(meth_name)))) {
					nothingIsSelected=false;
					current_row=model.getRows()-1;
					current_col=0;
					current_parent=parentRow;
				}
			}
			// Cleared after the first type, so that only the first method of the first type can be
			// the default pick.
			nothingIsSelected=false;
		}
		if(current_row>-1) {
			model.setExpanded(current_parent,true);
			model.setCurrent(current_row,current_col);
			model.setSelected(current_row,current_col,true);
		}
		model.tidyExpansion();
		return(model);
	}
}
