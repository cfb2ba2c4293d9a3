/*
 * Wizard page where the user picks the source of an event binding. A source object tree, paired
 * with a tree of that object's events and methods, sits in a splitter above the destination part
 * laid out by BindingPage. The event tree is in turn paired with the destination tree.
 * canApplyBinding needs a selected source and a current cell in the event tree, and processBinding
 * writes both into the binding before BindingPage finishes it.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.EventBindable;
import com.torvolio.events.SerializableEventSet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

public class EventBindingPage extends BindingPage {
	
	static final long serialVersionUID = -2304464319655318503L;
	static final String SOURCEHEADER = "EventBindingPageEvent";
	
	SourceTree sourceTree;
	SourceEventTree sourceEventTree;
    
	/**
	 * A null class gives an EventBindingPage, and any other class gives a MethodPage for that
	 * class.
	 */
	static WizardPage getInstance( Class c, WizardDialog wiz ) {
		WizardPage wp;
		if ( c == null ) {
			wp = new EventBindingPage( wiz );
		} else {
			wp = new MethodPage( c, wiz );
		}
		return( wp );
	}
    
	boolean getAllowsAssignment() {
		return( true );
	}

	public EventBindingPage( WizardDialog wiz ) {
		super( wiz );
		showPage();
	}

	public void layoutPage() {
		sourceTree = new SourceTree( this );
		sourceEventTree = new SourceEventTree( this );
        sourceTree.setPairedTree( sourceEventTree );
		SplitterPanel sp = new SplitterPanel( localise( SOURCEHEADER ) );
        GridBagConstraints gbcLocal = new GridBagConstraints();
        gbcLocal.fill = GridBagConstraints.BOTH;
        gbcLocal.weighty = 1;
		add( sp );
        gbcLocal.weightx = 1;
		( (GridBagLayout) getLayout() ).setConstraints( sp, gbcLocal );
		sp.getSplitter().add( getTablePanel( sourceTree ) );
		sp.getSplitter().add( getTablePanel( sourceEventTree ) );
        super.layoutPage();
        sourceEventTree.setPairedTree(destTree);
        getDestTree();
	}

	void init() {
		initModelFor( sourceTree );
		sourceTree.scrollToSelection();
		sourceTree.createModelForMethod();
        super.init();
	}

	public boolean canApplyBinding() {
		if ( sourceTree.getSelectedBindable() == null ) return( false );
		TreeModel tm = (TreeModel) sourceEventTree.getModel();
		Point p = tm.getCurrent();
		// A negative row or column from getCurrent counts as no current cell, so the binding
		// cannot be applied.
		if ( (p.x < 0) || (p.y < 0) ) {
			return( false );
		}
		return( super.canApplyBinding() );
	}

	boolean processBinding() {
		/* steps to configure the binding */
		/* 1) set TR source */
		EventBindable eb = sourceTree.getSelectedBindable();
		getBinding().setTRSourceObject( eb );

		/* 2) set TR source method-or-eventset */
		TreeModel tm = (TreeModel) sourceEventTree.getModel();
		Point p = tm.getCurrent();
		// getCellData takes the row (p.y) and then the column (p.x). Any cell that is not a
		// BindingAdapterMethod is cast to SerializableEventSet, which throws ClassCastException
		// for another type.
		Object o = tm.getCellData( p.y, p.x );
		if ( o instanceof BindingAdapterMethod ) {
			getBinding().setTRSourceMethod( (BindingAdapterMethod) o );
		} else {
			getBinding().setTRSourceEventSet( (SerializableEventSet) o );
		}
		
		return( super.processBinding() );
	}
}
