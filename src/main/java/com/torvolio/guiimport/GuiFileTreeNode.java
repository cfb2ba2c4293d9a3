/*
 * Parsed GUI description files become a tree of these nodes, and the tree is later turned into
 * Visaj objects. parse expects an open brace, reads fields until a close brace or the words "child
 * list", and after "child list" reads a braced block of children. Each child is built by the
 * parser's parseObject and attached through addChild, which checks it against the subclass's
 * allowed types. For conversion, getVisajEquivalent builds this node's object through the subclass
 * and then hands each child to handleChildNode together with that object. Fields or properties
 * that can't be used are sent to the shared DataLossDisplayer.
 */
package com.torvolio.guiimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.SimpleDataLossRecord;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GuiFileTreeNode extends GuiFileConstants {

	//used in readChildren()
	//to determine whether children are to be expected
	//or not.
	boolean haschildren = false;
	boolean getHasChildren(){return haschildren;}
	void setHasChildren(boolean has){haschildren = has;}

	//this is the way that to determine which descendent of this class
	//should be instantiated.  This may have to move into the parser
	//if new types are invented.  Should be declared abstract in here
	protected static GuiFileTreeNode createNode(String type, DataLossDisplayer dataLossDisplayer, File from) throws CantConvertGuiException {

	  // A null type gives null rather than an exception. Only the exact type "Root" gives a root
	  // node, and any type ending in "Shadow" (for example "ButtonShadow") gives a shadow node.
	  // Every other type throws.
	  if (type == null) return null;
	  if (type.equals("Root")) return new GuiRootNode(type, dataLossDisplayer, from);
	  if (type.endsWith("Shadow")) return new GuiShadowNode(type, dataLossDisplayer, from);

	  throw new CantConvertGuiException("unknown_node_type", type);
	}

	/**************  TREE-BUILDING BEHAVIOUR *************/

	private Hashtable kvPairs;
	private Vector children;
	private GuiFileTreeNode parent;
	private DataLossDisplayer myLossDisplayer;
	private File fromFile;

	//******CONSTRUCTION******
	protected GuiFileTreeNode(String type, DataLossDisplayer dataLossDisplayer, File from){
		kvPairs = new Hashtable(3);
		children = new Vector();
		parent = null;
		myLossDisplayer = null;
		this.type = type;
		myLossDisplayer = dataLossDisplayer;
		this.fromFile = from;
	}

	public File getFromFile(){
		return fromFile;
	}

	protected DataLossDisplayer getLossDisplayer(){
		return myLossDisplayer;
	}

	protected void setKVPairs(Hashtable kvPairs){
		this.kvPairs = kvPairs;
	}

	protected Hashtable getKVPairs(){
		return kvPairs;
	}

	/**
	 * With overwrite false, only keys that have no value here are taken. For example, this table
	 * {a:1} merged with {a:2, b:3} gives {a:1, b:3}, while overwrite true gives {a:2, b:3}.
	 * Hashtable holds no null values, so a null from get means the key is absent.
	 */
	protected void mergeKVPairs(Hashtable others, boolean overwrite){
		Enumeration keys = others.keys();
		while (keys.hasMoreElements()){
			Object k = keys.nextElement();
			if (overwrite || kvPairs.get(k) == null){
				kvPairs.put(k, others.get(k));
			}
		}
	}

	protected void copyInstanceVars(GuiFileTreeNode newClone) {
		// Hashtable.clone is shallow, so the copy has its own table but shares the key and value
		// objects.
		newClone.setKVPairs((Hashtable)(this.kvPairs.clone()));
	}

	/**
	 * The copy is built by createNode from the same type, so it is the same subclass, and its
	 * children are copied recursively and re-parented by addChild. copyInstanceVars carries over
	 * only the key-value table, so the name and the parsed fields are not set on the copy.
	 */
	protected GuiFileTreeNode copy() {
		GuiFileTreeNode newClone = null;
		try {
			newClone = createNode(type, myLossDisplayer, fromFile);
		} catch (CantConvertGuiException e) {
			System.err.println("Error!  GuiFileTreeNode.createNode() has been changed so that its interface is different.  Problems are likely to occur");
		}
		copyInstanceVars(newClone);
		try {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				newClone.addChild(((GuiFileTreeNode)e.nextElement()).copy());
			}
		} catch (CantConvertGuiException e) {
			//there is a BIG problem (we copied from a bad tree!)
		}
		return newClone;
	}

	//******BEHAVIOUR******
	protected void setParent(GuiFileTreeNode parent){
		this.parent = parent;
	}

	protected GuiFileTreeNode getParent(){
		return parent;
	}

	protected void addKeyValue(String key, String value){
		kvPairs.put(key, value);
	}

	protected String getValue(String key){
		return (String)kvPairs.get(key);
	}

	/**
	 * A child that already has a parent is detached from it first, so a node always sits under at
	 * most one parent.
	 */
	protected void addChild(GuiFileTreeNode child) throws CantConvertGuiException {
		if (isValid(child)){
			if (child.getParent() != null) {
				child.getParent().removeChild(child);
			}
			children.addElement(child);
			child.setParent(this);
		} else {
			throw new CantConvertGuiException("bad_child_type", child.getType(), getType());
		}

	}

	protected void removeChild(GuiFileTreeNode child){
		children.removeElement(child);
		child.setParent(null);
	}

	Enumeration getChildren() {
		// The enumeration runs over a clone, so children can be added or removed while it is being
		// walked. addChild does this when it moves a node.
		return (((Vector)(children.clone())).elements());
	}

	protected GuiFileTreeNode getNthChild(int i){
		return (GuiFileTreeNode)children.elementAt(i);
	}

	/**
	 * A null list from getValidChildren means any child type is accepted, and both subclasses
	 * return null.
	 */
	protected boolean isValid(GuiFileTreeNode child){
		String[] validChildren = getValidChildren();
		if (validChildren == null) return true;
		String childType = child.getType();
		for (int i = 0; i < validChildren.length; i++){
			if (validChildren[i].equals(childType)) return true;
		}
		return false;
	}

	protected abstract String[] getValidChildren();

	/******* VISAJ-CONVERSION BEHAVIOUR ***********/

	protected Object getVisajEquivalent(Object parent, ConversionState convState) throws CantConvertGuiException{
		// This node is converted before its children, so each child receives its parent's
		// converted object.
		Object converted = getThisNodeForVisaj(parent, convState);
		handleChildren(converted, convState);
		return converted;
	}

	protected void handleChildren(Object converted, ConversionState convState) throws CantConvertGuiException {
		Enumeration childEnum = getChildren();
		while (childEnum.hasMoreElements()){
			handleChildNode(converted, (GuiFileTreeNode)childEnum.nextElement(), convState);
		}
	}

	protected abstract void handleChildNode(Object parent, GuiFileTreeNode childNode, ConversionState convState) throws CantConvertGuiException;

	protected abstract Object getThisNodeForVisaj(Object parent, ConversionState convState) throws CantConvertGuiException;

	/*************** ERROR-REPORTING BEHAVIOUR *********/

	public void recordDataLoss(String problemCode, String info) {
		SimpleDataLossRecord dlr = new SimpleDataLossRecord(problemCode, info);
		myLossDisplayer.addDataLossString(dlr);
	}

	public String localise(String key){
		return GuiResourceBundle.getLocalBundle().getString(key);
	}

	/***************  DATA ****************/

	private String name;

	protected String getName(){
		return name;
	}

	protected void setName(String name){
		this.name = name;
	}


	private String type;

	protected String getType(){
		return type;
	}

	protected void setType(String type){
		this.type = type;
	}

	/***************  CODE  ****************/

	boolean isChildList(GuiFileParser parser) throws IOException, VisajParseException {

		// When "child" is not followed by "list", "child" is handed back to the parser with
		// setCurrentWord so that field reading can still see it.
		if ( parser.consumeWord("child")) {
			if (parser.consumeWord("list")) {
				setHasChildren(true);
				return true;
			} else {
				parser.setCurrentWord("child");
				return false;
			}
		}

		return false;
	}

	boolean endOfFieldData (GuiFileParser parser) throws IOException, VisajParseException {
		if (isCloseBrace(parser)) return true;
		if (isChildList(parser)) return true;
		return false;
	}

	/**
	 * The loop ends at a close brace or at "child list". The latter sets haschildren, which tells
	 * readChildren that a braced child block follows.
	 */
	protected void readFields(GuiFileParser parser) throws IOException, VisajParseException {
		while (!endOfFieldData(parser)){
			readField(parser);
		}
	}

	protected void readChildren(GuiFileParser parser) throws IOException, VisajParseException {
		// Without a preceding "child list", no child block is read at all.
		if (!getHasChildren()) return;
		if (parser.getBrace(true) == false) throw parser.parseError("open Brace expected/2");
		while (isCloseBrace(parser) == false){
			readChild(parser);
		}
		if (parser.getBrace(false) == false) throw parser.parseError("close Brace expected/2");
	}

	Vector fields = null;

	void addField(GuiField f){
		// The list is created lazily, so getFields and getProperties return null when no field was
		// read. Both subclasses check for that null.
		if (fields == null) fields = new Vector();
		fields.addElement(f);
	}

	protected Enumeration getProperties(){
		return getFields();
	}

	Enumeration getFields(){
		if (fields == null) return null;
		return fields.elements();
	}

	//this can now be overridden!!
	void readField(GuiFileParser parser) throws IOException, VisajParseException {

		try {
			GuiField gf = new GuiField(parser);
			addField(gf);
		} catch (GuiFieldException e) {
			// A field that fails to parse is reported, listed as lost and skipped, and reading goes
			// on with the next one.
			System.err.println("Skipping " + e.toString());
			// The node name is passed as the problem code of the loss record.
			recordDataLoss(getName(), "Skipping " + e.toString());
		}
	}

	void readChild(GuiFileParser parser) throws IOException, VisajParseException {
		GuiFileTreeNode treeNode = (GuiFileTreeNode)parser.parseObject(null, null);
		addChild(treeNode);
	}

	protected void parse (GuiFileParser parser) throws IOException, VisajParseException{
		// The order is an opening brace, then fields, then children, which matches the layout of
		// the file.
		if (!parser.getBrace(true)) throw parser.parseError("Open Brace expected" );
		readFields(parser);
		readChildren(parser);
	}
}
