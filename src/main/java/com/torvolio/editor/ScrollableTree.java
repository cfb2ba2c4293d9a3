package com.torvolio.editor;

import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeExpansionEvent;
import com.torvolio.diamonds.TreeExpansionListener;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

/**
 * A Tree inside a scrolled pane, which will create its own TreeModel when something in the other tree is selected.
 */
public abstract class ScrollableTree extends Tree implements TableSelectionListener,TreeExpansionListener {
	TableScroller scroller;
	BindingPageInterface myPage;

	public ScrollableTree(BindingPageInterface abp) {
		myPage=abp;
		scroller=new TableScroller(true); //always uses scrolled pane
		// This runs before the tree joins the scroller. setModel finds no old model here, so only
		// the new one gets listeners.
		newModel(); //creates empty model, and hooks up listeners
		scroller.add("",this);
		//
		setSelectionColour(JDColours.getSelection());
		setCurrentColour(JDColours.getSelection());
		setBackground(JDColours.getWorkArea());
		setCellInsets(new Insets(1,1,1,1));
	}

	/**
	 * Create a new, empty TreeModel
	 */
	public void newModel() {setModel(new TreeModel(1,1));} //just so it always has something

	/**
	 * Remove me from my old model, and listen to this new one. Call the super to actually change it.
	 */
	public void setModel(TreeModel newModel) {
		TreeModel oldModel=(TreeModel)getModel();
		// This is null only on the first call, from the constructor. Detaching first keeps the old
		// model's events from reaching this tree.
		if(oldModel!=null) {
			oldModel.removeTreeExpansionListener(this);
			oldModel.removeTableSelectionListener(this);
		}
		//
		newModel.addTreeExpansionListener(this);
		newModel.addTableSelectionListener(this);
		super.setModel(newModel);
	}

	/**
	 * Return the scrolled pane that is the parent of me.
	 */
	public TableScroller getScroller() { return scroller;}

	/**
	 * Return the title to show in the centre panel.
	 */
	public abstract String getTitle();

	//----------------------------------------------------------------------------------------------

	static final String FOLDEROPEN="folderOpen.gif";
	//FLAG: what happens if couldn't load the images ?
	Image findImage(String name) { return JDImages.getImage(name,this);}
	public boolean isFocusTraversable() {return true;}

	//-----------------------------------------
	//Tree Listener

	static Image folderOpenIcon=null;
	Image getfolderOpenIcon() {if(folderOpenIcon==null) {folderOpenIcon=findImage(FOLDEROPEN);}; return folderOpenIcon;}
	static final String FOLDERCLOSED="folderClosed.gif";
	static Image folderClosedIcon=null;
	Image getfolderClosedIcon() {if(folderClosedIcon==null) {folderClosedIcon=findImage(FOLDERCLOSED);}; return folderClosedIcon;}
	static Image eventIcon=null;
	static final String LETTER="letter.gif";
	Image getEventIcon() {if(eventIcon==null) {eventIcon=findImage(LETTER);}; return eventIcon;}

	/**
	 * Relayout after the expansion state of my model changed.
	 */
	public void treeExpanded(TreeExpansionEvent e) {
		// Expansion events from any model other than the current one are ignored.
		if(e.getSource()!=getModel()) {System.err.println("TreeExpanded. wrong. should never happen"); return;}
		invalidate();
		// invalidate marks this tree, and validating the scroller lays the pane out again around
		// the new size.
		scroller.validate();
	}
	//Let myPage recheck whether Apply is needed.
	void noteSelectionChanged() {myPage.setNeedsApplyCheck();}
	/**
	 * Selection changed. Build the paired tree's model for that selection, then notify myPage.
	 */
	public void selectionChanged(TableSelectionEvent e) {
		//only user selections are handled
		if(e.action!=TableSelectionEvent.USER) {
			return;
		}
		//
		if((TreeModel)e.getSource()!=(TreeModel)getModel()) {System.err.println("selectionChanged. wrong. should never happen"); return;}
		// The finally clears the thinking state even if building the paired model throws.
		try {
			myPage.setThinking(true);
			// The paired model is built first, so the Apply check and the page event see its new
			// selection.
			createModelForMethod();
			noteSelectionChanged();
			myPage.fireWizardPageEvent();
		} finally {
			myPage.setThinking(false);
		}
	}

	//-----------------------------------------

	ScrollableTree pairedTree;

	public ScrollableTree getPairedTree() {return pairedTree;}
	/**
	 * Return true if I have a paired tree.
	 */
	public boolean hasPairedTree() {
		if(pairedTree==null) {return false;}
		return true;
	}
	public void setPairedTree(ScrollableTree pairedTree) {this.pairedTree=pairedTree;}
	/**
	 * Give the paired tree a new model built from my current cell; does nothing without a paired tree.
	 */
	public void createModelForMethod() {
		if(!hasPairedTree()) return;
		TreeModel sourceModel=(TreeModel)this.getModel();
		Object data=null;
		Point current=sourceModel.getCurrent();
		// A -1 in either coordinate means there is no current cell, and the paired tree then gets
		// an empty model.
		if(current.x!=-1&&current.y!=-1) {
			data=sourceModel.getCellData(current.y,current.x);
		}
		getPairedTree().newModel(data); //create Model whether data exists or not
	}
	public void newModel(Object data) {
		TreeModel model=null;
		// Null data gives an empty one-cell model, so createModel is not called with null here.
		if(data==null) model=new TreeModel(1,1);
		else model=createModel(data,myPage.getBinding());
		//
		this.setModel(model);
		scrollToSelection();
		// Rebuilding cascades down the chain of paired trees. The pairings must not form a loop,
		// or this recursion never ends.
		if(!hasPairedTree()) {return;}
		//so that the other ones update themselves...
		Object mydata=null;
		Point current=model.getCurrent();
		if(current.x!=-1&&current.y!=-1) {
			mydata=model.getCellData(current.y,current.x);
		}
		getPairedTree().newModel(mydata);
	}
	abstract TreeModel createModel(Object data,EventBinding binding);
}
