/*
 * Wizard that builds one event binding and commits it to an EventBinder. getFirstPageData seeds a
 * fresh binding either from the binding being replaced or from suggested source and destination
 * elves. commitChanges takes the finished data from the last page and hands it to the binder. If
 * an earlier binding exists and differs from the result, the binder replaces it; otherwise the
 * result is added.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.debug.Debug;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;

import java.awt.Frame;

/**
* Wizard for creating or replacing an event binding.
*/
 
public class EventBindingWizard extends BindingWizard {
	private ObjectElf suggestedSourceElf, suggestedDestElf;

	public boolean allowAnother() {
		return( true );
	}
	
	public String getWizardTitle() {
		return( "EventBindingWizTitle" );
	}

	public EventBindingWizard( Frame owner, EventBinder binder ) {
		super( owner, binder );
		showPage();
    }
    
	public WizardPage getEventBindingPage() {
		return( EventBindingPage.getInstance( null, this ) );
	}

	/**
	 * setThinking is reset in finally, so a binder failure does not leave it set, and a null
	 * binding commits nothing. The old binding is cleared after a replacement, so another binding
	 * made in the same wizard is added rather than replacing again.
	 */
	public void commitChanges( Object result ) {
		Debug.assert_( result instanceof EventBindingWizardData, "Bad data passed from last page in EventBindingWizard" );
		EventBindingWizardData data = (EventBindingWizardData) result;
		try {
			setThinking( true );
			EventBinding eb = data.getBinding();
			if ( eb != null ) {
				/* replace old binding, if appropriate */
				EventBinding ebOld = getOldEventBinding();
				if ( (ebOld != null) && (ebOld != eb) ) {
					getMyEventBinder().replaceEventBinding( ebOld, eb );
					setOldEventBinding( null );
				} else {
					getMyEventBinder().addEventBinding( eb );
				}
			}
		} finally {
			setThinking( false );
		}
	}

	public Object getFirstPageData() {
		EventBinding eb = new EventBinding();
		primeEventBinding( getOldEventBinding(), eb );
		return( new EventBindingWizardData( getMyEventBinder(), eb ) );
	}

	public void setSuggestedSourceElf( ObjectElf elf ) {
		suggestedSourceElf = elf;
	}

	public void setSuggestedDestElf( ObjectElf elf ) {
		suggestedDestElf = elf;
	}

	/**
	 * With an old binding, this copies its source object, its event set (only for an event-set
	 * binding) and its source method, then BindingWizard copies the rest. Without an old binding,
	 * it wraps whichever suggested elves were set, so the suggestions count only when there is
	 * nothing to replace.
	 */
	public void primeEventBinding( EventBinding ebFrom, EventBinding ebTo ) {
		if ( ebFrom != null ) {
			ebTo.setTRSourceObject( ebFrom.getTRSourceObject() );
			if ( ebFrom.isEventSetBinding() ) {
				ebTo.setTRSourceEventSet( ebFrom.getTRSourceEventSet() );
			}
			ebTo.setTRSourceMethod( ebFrom.getTRSourceMethod() );
			super.primeEventBinding( ebFrom, ebTo );
		} else {
			if ( suggestedSourceElf != null ) {
				ElfWrapper ew = new ElfWrapper( suggestedSourceElf );
				ebTo.setTRSourceObject( ew );
			}
			if ( suggestedDestElf != null ) {
				ElfWrapper ew = new ElfWrapper( suggestedDestElf );
				ebTo.setTRDestObject( ew );
			}
		}
	}

}
