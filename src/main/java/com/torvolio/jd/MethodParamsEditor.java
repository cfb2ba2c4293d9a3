/*
 * Provides a panel for editing a method's parameter list as a three-column table, with type and
 * name fields, a pass-to-superclass checkbox, and Add and Remove buttons. setMethod loads a
 * MethodInfo's parameters into a new table model and records the controller. Add and Remove build
 * a ParamInfo from the fields, change the table and forward the change to that controller.
 * Selecting a row copies it back into the fields. Each row keeps one ParamInfo, wrapped by three
 * displayer objects, which getParamAtIndex reads back.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.JDColours;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.mwt.MarginLayoutManager;
import com.torvolio.util.Javalang;
import com.torvolio.util.Repository;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

public class MethodParamsEditor extends BezelPanel{
	/**
	 * Drives the Add button. canDo keeps it insensitive while the editor is fixed, but it is only
	 * re-read when setSensitivity runs.
	 */
	private class AddCommand extends Command{
		public void doCommand(){
			doAdd();
		}
		public boolean canDo(){
			if(!isFixed && canAdd())return true;
			else return false;
		}
	}	
	/**
	 * Drives the Remove button under the same fixed-state rule as AddCommand.
	 */
	private class RemoveCommand extends Command{
		public void doCommand(){
			doRemove();
		}
		public boolean canDo(){
			if(!isFixed && canRemove())return true;
			else return false;
		}
	}
	/**
	 * Forwards selection changes to handleSelectionChanged. setTableModel moves this listener so
	 * that only the displayed model reports.
	 */
	private class SelectionAdapter implements TableSelectionListener{
		public void selectionChanged(TableSelectionEvent e){
			handleSelectionChanged();
		}
	}	
	/**
	 * Cell value for column 0. All three displayers in a row wrap the same ParamInfo, so any
	 * column can give the row's parameter back.
	 */
	private class ParamTypeDisplayer{
		private ParamInfo myParam;
		public ParamTypeDisplayer(ParamInfo p){
			myParam = p;
		}
		public ParamInfo getParam(){
			return myParam;
		}
		/**
		 * The cell text is the black colour prefix followed by the type string as rendered by
		 * ClassViewVisual.typeString.
		 */
		public String toString(){
			String type = myParam.getTypeString();
			return new StringBuffer("<html><color=#000000>")
				.append(ClassViewVisual.typeString(type))
				.toString();
		}
		protected boolean isPrimitiveName(String name){
			return Javalang.isPrimitiveType(name);
		}
	}
	private class ParamNameDisplayer{
		private ParamInfo myParam;
		public ParamNameDisplayer(ParamInfo p){
			myParam = p;
		}
		public ParamInfo getParam(){
			return myParam;
		}
		public String toString(){
			return new StringBuffer("<html><color=#000000>")
				.append(myParam.getName())
				.toString();
		}
	}		
	private class ParamSuperDisplayer{
		private ParamInfo myParam;
		public ParamSuperDisplayer(ParamInfo p){
			myParam = p;
		}
		public ParamInfo getParam(){
			return myParam;
		}
		/**
		 * Column 2 shows a blue note only when the parameter is passed to the superclass, and an
		 * empty string otherwise.
		 */
		public String toString(){
			if(myParam.passToSuperClass())return "<html><color=#0000FF>(passed to Superclass)";
			else return "";
		}
	}
	private ScrollPane paramsScroller = new ScrollPane();
	private Table paramsList;
	private TextField paramTypeTF;
	private TextField paramNameTF;
	private Checkbox paramSuperCB;
	
	/**
	 * Receives addParam and removeParam calls. It stays null until setMethod has run, so adding or
	 * removing before then would fail.
	 */
	private MethodInfoController controller;
	/**
	 * Holds the buttons whose sensitivity setSensitivity refreshes from their commands.
	 */
	private Vector sensitiveComponents = new Vector();
	
	public MethodParamsEditor(){
		super(LOWERED,1);
		
		MarginLayoutManager fm = new DlogTemplateLayout();
		fm.setMarginWidth(5);
		fm.setMarginHeight(5);
		setLayout(fm);
		
		// One constraints object is reused for every cell, so each block resets the fields the
		// previous block changed. Anchor stays WEST for all components.
		GridBagConstraints c = new GridBagConstraints();
		
		Container paramsPanel = new Panel();
		paramsPanel.setLayout(new GridBagLayout());
		
		Label paramsLabel = new Label("Parameter/s:");
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0.0f;
		paramsPanel.add(paramsLabel,c,-1);		
			
		paramsList = new Table();
		paramsList.setModel(new TableModel());
		paramsList.setFormatter(new Formatter());
		paramsList.setSelectionPolicy(Table.SELECT_ROW);
		paramsList.setSelectionColour(JDColours.getSelection());
		paramsList.setCurrentColour(JDColours.getSelection());
		paramsList.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
		paramsList.setCellInsets(new Insets(2,2,2,2));
		
		// The scroller spans both columns in row 1 with weight 1.0 both ways, so it takes all
		// extra space.
		paramsScroller.add(paramsList);	
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0f;
		c.weighty = 1.0f;
		paramsPanel.add(paramsScroller, c, -1);	
		
		// Rows 2 and 3 each pair a fixed label in column 0 with a text field in column 1 that
		// stretches horizontally.
		Label paramTypeLabel = new Label("Type:");
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.gridy = 2;
		c.gridx = 0;	
		c.weightx = 0.0f;
		c.weighty = 0.0f;	
		paramsPanel.add(paramTypeLabel,c,-1);	
										
		paramTypeTF = new TextField();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 1;
		c.weightx = 1.0f;
		paramsPanel.add(paramTypeTF,c,-1);
		
		Label paramNameLabel = new Label("Name:");
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.gridy = 3;
		c.gridx = 0;	
		c.weightx = 0.0f;
		c.weighty = 0.0f;
		paramsPanel.add(paramNameLabel,c,-1);	
											
		paramNameTF = new TextField();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 1;
		c.weightx = 1.0f;
		paramsPanel.add(paramNameTF,c,-1);		
			
		paramSuperCB = new Checkbox("Passed to Superclass");
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.gridx = 1;
		c.gridy = 4;
		c.weighty = 0.0f;
		c.weightx = 1.0f;
		c.anchor = GridBagConstraints.WEST;
		paramsPanel.add(paramSuperCB,c,-1);	
										
		add(paramsPanel);
		// addCommand and removeCommand are declared last, but as instance field initialisers they
		// run before this constructor body, so they are not null here.
		CommandAWTButton paramsAdd = new CommandAWTButton("Add",addCommand);
		addSensitiveComponent(paramsAdd);
		add(paramsAdd);
		CommandAWTButton paramsRemove = new CommandAWTButton("Remove",removeCommand);
		addSensitiveComponent(paramsRemove);
		add(paramsRemove);

	}
	public void setMethod(MethodInfo m,MethodInfoController c){
		setMethod(m, c,false);
	}
	/**
	 * When true, the parameter list may not be edited; both commands' canDo read this.
	 */
	boolean isFixed = false;
	/**
	 * The superclass checkbox is enabled only for constructors that are not fixed.
	 */
	public void setMethod(MethodInfo m,MethodInfoController c,boolean fixed){	
		setParams(m.getParamsList());
		
		paramTypeTF.setEnabled(!fixed);
		paramNameTF.setEnabled(!fixed);
		paramSuperCB.setEnabled(!fixed && m.isConstructor());
		
		// For a method that is not a constructor, every parameter's pass-to-superclass flag is
		// cleared and its row rebuilt, so column 2 becomes empty.
		if(!m.isConstructor()){
			paramSuperCB.setState(false);
			ParamInfo[] pl = getParams();
			for (int i = 0; i < pl.length; i++) {
				ParamInfo pi = pl[i];
				pi.setPassToSuperclass(false);
				setParam(pi,i,paramsList.getModel());
			}
		}
		// isFixed is set before setSensitivity so that the buttons reflect the new state.
		isFixed = fixed;
		setSensitivity();
		controller = c;
	}
	
	/**
	 * Recomputes the table's preferred size from its model and revalidates the scroller, so the
	 * scroll extents follow changes in row count.
	 */
	protected void resetTableSize(){
		paramsList.calcModelPreferredSize();
		paramsList.invalidate();
		paramsScroller.validate();
	}
	
	protected void addSensitiveComponent(CommandComponent c){
		sensitiveComponents.addElement(c);
	}
	protected void setSensitivity(){
		Enumeration e = sensitiveComponents.elements();
		while(e.hasMoreElements()){
			CommandComponent cp = (CommandComponent) e.nextElement();
			cp.setSensitivity();
		}
	}
	/**
	 * Writes all three displayers for one row from the same ParamInfo. Writing them together keeps
	 * the equality that getParamAtIndex asserts.
	 */
	protected void setParam(ParamInfo p,int idx,TableModel model){
		model.setCellData(idx,0,new ParamTypeDisplayer(p));
		model.setCellData(idx,1,new ParamNameDisplayer(p));
		model.setCellData(idx,2,new ParamSuperDisplayer(p));
	}
	protected void setParam(ParamInfo p,int idx){
		setParam(p,idx,paramsList.getModel());
	}	
	/**
	 * Appends at the end: with 2 rows, a row is inserted at index 2 and filled there, then the
	 * controller is told.
	 */
	protected void addParam(ParamInfo p){
		TableModel model = paramsList.getModel();
		int rows = model.getRows();
		model.addRows(rows,1);
		setParam(p,rows,model);
		controller.addParam(p);
		resetTableSize();
	}
	/**
	 * idx must be p's row, because the table row and the controller entry are removed separately.
	 */
	protected void removeParam(ParamInfo p,int idx){
		paramsList.getModel().removeRows(idx,1);
		controller.removeParam(p);
		resetTableSize();
	}
	/**
	 * Builds a new model of p.length rows by 3 columns and swaps it in; an empty array gives an
	 * empty table.
	 */
	protected void setParams(ParamInfo[] p){
		TableModel model = new TableModel(p.length,3);
		for(int i=0;i<p.length;i++){
			setParam(p[i],i,model);
		}
		setTableModel(model);
	}
	/**
	 * Returning early on the same model avoids attaching the selection listener to it twice.
	 */
	protected void setTableModel(TableModel m){
		TableModel old = paramsList.getModel();
		if(m == old)return;
		if(old != null)old.removeTableSelectionListener(selectionAdapter);
		paramsList.setModel(m);
		if(m != null)
			m.addTableSelectionListener(selectionAdapter);
		resetTableSize();
	}
	public ParamInfo[] getParams(){
		TableModel m = paramsList.getModel();
		ParamInfo[] p = new ParamInfo[m.getRows()];
		for (int i = 0; i < p.length; i++) {
			p[i] = getParamAtIndex(i,m);
		}
		return p;
	}
	/**
	 * Casts each column's cell to its displayer type and asserts that all three wrap one
	 * ParamInfo.
	 */
	protected ParamInfo getParamAtIndex(int id,TableModel m){
		ParamInfo p0 = ((ParamTypeDisplayer)m.getCellData(id,0)).getParam();
		ParamInfo p1 = ((ParamNameDisplayer)m.getCellData(id,1)).getParam();
		ParamInfo p2 = ((ParamSuperDisplayer)m.getCellData(id,2)).getParam();
		Debug.assert_(p0 == p1 && p1 == p2,"Impossible happened!  Unequal params");
		return p0;
	}
	protected ParamInfo getParamAtIndex(int id){
		return getParamAtIndex(id,paramsList.getModel());
	}
	/**
	 * Only the ParamInfo constructor here can raise BadDescriptorException, for type or name text
	 * it rejects.
	 */
	protected ParamInfo getSpecifiedParam() throws BadDescriptorException{
		String tyn = paramTypeTF.getText();
		String nam = paramNameTF.getText();
		boolean sup = paramSuperCB.getState();
		return new ParamInfo(tyn,nam,sup);
	}
	/**
	 * Returns the first row whose type, name and superclass flag all equal those of search, or -1.
	 * For example, fields int, x, false do not match a row int, x, true.
	 */
	protected int paramIndex(ParamInfo search){
		String name = search.getName();
		String typeName = search.getTypeString();
		boolean passSup = search.passToSuperClass();
		ParamInfo[] pl = getParams();
		for (int i = 0; i < pl.length; i++) {
			ParamInfo p = pl[i];
			if(!typeName.equals(p.getTypeString()))continue;
			if(!name.equals(p.getName()))continue;
			if(passSup != p.passToSuperClass())continue;
			return i;
		}
		return -1;
	}
	/**
	 * Compares names only, so a parameter x of type int blocks adding x of type String.
	 */
	protected boolean paramExists(String name){
		ParamInfo[] pl = getParams();
		for (int i = 0; i < pl.length; i++) {
			ParamInfo p = pl[i];
			if(name.equals(p.getName()))return true;
		}
		return false;
	}
	protected void reportError(String m,String p){
		ErrorDialog.reportError(this,m,p,ErrorSeverity.ERROR);
	}
	protected void doAdd(){
		try{
			ParamInfo param = getSpecifiedParam();
			if(paramExists(param.getName())){
				reportError(localise("duplicate_param_name"),param.getName());
			}else{
				addParam(param);
			}
		}catch(BadDescriptorException e){
			// When the exception names a bad character, a {0} placeholder is appended to the
			// message and the character is passed as its parameter.
			String bad = e.getBadChar();
			String msg = e.getMessage();
			if(bad != null)msg+=": {0}";
			reportError(msg,bad);
		}
	}
	protected boolean canAdd(){
		return true;
	}
	/**
	 * Removes only a row matching the fields exactly; if none matches, nothing changes and no
	 * error is shown.
	 */
	protected void doRemove(){
		try{
			ParamInfo param = getSpecifiedParam();
			int idx = paramIndex(param);
			// The controller receives the ParamInfo stored in the table, not the new one built
			// from the fields.
			if(idx != -1)removeParam(getParamAtIndex(idx),idx);
		}catch(BadDescriptorException e){
			String bad = e.getBadChar();
			String msg = e.getMessage();
			if(bad != null)msg+=": {0}";
			reportError(msg,bad);
		}
	}
	protected boolean canRemove(){
		return true;
	}
	/**
	 * Copies the current row (the y of the model's current cell) into the fields and checkbox, so
	 * Remove then targets that parameter unless the fields are edited first.
	 */
	protected void handleSelectionChanged(){
		int c = paramsList.getModel().getCurrent().y;
		ParamInfo pi = getParamAtIndex(c);
		paramTypeTF.setText(pi.getTypeString());
		paramNameTF.setText(pi.getName());
		paramSuperCB.setState(pi.passToSuperClass());
	}	
	public String localise(String key){
		return Repository.getLocalBundle().getString(key);
	}
	private AddCommand    addCommand    = new AddCommand();
	private RemoveCommand removeCommand = new RemoveCommand();
	private SelectionAdapter selectionAdapter = new SelectionAdapter();
}
