/*
 * Shows a wizard page where each parameter of an event binding's destination method is given a
 * binding: a three-column table on the left (bound icon, type, name), an arrow in the middle and a
 * binding editor on the right. onEntered reads the binder and binding from the wizard data,
 * building DestinationParams from the destination method when the binding has none. setMyParams
 * then fills the table and editor and selects the first row. Choosing a row applies the editor's
 * pending edits before switching it to the new row. onFinished applies again and stores the params
 * back on the binding, and navigation is allowed only once every parameter is set.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.app.WizardPageEvent;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.ArrowArea;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.Header;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A WizardPage for configuring the bindings of a destination method's parameters
 */

public class MethodParamsPage extends WizardPage
{
    protected Panel paramListPanel;
    /**
     * The arrow drawn between the parameter list and the editor; the layout sizes it to its
     * preferred size and places the two panels around it.
     */
    protected Component to;
    protected Panel paramEditorPanel;
    private ParamTypeList paramTypeList;
    private TableScroller paramTypeS;
    private ParamBindingEditor paramBindingEditor;
    private EventBinder eventBinder;
    private EventBinding myBinding;
    private Class eventType;
    /**
     * Set only by setMyParams, so forwardOK and finishOK depend on onEntered having run first.
     */
    private DestinationParams myParams;

    /**
     * A row-selecting table of parameters that also listens to its own model's selection, so
     * picking a row drives the owner's binding editor.
     */
    private static class ParamTypeList extends Table implements TableSelectionListener
    {
        private MethodParamsPage owner;
        /**
         * Construct a Table
         */
        public ParamTypeList(MethodParamsPage owner)
        {
            this.owner = owner;

            // Starts as an empty model with zero rows and three columns; initialise replaces it
            // with one row per parameter.
            setModel (new TableModel (0,3));
            setFormatter (new Formatter ());
            setCellBorderPainter (TableCellBorderPainter.SELECTION_ONLY);

            setSelectionPolicy (SELECT_ROW);
            setSelectionColour (JDColours.getSelection ());
            setCurrentColour (JDColours.getSelection ());
            setBackground (JDColours.getWorkArea ());

            setCellInsets (new Insets (1, 1, 1, 1));
        }
        public boolean isFocusTraversable()
        {
        	return true;
        }

		/**
		 * The editor's current values are applied before it moves, so edits to the previously
		 * selected parameter are saved; a missing current cell gives -1 and leaves the editor
		 * uneditable.
		 */
		public void selectionChanged(TableSelectionEvent e)
		{
			owner.paramBindingEditor.apply();
			int r = getSelectedIndex();
			if (r < 0) {
				owner.paramBindingEditor.makeUneditable();
			} else {
				owner.paramBindingEditor.makeEditable(r);
			}
		}
		public void initialise(DestinationParams params) {
			// The listener is detached from the old model before it is replaced and attached to
			// the new one, so the table stays registered on exactly the model it shows.
			getModel().removeTableSelectionListener(this);
	        TableModel mod = new TableModel (params.getLength(), 3);
	        for (int i = 0; i < params.getLength(); ++i) {
	        	// Cells hold displayer objects rather than fixed values, so each redraw reflects
	        	// the parameter's current binding state without rebuilding the model.
	        	mod.setCellData(i, 0, owner.new DestIsSetDisplayer(params, i));
	        	mod.setCellData(i, 1, owner.new DestTypeDisplayer(params, i));
	        	mod.setCellData(i, 2, owner.new DestNameDisplayer(params, i));
	        }
		    setModel (mod);
		    mod.addTableSelectionListener(this);
		}

        /**
         * Converts a displayer to its visual each time a cell is read, which is how the tick and
         * cross icons follow binding changes after a repaint.
         */
        public Object getCellData (int row, int column) {
        	Object dat = model.getCellData (row, column);
        	if (dat instanceof DestParamDisplayer) {
        		dat = ((DestParamDisplayer) dat).getVisual();
        	}
            return dat;
        }
        
        public int getSelectedIndex()
        {
            // The current cell's x is the column and y is the row; a negative value in either
            // means nothing is current.
            Point cur = getModel().getCurrent ();
            if (cur.x < 0 || cur.y < 0)
            {
            	return -1;
            }
            else
            {
            	return cur.y;
            }
        }

        /**
         * Out-of-range positions are ignored, so with zero rows a request for row 0 does nothing.
         */
        public void setSelectedIndex(int position)
        {
            if (position < 0)
            {
            	return;
            }

            TableModel model = getModel ();
            if (position >= model.getRows ())
            {
            	return;
            }

            model.setCurrent (position, 1);
            // Selects the whole row: the rectangle starts at column 0 of the given row and spans
            // all three columns and one row.
            model.selectRange (new Rectangle (0, position, 3, 1), true);
        }
	}
    /**
     * Couples a parameter list with one index; subclasses compute what the table shows for that
     * parameter on each call to getVisual.
     */
    private abstract class DestParamDisplayer
    {
    	protected DestinationParams params;
    	protected int index;
    	public DestParamDisplayer(DestinationParams params, int index)
    	{
    		this.params = params;
    		this.index = index;
    	}
    	public abstract Object getVisual();
		
    }
    private class DestIsSetDisplayer extends DestParamDisplayer
    {
    	public DestIsSetDisplayer(DestinationParams params, int index) {
    		super(params, index);
    	}
    	public Object getVisual() {
    		// A null binding at this index shows the cross image; any binding shows the tick.
    		if (this.params.getBindingAt(this.index) == null) {
    		    return unboundImage;
    		}
    		else return boundImage;
    	}
		
    }
    private class DestTypeDisplayer extends DestParamDisplayer
    {
    	public DestTypeDisplayer(DestinationParams params, int index) {
    		super(params, index);
    	}
    	public Object getVisual() {
    		// Uses the resolved class name when the type is loaded, otherwise falls back to the
    		// stored type string; both are formatted by formatParameter.
    		Class cls = this.params.getTypeAt(this.index);
    		if (cls == null) {
    			return new StringBuffer("<html><color=#000000>").append(
    					formatParameter(params.getTypeStringAt(index))).toString();
    		}
    		return new StringBuffer("<html><color=#000000>").append(
    				formatParameter(cls.getName())).toString();
    	}
		
    }
    private class DestNameDisplayer extends DestParamDisplayer
    {
		public DestNameDisplayer(DestinationParams params, int index) {
			super(params, index);
		}

		public Object getVisual() {
    		String nm = this.params.getNameAt(this.index);
    		// A parameter with no name shows an empty cell rather than HTML text.
    		if (nm == null) {
    			return "";
    		}
    		return new StringBuffer("<html><color=#000000>").append(nm).toString();
    	}
		
    }

	/**
	 * Given to the binding editor so that a value change there fires a wizard page event and
	 * refreshes the list.
	 */
	private class FirePageEventCommand extends Command
	{
		public void doCommand() {
			onFirePageEvent();
		}
		public boolean canDo() {
	    	return true;
	    }
	}
    /**
     * Places the list, arrow and editor left to right, giving the arrow its preferred size and
     * dividing the rest of the width two-fifths to the list and three-fifths to the editor.
     */
    private class MethodParamsPageLayout implements LayoutManager
    {
        private final int TO_ARROW_MARGIN = 8;

        public void addLayoutComponent(String name, Component comp)
        {
        }

        public void removeLayoutComponent(Component comp)
        {
        }

        public Dimension preferredLayoutSize(Container target)
        {
            // preferred width is the sum of the children

            Dimension size = new Dimension(MethodParamsPage.this.to.getPreferredSize());

            Dimension preferred = MethodParamsPage.this.paramListPanel.getPreferredSize();

            size.width += preferred.width;
            // Height is the tallest of the three children, while widths add up.
            size.height = Math.max(preferred.height, size.height);

            preferred = MethodParamsPage.this.paramEditorPanel.getPreferredSize();

            size.width += preferred.width;
            size.height = Math.max(preferred.height, size.height);

            return (size);
        }

        public Dimension minimumLayoutSize(Container target)
        {
            // minimum size is the current size of the arrow

            return (new Dimension(MethodParamsPage.this.to.getSize()));
        }

        public void layoutContainer(Container target)
        {
            Dimension size = target.getSize();

            // grab the preferred size of the to arrow

            Dimension to_size = MethodParamsPage.this.to.getPreferredSize();

            // the size of the list and editor panels depends on
            // the remaining width

            int double_margin = (size.width - to_size.width - (TO_ARROW_MARGIN * 2));
            // Worked example: width 500 and arrow width 40 give 500 - 40 - 16 = 444, so the list
            // gets 444 * 2 / 5 = 177 (integer division) and the editor 267; the arrow starts at
            // 185 and the editor at 233, ending exactly at 500.
            int from_width = double_margin * 2 / 5;
            int to_width = double_margin - from_width;

            // set the list, arrow and editor panels
            int paramListPanelRight = from_width;
            int toArrowLeft = paramListPanelRight + TO_ARROW_MARGIN;
            int parameterEditorPanelLeft = toArrowLeft + to_size.width + TO_ARROW_MARGIN;

            // The list and editor panels fill the full height; the arrow keeps only its preferred
            // height at the top.
            MethodParamsPage.this.paramListPanel.setBounds(0, 0, from_width, size.height);
            MethodParamsPage.this.to.setBounds(
                paramListPanelRight + TO_ARROW_MARGIN,
                0,
                to_size.width,
                to_size.height);
            MethodParamsPage.this.paramEditorPanel.setBounds(parameterEditorPanelLeft, 0, to_width, size.height);
        }
    }

    /**
     * Construct the MethodParamsPage
     */
    public MethodParamsPage()
    {
        super();

        setLayout(new MethodParamsPageLayout());

        // create the arrow

        to = new ArrowArea();

        // create the parameter type list

        paramListPanel = new Panel();
        paramListPanel.setLayout(new BorderLayout());
        paramListPanel.add(
            new Header(localise("MethodParamsPageSelectParam"), 2, 4, 2),
            BorderLayout.NORTH);

        // The list gets this page as its owner so its selection handler can reach
        // paramBindingEditor.
        paramTypeList = new ParamTypeList(this);
        paramTypeS = new TableScroller(true);
        paramTypeS.add("", paramTypeList);
        paramListPanel.add(paramTypeS, BorderLayout.CENTER);

        // create the parameter editor

        paramEditorPanel = new Panel();
        paramEditorPanel.setLayout(new BorderLayout());
        paramEditorPanel.add(
            new Header(localise("MethodParamsPageConf"), 2, 4, 2),
            BorderLayout.NORTH);
        // firePageEventCommand is already set here even though it is declared at the end, because
        // field initialisers run before the constructor body.
        paramBindingEditor = new ParamBindingEditor(firePageEventCommand);
        paramEditorPanel.add(paramBindingEditor, BorderLayout.CENTER);

        // add the components to us

        add(paramListPanel);
        add(to);
        add(paramEditorPanel);
    }

    /**
     * Invoked when this page is entered during wizard forward walk
     *
     * @param wizData - data stored by the wizard for pages to inspect
     */
    public void onEntered(Object wizData)
    {
        // The wizard must pass EventBindingWizardData; the cast that follows relies on this check.
        Debug.assert_(wizData instanceof EventBindingWizardData,
                                    "Bad data passed to method parameters page");
        EventBindingWizardData ew_data = (EventBindingWizardData) wizData;

        eventBinder = ew_data.getBinder();
        myBinding = ew_data.getBinding();
        eventType = myBinding.getEventClass();
        DestinationParams params = myBinding.getTRDestinationParams();
        if (params == null) {
        	// There isn't a DestinationParams yet.  Create one from the
        	// destination method and use this.
        	EventDestination dest = myBinding.getTRDestMethod();
        	// Types, their string forms and names all come from the destination method, and the
        	// event class is passed in as well.
        	Class [] typs = dest.getParams();
        	String [] typStrings = dest.getParamsAsStrings();
        	String [] names = dest.getParamNames();
        	params = new DestinationParams(typs, typStrings, names, eventType);
        }
        setMyParams(params);
    }

    /**
     * The editor is initialised with the new params before the row is selected, so any selection
     * notification from the table finds the editor already holding these params; with zero
     * parameters the row selection does nothing.
     */
    protected void setMyParams(DestinationParams params)
    {
        myParams = params;
        initialiseParamsTypeTree();
        paramBindingEditor.initialise(myParams, eventType, eventBinder, myBinding);
        paramBindingEditor.makeEditable(0);
        paramTypeList.setSelectedIndex(0);
    }

    protected void initialiseParamsTypeTree()
    {
        // Rebuilds the table model from myParams, then refreshes it so the new rows are drawn and
        // laid out.
        paramTypeList.initialise(this.myParams);

        refreshList();
    }

    protected void refreshList()
    {
        // The repaint re-reads every displayer, and the invalidate followed by the scroller's
        // validate makes the scroller lay out again for any change in row count.
        paramTypeList.repaint();
        paramTypeList.invalidate();
        paramTypeS.validate();
    }

    /**
     * Invoked to pass data to the next page in the walk.
     *
     * @return data passed between wizard pages
     */
    public Object onFinished()
    {
        // Pending editor values are applied first so that myParams holds them before it is stored
        // on the binding.
        paramBindingEditor.apply();

        myBinding.setTRDestinationParams(myParams);

        // The next page receives the same binder and the updated binding, wrapped in new wizard
        // data.
        return new EventBindingWizardData(eventBinder, myBinding);
    }

    public Object onExitedBack()
    {
        // Leaving backwards saves the parameter bindings exactly as moving forward does.
        return onFinished();
    }

    /**
     * Ask the page if it OK to permit forward navigation through
     * the wizard
     *
     * @return true if page is valid
     */
    public boolean forwardOK()
    {
    	// Forward navigation stays blocked until every parameter has a binding.
    	return this.myParams.allParamsSet();
    }

    /**
     * Ask the page if it valid for the wizard to be finished
     * from this page
     *
     * @return true if it's OK to finish the wizard from this
     * page
     */
    public boolean finishOK()
    {
    	return this.myParams.allParamsSet();
    }

    /**
     * Fires a page event and refreshes the parameter list
     */
    public void onFirePageEvent()
    {
        // Wizard listeners are notified first, then the list repaints so the tick and cross icons
        // reflect the editor's change.
        fireWizardPageEvent(new WizardPageEvent(this));
        refreshList();
    }

    public String localise(String key)
    {
        return Repository.getLocalBundle().getString(key);
    }
    /**
     * Both icons are loaded when the page is constructed, before the constructor body runs, and
     * are shared by every DestIsSetDisplayer.
     */
    Image unboundImage = JDImages.getImage("cross.gif", this);
    Image boundImage = JDImages.getImage("tick.gif", this);
    
    // turns a JVM array type name such as "[[Ljava.lang.String;" into "java.lang.String[][]"
    public String formatParameter(String raw) {
        // Names without a leading '[' are not arrays and go straight to the shorthand lookup.
        if (!raw.startsWith("[")) {
			return VisajProperties.getTypeShorthand(raw);
        }
		
        String userClassBase = null;
        int i = 1,
            jtype = 0,
            arrayDepth,
            p;
		
    	// arrayDepth counts the leading '[' characters, and i ends on the first character after
    	// them.
    	arrayDepth = 1;
        i = 1;
        while (raw.charAt(i) == '[') {
			arrayDepth++;
			i++;
        }
        p = i;
        // A single letter gives the element type: the listed letters map to primitive names, 'L'
        // marks a class name that follows, and any other letter leaves an empty base name.
        switch (raw.charAt(p)) {
        	case 'B':
        	    userClassBase = "byte";
        	    break;
        	case 'C':
        	    userClassBase = "char";
        	    break;
        	case 'D':
        	    userClassBase = "double";
        	    break;
        	case 'F':
        	    userClassBase = "float";
        	    break;
        	case 'I':
        	    userClassBase = "int";
        	    break;
        	case 'J':
        	    userClassBase = "long";
        	    break;
        	case 'L':
        	    jtype = 1;
        	    userClassBase = "";
        	    break;
        	case 'S':
        	    userClassBase = "short";
        	    break;
        	case 'Z':
        	    userClassBase = "boolean";
        	    break;
        	default:
        	    userClassBase = "";
        }
        if (jtype != 0) {
			// For a class element, the name lies between the 'L' and the trailing ';', so both are
			// cut off.
			userClassBase = new StringBuffer(String.valueOf(userClassBase)).append(raw.substring(p + 1, raw.length() - 1)).toString();
        }
        // One "[]" is appended per array level; for example "[I" has depth 1 and 'I' at position
        // 1, giving "int[]".
        for (; arrayDepth > 0; arrayDepth--)
			userClassBase = new StringBuffer(String.valueOf(userClassBase)).append("[]").toString();
        return userClassBase;
    }

    /**
     * Initialised before the constructor body, so the binding editor created there receives a live
     * command.
     */
    private FirePageEventCommand firePageEventCommand = new FirePageEventCommand ();
}
