/*
 * Searches the form components (elves) held in every method of a class document, either by text
 * against variable names and property display values or by an exact value, cursor type or font
 * pattern (advanced). A search walks each method's root elves and their AWTParent children,
 * records each matching elf with its method in storeHash and the names of its matching properties
 * in propertiesTable, then hands both tables to a per-document found dialog or shows a
 * nothing-found dialog. Choosing a finding opens its method in the class editor, selects the elf
 * and unfolds its ancestors in the tree view. Each instance registers itself in a static list, so
 * getSearchFacility can look one up by its document.
 */
package com.torvolio.editor;

import com.torvolio.app.ActiveFoundDialog;
import com.torvolio.app.Document;
import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassEditor;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.tree.Node;
import com.torvolio.tree.TreeInfo;
import com.torvolio.util.Repository;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Does searching for ElfCollection.
 */
public class SearchFacility  {

	/**
	 * Unlike the other constructor, this one neither sets doc nor registers the instance, so
	 * getSearchFacility never returns it and both searches return at once.
	 */
	public SearchFacility() {
		
	}
/**
 * Set to the collection of whichever method was visited last; it is reassigned on every pass over
 * the methods.
 */
protected ElfCollection ec;
protected DocumentContext dcontext;
protected boolean caseSearch;
protected VisajClassDocument doc;
protected  String searchData;
/**
 * Never changed in the shown code, so walkTree always descends into children.
 */
protected boolean recursion = true;
protected ActiveFoundDialog activeFound;
protected boolean advancedSearch;
protected TreeInfo treeInfo;
protected Object advancedSearchData;
/**
 * Maps each found elf to its MethodInfo; it accumulates across searches until setData nulls it or
 * a redo clears it.
 */
private Hashtable storeHash;
protected NothingFoundDialog nothingFoundDialog;
protected boolean substringSearch;
protected Hashtable activeFoundDialogs = new Hashtable();
/**
 * Filled only by getAllComponents: maps every elf to its method, so select can open any component,
 * matched or not.
 */
protected Hashtable referenceTable;
/**
 * Maps each matching elf to a clone of its list of matching property names; cleared at the start
 * of each search.
 */
protected Hashtable propertiesTable;
/**
 * Static registry of every facility built with a document, searched by getSearchFacility.
 */
static Vector searchFacilities = new Vector();
/**
 * Shared accumulator that walkTree fills in keepAll mode; each call returns this same vector.
 */
Vector allObjects;
/**
 * Scratch list reused for each elf; it is emptied before every check and cloned when the elf
 * matches.
 */
private Vector propertiesVector;	



/**
 * Registers itself, so a later getSearchFacility(doc) can find this facility.
 */
public SearchFacility(VisajClassDocument doc, DocumentContext dcontext, boolean caseSearch, boolean substringSearch, boolean advancedSearch) {
	this.caseSearch = caseSearch;
	this.doc = doc;
	this.dcontext = dcontext;
	this.advancedSearch = advancedSearch;
	this.substringSearch = substringSearch;
	
	registerMe(this);
}

/**
 * Dropping storeHash makes the next search start with no findings from earlier searches.
 */
public void setData(boolean caseSensitive, boolean substringSearch, boolean advancedSearch) {
	this.caseSearch = caseSensitive;
	this.advancedSearch = advancedSearch;
	this.substringSearch = substringSearch;
	storeHash = null;
}
public Document getMyDocument() {return doc;}

/**
 * Visits every elf in the list and, recursively, the children of each AWTParent, all under the
 * same methodInfo; a failure on one elf is logged and does not stop the walk.
 */
private Vector walkTree(Vector elves, MethodInfo methodInfo, boolean keepAll) {

	ObjectElf elf;
	for (int i=0; i<elves.size(); i++){
		elf= (ObjectElf) elves.elementAt(i);
		try {
			// keepAll only collects elves for getAllComponents; otherwise advancedSearch chooses
			// which matcher runs.
			if(keepAll) {
				allObjects.addElement(elf);
				referenceTable.put(elf,methodInfo);
			} else if (this.advancedSearch) {
				getAdvancedInfo(elf,methodInfo);
			} else {
				getAllInfo(elf,methodInfo);
			}
		} catch (Exception e) {
			// The elf is skipped; the walk goes on with its children and the elves after it.
			System.err.println("SearchFacility failed walking tree"); e.printStackTrace();
		}
		if (!recursion) {
			return allObjects;
		}		
		// Does this elf have children?
		if (elf instanceof AWTParent) {
				//walk those elves too.
				walkTree(((AWTParent)elf).getChildren(), methodInfo, keepAll);
		}
	}
	// Returns the shared allObjects vector, which only keepAll walks fill; search walks ignore the
	// result.
	return allObjects;
}	
	private void storeFindings(ObjectElf elf,MethodInfo methodInfo) {
		if(storeHash==null) storeHash=new Hashtable();
		storeHash.put(elf,methodInfo);
	}
	private Hashtable getFindings() {
		if(storeHash==null) storeHash=new Hashtable();
		return storeHash;
	}
	
	/**
	 * Compares the variable name with searchData in one of four modes made from caseSearch and
	 * substringSearch; for example "btn" matches "okBtn" only when the search is substring and not
	 * case-sensitive.
	 */
	private boolean checkVarName(ObjectElf elf) {
		boolean b = false;
	
		if(caseSearch && substringSearch) {
			if(elf.getVarName().indexOf(searchData) >=0) b = true;
		} else if(caseSearch && !substringSearch) {	
			if (elf.getVarName().equals(searchData))  b = true;
		} else if(!caseSearch && substringSearch){			
			if (elf.getVarName().toLowerCase().indexOf(searchData.toLowerCase()) >= 0) b = true;
		} else if (!caseSearch && !substringSearch) {
			 if(elf.getVarName().equalsIgnoreCase(searchData)) b=true;
		}
		// The label goes into the same list as the property names, so the found dialog shows the
		// variable name as a matching field.
		if (b) {
			if(propertiesVector==null) propertiesVector = new Vector();
			this.propertiesVector.addElement("Variable Name");
		}		
		return b;  
	}
	/**
	 * Stores each matching ObjectElf in the properties table, with the names of its matching properties as value.
	 */
	private void getAllInfo(ObjectElf elf, MethodInfo methodInfo) throws ClassNotFoundException {
		
		boolean found = false;
		// Emptied before checkVarName runs, because checkVarName may add its label to this list.
		if(propertiesVector == null) propertiesVector = new Vector();
		propertiesVector.removeAllElements();
		
		found = checkVarName(elf);
		PropertyData properties[] = elf.getProperties();
		for (int i=0; i<properties.length; i++) {
			
			if (properties[i] == null) {
				continue;
			}			
			// Properties with no datum are skipped; the value compared is the string form of the
			// datum's display value, so a null display value compares as "null".
			if(properties[i].getDatum() == null) {
				continue;
			} else if (this.caseSearch) {
				
				if(this.substringSearch) {
					if (String.valueOf(properties[i].getDatum().getDisplayValue()).indexOf(searchData)>=0) { 
						propertiesVector.addElement(properties[i].getName());
						found = true;
					}
				} else {
					if (searchData.equals(String.valueOf(properties[i].getDatum().getDisplayValue()))) { 
						propertiesVector.addElement(properties[i].getName());
						found = true;
					}
				}
			}
			// This is a separate if rather than an else, but with caseSearch false only this block
			// runs.
			if(!this.caseSearch) {
				
				if(this.substringSearch) {
					if(String.valueOf(properties[i].getDatum().getDisplayValue()).toLowerCase().indexOf(searchData.toLowerCase()) >= 0) { 
						propertiesVector.addElement(properties[i].getName());
						found = true;
					}
				} else {
					if(searchData.equalsIgnoreCase(String.valueOf(properties[i].getDatum().getDisplayValue()))) { 
						propertiesVector.addElement(properties[i].getName());
						found = true;
					}
				}
			}
		}
		if(found) {
			try {
				// A clone is stored because propertiesVector is emptied and refilled for the next
				// elf.
				propertiesTable.put(elf, propertiesVector.clone());
			} catch (Throwable t) {}
			storeFindings(elf,methodInfo);
		}
	}

	/**
	 * Matches the raw property value against advancedSearchData: cursors by type, fonts by a
	 * pattern string, and any other value by equals; the variable name is not checked here.
	 */
	private void getAdvancedInfo(ObjectElf elf, MethodInfo methodInfo) throws ClassNotFoundException {

		boolean found = false;
		if(propertiesVector == null) propertiesVector = new Vector();
		propertiesVector.removeAllElements();
		PropertyData properties[] = elf.getProperties();
		for (int i=0;i<properties.length;i++) {
			if (properties[i] == null) continue;			
			if(properties[i].getDatum() == null ) continue;

			// Cursor and Font matching apply only when advancedSearchData has the matching type;
			// otherwise the value falls through to checkData.
			if(properties[i].getDatum().getPropertyValue() instanceof Cursor && this.advancedSearchData instanceof Cursor) {
				if(checkCursor(properties[i], elf)) {
					propertiesVector.addElement(properties[i].getName());
					found = true;
				}
			} else if(properties[i].getDatum().getPropertyValue() instanceof Font && this.advancedSearchData instanceof String) {
					if(checkFont(properties[i], elf)) {
						propertiesVector.addElement(properties[i].getName());
						found = true;
					}
			} else {
				if(checkData(properties[i], elf)) {
					propertiesVector.addElement(properties[i].getName());
					found = true;
				}
			}

		}
		if(found) {
			try {
				propertiesTable.put(elf, propertiesVector.clone());			
			} catch (Throwable t) {}
			storeFindings(elf,methodInfo);
		}
	}	
	
	/**
	 * Puts the single property name in propertiesTable; getAdvancedInfo later replaces it with the
	 * full list of names for a matching elf.
	 */
	private boolean checkData(PropertyData property, ObjectElf elf){
		if (property.getDatum().getPropertyValue().equals(this.advancedSearchData)) {
			this.propertiesTable.put(elf, property.getName());		
			return true;
		}
		return false;
	}
	
	/**
	 * Two cursors match when their Cursor.getType values are equal, even if they are different
	 * objects.
	 */
	private boolean checkCursor(PropertyData property, ObjectElf elf){
		if(((Cursor)property.getDatum().getPropertyValue()).getType() == ((Cursor)this.advancedSearchData).getType()) {
			this.propertiesTable.put(elf, property.getName());		
			return true;
		}
		return false;
	}	

	/**
	 * advancedSearchData is read as "name,style,size", where style and size are the numbers of
	 * Font.getStyle and Font.getSize, and any part may be "*"; for example "Dialog,*,12" matches a
	 * Dialog font of size 12 in any style.
	 */
	private boolean checkFont(PropertyData property, ObjectElf elf){
		Font f = (Font)property.getDatum().getPropertyValue();	
		String s = (String)this.advancedSearchData;
		// Fewer than three comma-separated parts make nextToken throw; walkTree catches that, logs
		// it and skips the elf.
		StringTokenizer st = new StringTokenizer(s,",");
		String name = st.nextToken();
		String style = st.nextToken();
		String size = st.nextToken();
		boolean sameName = false;
		boolean sameStyle = false;
		boolean sameSize = false;
		sameName = f.getName().equals(name);
		sameStyle = String.valueOf(f.getStyle()).equals(style);
		sameSize = String.valueOf(f.getSize()).equals(size);

		// A part that differs still matches when the pattern gives "*" for it.
		if(!sameName) {
			sameName = name.equals("*");
		}
		if(!sameStyle) {
			sameStyle = style.equals("*");
		}		
		if(!sameSize) {
			sameSize = size.equals("*");
		}				
		if (sameName && sameStyle && sameSize) {
			this.propertiesTable.put(elf, property.getName());		
			return true;
		}
		return false;
	}	
	
	/**
	 * Climbs from the found elf through its ancestors using forestInfo, selects each ancestor so
	 * the forest view reports its node, and unfolds any folded one; it then relays out the view
	 * and selects the found elf again.
	 */
	private void unfoldHeirarchy(AWTEditor elfEditor, ObjectElf elfWorld) {
		ElfCollectionView elfWorldElfCollection = elfEditor.forestView;
		ElfCollectionInfo elfWorldElfCollectionInfo = elfEditor.forestInfo;
		//get elfWorldElfCollection info from the client and unfold the nodes
		boolean propertyOn = false;
		ObjectElf parent;
		ObjectElf saveElfWorld = elfWorld;
		parent = saveElfWorld;
		// A visible property sheet is hidden while the ancestors are selected one by one and is
		// shown again at the end.
		if(elfEditor.propertySheet != null && elfEditor.propertySheet.isVisible()) {
			elfEditor.propertySheet.setVisible(false);
			propertyOn = true;
		}
		// The loop ends when getParent returns null, which is when the top of the hierarchy is
		// reached.
		while(elfWorld != null) {
			elfWorld = (ObjectElf)elfWorldElfCollectionInfo.getParent(parent);
			//position the editor selection on the parent element
			if(elfWorld == null) break;	
			elfEditor.setSelected(new AWTEditorSelection(new ObjectElf[] {elfWorld} ));
			//get elfWorldElfCollection info from the client
			Node n = (Node)elfWorldElfCollection.getSelection().firstElement();
			if (n.isFolded()){ 
				n.setFolded(false);
			}
			parent = elfWorld;
		}
		// Nodes are repositioned once, after all ancestors are unfolded, so the newly shown rows
		// get laid out.
		elfWorldElfCollection.positionNodes();
		elfWorldElfCollection.repaint();
		elfEditor.setSelected(new AWTEditorSelection(new ObjectElf[] {saveElfWorld}));
		//turn the property dialog back on if it was on initially
		if(propertyOn)	elfEditor.propertySheet.setVisible(true);	
	}

	
	/**
	 * Collects the root elves of every method of the main class into one vector, in method order;
	 * returns null with no document.
	 */
	public Vector getAllRootElves() {
		if (doc==null) return null;
		AWTGranuleMethod awtGranuleMethod;
		MethodInfo[] methodInfos;
		Vector rootVector = new Vector();
		Vector roots;
		methodInfos = doc.getVisajClassData().getMainClass().getMethods();
		for(int i=0; i< methodInfos.length; i++) {
			awtGranuleMethod = (AWTGranuleMethod)(methodInfos[i]);
			ec = (ElfCollection)awtGranuleMethod.getData();
			roots = ec.getRootElves();
			if(roots != null && roots.size() > 0) {
			for(int j=0; j<roots.size(); j++) {
					rootVector.addElement(roots.elementAt(j));
				}
			}
		}
		return  rootVector;
	}

	/**
	 * Walks all methods in keepAll mode, so allObjects and referenceTable are rebuilt for every
	 * elf of the class, children included.
	 */
	public ObjectElf[] getAllComponents() {
		ObjectElf[] allComponents = null;
		if (doc==null) return null;
		AWTGranuleMethod awtGranuleMethod;
		MethodInfo[] methodInfos;
		Vector rootVector = null;
		if(this.referenceTable==null) this.referenceTable = new Hashtable();
		this.referenceTable.clear();
		if(this.allObjects==null) this.allObjects = new Vector();
		else this.allObjects.removeAllElements();
		methodInfos = doc.getVisajClassData().getMainClass().getMethods();
		for(int i=0; i< methodInfos.length; i++) {
			awtGranuleMethod = (AWTGranuleMethod)(methodInfos[i]);
			ec = (ElfCollection)awtGranuleMethod.getData();
			// Each walk returns the shared allObjects, so after the loop rootVector holds the
			// elves of every method, not just the last one.
			rootVector = this.walkTree(ec.getRootElves(),methodInfos[i],true);
			
		}
		// With no methods, or no elves at all, the method returns null instead of an empty array.
		if(rootVector != null && rootVector.size() > 0) {
			allComponents = new ObjectElf[rootVector.size()];
			rootVector.copyInto(allComponents);
		}
		return  allComponents;
	}	
	

	/**
	* Begin a search.
	*/
	public void doAdvancedSearch(Object advancedData) {
		// With advancedSearch false, walkTree runs the text matcher, so the value stored here is
		// not used for matching.
		if (doc==null) return;
		this.advancedSearchData = advancedData;
		MethodInfo[] methodInfos = doc.getVisajClassData().getMainClass().getMethods();
		AWTGranuleMethod awtGranuleMethod;
		if (this.propertiesTable==null) this.propertiesTable = new Hashtable();
		this.propertiesTable.clear();
		for (int i=0; i< methodInfos.length; i++) {
			awtGranuleMethod = (AWTGranuleMethod)(methodInfos[i]);
			ec = (ElfCollection)awtGranuleMethod.getData();
			this.walkTree(ec.getRootElves(),methodInfos[i], false);
		}
		this.checkFindings(true);
	}
	
	/**
	 * Reuses the found dialog that already belongs to this document when one exists; otherwise it
	 * builds a new one from the findings.
	 */
	protected void checkFindings(boolean advanced) {
		Frame frame = doc.getDocumentContext().getFrame();
		if (!this.getFindings().isEmpty()) { 
			activeFound = this.checkForDialog(doc);
			if(activeFound == null) {
				//no dialog for this document yet, so create a new one
				activeFound = new ActiveFoundDialog(frame,getFindings(),this.getPropertiesTable(), this,advanced);
				activeFound.setDocument(this.doc);
				return;
			}
			activeFound.setData(getFindings(),getPropertiesTable(),advanced);	
			//show the findings
			activeFound.setVisible(true);
		} else nothingFound();
		
	}
	
	/**
	 * If several dialogs share the document, the last one in the array wins.
	 */
	private ActiveFoundDialog checkForDialog(Document document) {
		ActiveFoundDialog [] dialogArray =  ActiveFoundDialog.getActiveFoundDialogs();
		ActiveFoundDialog activeDialog = null;
		if (dialogArray==null) return null;
		for (int i=0; i<dialogArray.length;i++) {
			if(document == dialogArray[i].getMyDocument()) {
				//reuse the dialog of this document
				activeDialog = dialogArray[i];
			}
		}
		return activeDialog;
	}
	
	/**
	* Begin a search.
	*/
	public void doSearch(String data) {
		// storeHash is not cleared here, so elves found by an earlier search stay listed unless
		// setData or redoSearch has cleared it.
		if (doc==null) return;
		this.searchData = data;
		MethodInfo[] methodInfos = doc.getVisajClassData().getMainClass().getMethods();
		AWTGranuleMethod awtGranuleMethod;
		if (this.propertiesTable==null) this.propertiesTable = new Hashtable();
		this.propertiesTable.clear();
		for (int i=0; i< methodInfos.length; i++) {
			awtGranuleMethod = (AWTGranuleMethod)(methodInfos[i]);
			ec = (ElfCollection)awtGranuleMethod.getData();
			this.walkTree(ec.getRootElves(),methodInfos[i], false);
		}
		this.checkFindings(false);
	}
	
	/**
	 * Hides this document's found dialog, then reuses the nothing-found dialog only if it belongs
	 * to the same document, and shows it with the text or value that was searched for.
	 */
	protected void nothingFound() {
		if(activeFound!=null && activeFound.getMyDocument() == doc) activeFound.setVisible(false);
		if(nothingFoundDialog == null) {
			nothingFoundDialog = new NothingFoundDialog(dcontext.getFrame(),doc);
		} 
		if(!  (nothingFoundDialog.getMyDocument() == doc)) nothingFoundDialog = new NothingFoundDialog(dcontext.getFrame(),doc);
		if(this.advancedSearch) nothingFoundDialog.setData(this.advancedSearchData);
		if(!this.advancedSearch) nothingFoundDialog.setData(this.searchData);
		nothingFoundDialog.show();		
	}
	
	/**
	 * activeFound must already have been set by checkFindings; the chosen elf's method comes from
	 * storeHash.
	 */
	public void selected() {
		ObjectElf elf;
		if (activeFound.getSelected()!=null) {
			elf = activeFound.getSelected();
			this.gotoObjectElf(elf,(MethodInfo)getFindings().get(elf));
		}
	}
	
	/**
	 * Relies on referenceTable from getAllComponents; before that call, or for a null elf, it does
	 * nothing.
	 */
	public void select(ObjectElf elf) {
		if(referenceTable==null) return;
		if(elf==null) return;
		this.gotoObjectElf(elf,(MethodInfo)referenceTable.get(elf));
	}
	/**
	 * The frame must be a ClassEditorFrame, otherwise the cast fails. The method is opened first
	 * so that the AWT editor shows the elf's collection before the elf is selected and its
	 * ancestors are unfolded.
	 */
	private void gotoObjectElf(ObjectElf elf, MethodInfo methodInfo) {
				Frame frame = dcontext.getFrame();
				ClassEditorFrame cf = (ClassEditorFrame)frame;
				ClassEditor classEditor = cf.getClassEditor();
				classEditor.selectMethod(methodInfo, true);
				AWTEditorSelection selection = new AWTEditorSelection(new ObjectElf[] {elf});
				AWTEditor awtEditor = classEditor.getAWTEditor();
				awtEditor.setSelected(selection);
				unfoldHeirarchy(awtEditor,elf);
	}	
	
	private MethodInfo[] getMethodInfos() {
		return doc.getVisajClassData().getMainClass().getMethods();
	}
	private Hashtable getPropertiesTable() {return this.propertiesTable;}
	/**
	 * Looks the key up in the repository's local resource bundle.
	 */
	public static String localise(String key) {return Repository.getLocalBundle().getString(key);}
	private void registerMe(SearchFacility me) {
		if(searchFacilities == null) searchFacilities = new Vector();
		searchFacilities.addElement(me);
	}
	/**
	 * Returns the last registered facility whose document is the same object, or null if there is
	 * none.
	 */
	public static SearchFacility getSearchFacility(Document doc) {
		SearchFacility searchFacility = null;
		SearchFacility [] array= new SearchFacility[SearchFacility.searchFacilities.size()];
		searchFacilities.copyInto(array);
		for (int i=0; i<array.length; i++) {
			if(array[i].getMyDocument() == doc) {
				searchFacility = array[i];
			}
		}
		return searchFacility;
	}		
	/**
	 * Clears the findings first so that the repeated search lists only current matches, not
	 * earlier ones.
	 */
	public void redoSearch() {
		if(storeHash == null) storeHash = new Hashtable();
		storeHash.clear();
		this.doSearch(this.searchData);		
	}
	public void redoAdvancedSearch() {
		if(storeHash==null) storeHash = new Hashtable();
		storeHash.clear();
		this.doAdvancedSearch(this.advancedSearchData);		
	}	
}
