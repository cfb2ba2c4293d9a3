/*
 * Holds the editable model of one class under design: name, access type, superclass, abstract
 * flag, package, imports, methods, variable members, nested classes, interfaces and implicit
 * instance variables, and reports changes to registered listeners as ClassEvent objects. Most
 * setters compare with the current value and send a CLASS_CHANGED event only on a real change,
 * while applyDelta sets notificationSuspended so a batch of setters ends in one event. Interfaces
 * are resolved by reflection on their names: matching methods are linked to the interface, and
 * missing ones are added with fixed signatures. Removing an interface or one of its methods can
 * prompt the user. Palette requests and palette files are only recorded until initPalette turns
 * them into events.
 */
package com.torvolio.docstruct;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.InterfaceMethodRemove;
import com.torvolio.app.InterfaceMethodRemove2;
import com.torvolio.debug.Debug;
import com.torvolio.events.ClassEventDestinationFinder;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventDestSorter;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.RenamePackages;

import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ClassInfo
    extends TreeStructure
    implements EventBindable, com.torvolio.elf.java.lang.ElfContext {

  /**
   * Fixed stream version, so saved class models keep loading through readObject below as long as
   * this value stays the same.
   */
  static final long   serialVersionUID = 8632623950623870053L;
  /**
   * Shared by every ClassInfo and created on first use by getClassEDFinder; being static, it is
   * never written with an instance.
   */
  private static transient ClassEventDestinationFinder classEDFinder;

  protected ClassEventDestinationFinder getClassEDFinder() {
    if(classEDFinder == null) {
      classEDFinder = new ClassEventDestinationFinder();
    }
    return classEDFinder;
  }

  public boolean isAlwaysValid() {
      return false;
  }

  /**
   * Transient, so after deserialization this is null (field initializers do not run then);
   * getClassListeners recreates it lazily. The same holds for superclassListeners.
   */
  private transient Vector classListeners = new Vector();
  private transient Vector superclassListeners = new Vector();
  /**
   * Not transient, so its index sequence is saved with the class; both assignName and addMethod
   * draw indices from it.
   */
  private IndexedNameGenerator methodNamer = new IndexedNameGenerator("method");


  // property fields
  private String name;
  /**
   * Only 0 or 1 is kept here; setAccessType maps any other value to 0.
   */
  private int accessType = 1;
  /**
   * Null means the default superclass; getSuperclass reports it as "Object".
   */
  private String superClass;
  private boolean isAbstract = false;
  /**
   * All four member lists are created with this class as owner in the constructor and set to null
   * by onClose, so none of the member methods may be used after onClose.
   */
  private TreeStructureVector methods;
  private TreeStructureVector varMembers;
  private TreeStructureVector classes;
  private TreeStructureVector interfaces;
  /**
   * Holds ObjectElf values; getChildren hands them out wrapped in ElfWrapper after the variable
   * members.
   */
  private Vector implicitInstanceVars = new Vector();
  private String packageName;
  private Vector imports = new Vector();
  private ClassContainer container;
  /**
   * setMainMethod keeps this reference and the main flag of the MethodInfo itself in step, so only
   * the method held here is flagged through this class.
   */
  private MethodInfo mainMethod;

  private com.torvolio.elf.java.lang.VarNameRegistry varNameRegistry = new com.torvolio.elf.java.lang.VarNameRegistry();

  /**
   * While true, notifyChanged and notifyPaletteChanged drop their events (they are not queued);
   * events sent straight through processClassEvent, such as METHOD_ADDED, still go out.
   */
  private boolean notificationSuspended;

  public ClassInfo() {
    super();
    this.methods = new TreeStructureVector(this);
    this.varMembers = new TreeStructureVector(this);
    this.classes = new TreeStructureVector(this);
    this.interfaces = new TreeStructureVector(this);
  }

  /**
   * Class.forName loads the interface by its stored name, and getMethods lists its public methods
   * including those of superinterfaces. Any failure, such as an unknown name, is swallowed and
   * leaves the method list unchanged.
   */
  void checkInterface(InterfaceInfo iinfo) {
    try {
      Class c = Class.forName(iinfo.getName());
      Method[] ms = c.getMethods();
      for(int i=0;i<ms.length;i++) {
        addInterfaceMethod(ms[i], iinfo);
      }
    } catch(Throwable t) {
      /* do nothing */
    }
  }

  /**
   * An existing method that matches the reflected one is only linked to the interface. Otherwise a
   * new MethodInfo with a fixed signature is added as internal, so it goes to the end of the list.
   * A failure while creating it prints the method name and carries on.
   */
  void addInterfaceMethod(Method jm, InterfaceInfo info) {
    for(Enumeration e = methods.elements(); e.hasMoreElements(); ) {
      MethodInfo featureMethod = (MethodInfo)e.nextElement();
      if(featureMethod.equals(jm)) {
        featureMethod.setInterfaceInfo(info);
        return;
      }
    }
    //the method isn't there, so add it into the feature list.
    try {
      MethodInfo m = newMethodInfo();
      m.defineMethod(jm, info);
      m.setFixedSignature(true);
      addMethod(m, true);
      notifyChanged();
    } catch(Throwable t) {
      System.err.println(
                         new StringBuffer("failed to create ").append(jm.getName()).append("()").toString());
    }
  }

  /**
   * Creates a new method info, preferring the AWT granule implementation
   * and falling back to a plain MethodInfo.
   */
  MethodInfo newMethodInfo() {
    try {
      // newInstance needs a public no-argument constructor; a missing class, a failed constructor
      // or a loaded class that is not a MethodInfo all land in the Throwable handler.
      return (MethodInfo) (Class.forName("com.torvolio.jd.AWTGranuleMethod").newInstance());
    } catch(Throwable t0) {
      return new MethodInfo();
    }
  }

  /**
   * Adds a void, parameterless handler named "handle" plus the short class name (for a short name
   * Foo, handleFoo), unless one with that exact signature exists. Its throws list is always
   * IOException, whatever exception class is given, and its access type is 0.
   */
  public void addExceptionEventHandler(String exceptionClassName) {
    String shortClassName = VisajProperties.getShortClassName(exceptionClassName);
    String methodName = new StringBuffer("handle").append(shortClassName).toString();
    Class[] exceptions = { IOException.class };
    for(Enumeration e = this.methods.elements(); e.hasMoreElements(); ) {
      MethodInfo m = (MethodInfo)e.nextElement();
      if(m.equals(methodName, void.class, exceptions, null)) {
        //found the method
        return;
      }
    }
    //the method isn't there, so add it into the feature list.
    try {
      MethodInfo m = newMethodInfo();
      m.defineMethod(methodName, void.class, exceptions, null);
      m.setAccessType(0);
      m.setFixedSignature(true);
      addMethod(m, true);
      notifyChanged();
    } catch(Throwable t0) {
      System.err.println(
                         new StringBuffer("failed to create ").append(methodName).append("()").toString());
    }
  }

  /**
   * Closes each method, then each member list and the name registry, and drops the references; the
   * object is not usable for member operations afterwards.
   */
  public void onClose() {
    // close all the contained methods.
    for(Enumeration e = this.methods.elements(); e.hasMoreElements(); ) {
      ((MethodInfo)e.nextElement()).onClose();
    }
    this.methods.onClose();
    this.methods = null;
    this.varMembers.onClose();
    this.varMembers = null;
    this.classes.onClose();
    this.classes = null;
    this.interfaces.onClose();
    this.interfaces = null;
    this.varNameRegistry.onClose();
    this.varNameRegistry = null;
    this.container = null;

    // *should* nix the member vector.
    getImplicitInstanceVars().removeAllElements();
    // getImplicitInstanceVars recreates an empty vector if it is asked for again later.
    this.implicitInstanceVars = null;
  }

  /**
   * support renaming packages on the fly.
   */
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
    // Fields must hold their stored values before the renaming step rewrites them.
    in.defaultReadObject();
    // When renaming is on, the superclass, the package and each import string are mapped through
    // RenamePackages, the imports being replaced in place.
    if(RenamePackages.doPackageRenaming()) {
      this.superClass
        = RenamePackages.renamePackage(this.superClass);
      this.packageName
        = RenamePackages.renamePackage(this.packageName);
      int n = this.imports.size();
      for(int i=0;i<n;i++) {
        this.imports.setElementAt(
                                  RenamePackages.renamePackage((String)this.imports.elementAt(i)), i);
      }
    }
  }

  public ClassContainer getContainer() { return container; }

  public void setContainer(ClassContainer c) {
    container = c;
  }

  /**
   * Define this class method as the 'main' method for the class.
   * (passing null has same effect as passing a non-main method).
   */
  public void setMainMethod(MethodInfo mi) {
    // Comparison is by reference, so setting the same method again sends no event.
    if(mi == mainMethod) return;
    // Clearing the flag on the previous method first keeps at most one method flagged through this
    // class.
    if(mainMethod != null) mainMethod.setMainMethod(false);
    mainMethod = mi;
    if(mainMethod != null) mainMethod.setMainMethod(true);
    notifyChanged();
  }

  /**
   * Return the MethodInfo that happens to be the class main method
   * (if any).
   */
  public MethodInfo getMainMethod() {
    return mainMethod;
  }

  /**
   * Set whether or not this class is defined to be abstract or
   * not.  If the class has one or more abstract methods, the
   * class <b>must</b> be abstract.
   */
  public void setAbstract(boolean f) {
      if(mustBeAbstract()) return;  /* it must be abstract, remember? */
      if(f == isAbstract) return;
      isAbstract = f;
      notifyChanged();
  }

  public boolean isAbstract() { return isAbstract; }

  /**
   * True as soon as any method is abstract; with no methods it is false.
   */
  public boolean mustBeAbstract() {
    MethodInfo[] mis = getMethods();
    for(int i=0;i<mis.length;i++) {
      if(mis[i].isAbstract()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike most setters, this always sends a change event, even if the name is the same.
   */
  public void setPackageName(String s) {
    packageName = s;
    notifyChanged();
  }

  public String getPackageName() {
    return packageName;
  }

  /**
   * Returns a new array, so changing it does not change the stored imports.
   */
  public String[] getImportStrings() {
    String[] rtn = new String[imports.size()];
    imports.copyInto(rtn);
    return rtn;
  }

  /**
   * Replaces the import vector with a new one and always sends a change event.
   */
  public void setImportStrings(String[] imp) {
    int n = imp.length;
    imports = new Vector(n);
    for(int i=0;i<n;i++) {
      imports.addElement(imp[i]);
    }
    notifyChanged();
  }

  /**
   * Another bindable is equivalent to this class when it is equal to it.
   */
  public boolean equivalent(EventBindable other) {
    return equals(other);
  }

  /**
   * Update the ClassInfo instance being edited with this
   * ClassInfo instance as the 'newer' data.
   */
  public void update(TreeStructure other) {
    Debug.assert_(other instanceof ClassInfo,
                  new StringBuffer("Bad type in class update ").append(other).toString());
    // The base class is updated first; then only access type, name and superclass are copied, each
    // through its setter, so each real change sends its own event (a rename carries
    // CLASS_NAME_CHANGED and the old name).
    super.update(other);
    
    //update type specific stuff.
    ClassInfo newerSelf = (ClassInfo)other;
    setAccessType(newerSelf.getAccessType());
    setName(newerSelf.getName());
    setSuperclass(newerSelf.getSuperclass());
  }

  public com.torvolio.elf.java.lang.ObjectElf getEquivalentElf(final com.torvolio.elf.java.lang.ObjectElf otherElf) {
    return null;
  }

  public boolean isReal() { return false; }

  public com.torvolio.elf.java.lang.ObjectElf getElf() { return null; }

  public void setAccessType(int accessType) {
    // only 0 and 1 are accepted; anything else falls back to 0
    if(accessType != 0 && accessType != 1) {
      accessType = 0;
    }
    // Compared after normalizing, so setAccessType(7) on a class with access 0 changes nothing and
    // sends no event.
    if(accessType == this.accessType) return;
    this.accessType = accessType;
    notifyChanged();
  }

  public int getAccessType() { return accessType; }

  public String getName() { return name; }

  /**
   * An empty string is stored as null, so "" and null count as the same name. For example,
   * renaming "A" to "" stores null and sends CLASS_NAME_CHANGED with "A" as data.
   */
  public void setName(String s) {
    if("".equals(s)) s = null;
    if((name == null && s == null) || (name != null && name.equals(s))) return;
    String old = name;
    name = s;
    notifyChanged(ClassEvent.CLASS_NAME_CHANGED, old);
  }

  /**
   * Tries the name as stored, then with "java.lang." in front, so the default "Object" fails first
   * and then resolves to java.lang.Object. Returns null if both fail; only ClassNotFoundException
   * is caught.
   */
  public Class getSuperclassClass() {
    String s = getSuperclass();
    try {
      return Class.forName(s);
    } catch(ClassNotFoundException x) {
      /* fall through */
    }
    try {
      return Class.forName(new StringBuffer("java.lang.").append(s).toString());
    } catch(ClassNotFoundException x) {
      /* fall through */
    }
    return null;
  }

  public String getSuperclass() {
    if(superClass == null)
      //default is Object.
      return "Object";
    else
      return superClass;
  }

  /**
   * The superclass event carries the raw field values, which may be null, not the "Object" default
   * from getSuperclass; it is also sent while notifications are suspended.
   */
  public void setSuperclass(String s) {
    if("".equals(s)) s = null;
    if((superClass == null && s == null) || (superClass != null && superClass.equals(s))) return;
    String old = superClass;
    superClass = s;
    notifyChanged();
    processSuperclassEvent(
                           new com.torvolio.elf.java.lang.SuperclassEvent(this, superClass, old));
  }

  /**
   * Replaces the whole list and sends no event; setMethods and setVarMembers behave the same, and
   * setMethods assigns no names or MIC values, unlike addMethod.
   */
  public void setClasses(ClassInfo[] ci) {
    classes = new TreeStructureVector(this, ci.length);
    for(int i=0;i<ci.length;i++) {
      classes.addElement(ci[i]);
    }
  }

  public ClassInfo[] getClasses() {
    ClassInfo[] c = new ClassInfo[classes.size()];
    classes.copyInto(c);
    return c;
  }

  public void addClass(ClassInfo ci) {
    classes.addElement(ci);
  }

  public void removeClass(ClassInfo ci) {
    classes.removeElement(ci);
  }

  public void setMethods(MethodInfo[] mi) {
    methods = new TreeStructureVector(this, mi.length);
    for(int i=0;i<mi.length;i++) {
      methods.addElement(mi[i]);
    }
  }

  public MethodInfo[] getMethods() {
    MethodInfo[] mi = new MethodInfo[methods.size()];
    methods.copyInto(mi);
    return mi;
  }

  /**
   * Exact, case-sensitive comparison against every method name.
   */
  public boolean methodNameClash(String name) {
    for(Enumeration e = methods.elements(); e.hasMoreElements(); ) {
      MethodInfo m = (MethodInfo)e.nextElement();
      if(name.equals(m.getMethodName())) return true;
    }
    return false;
  }

  /**
   * Draws indices until "method" plus the index is unused; for example, if method3 exists and the
   * next index is 3, the loop moves on to 4. Each try also sets the MIC to that index.
   */
  public void assignName(MethodInfo m) {
    do {
      int next = methodNamer.getNextIndex();
      m.setMIC(next);
      m.setMethodName(
                      new StringBuffer("method").append(next).toString());
    } while(methodNameClash(m.getMethodName()));
  }

  public void addMethod(MethodInfo m) {
    addMethod(m, false);
  }

  public void addMethod(MethodInfo m, boolean internal) {
    if(m.getMethodName() == null){
      assignName(m);
    }
    
    // A method named by assignName already has its MIC set to the index in its name, so a new
    // index is drawn only when that is still 0.
    if(m.getMIC() == 0){
      //If we haven't already manually specified a MIC
      //then assign one.
      m.setMIC(methodNamer.getNextIndex());
    }
    m.setInternal(internal);

    // Non-internal methods go in just before the first internal one. For example, with [a, b, i1,
    // i2] where i1 is the first internal method, the loop stops at position 2, giving [a, b, m,
    // i1, i2]; with no internal methods, m is appended. Internal methods are always appended.
    if(!internal) {
        // non-internal methods go before the first internal one
        boolean foundInternal = false;
        int position = 0;
        for(Enumeration e = methods.elements(); e.hasMoreElements(); position++) {
            MethodInfo mi = (MethodInfo)e.nextElement();
            if(mi.isInternal()) {
                foundInternal = true;
                break;
            }
        }
        if (!foundInternal) {
            methods.addElement(m);
        } else {
            methods.insertElementAt(m, position);
        }
    } else {
        methods.addElement(m);
    }
    // Sent directly, so listeners hear of the new method even while notifications are suspended.
    processClassEvent(new ClassEvent(this, ClassEvent.METHOD_ADDED, m));
  }

  /**
   * These three methods only forward a method or selection change to the class listeners as a
   * ClassEvent.
   */
  public void methodChanged(MethodInfo mi) {
    processClassEvent(new ClassEvent(this, ClassEvent.METHOD_CHANGED, mi));
  }

  public void methodSelected(MethodInfo mi) {
    processClassEvent(new ClassEvent(this, ClassEvent.METHOD_SELECTED, mi));
  }

  public void selectionChanged(com.torvolio.elf.java.lang.ObjectElf[] selectedElves) {
    processClassEvent(
      new ClassEvent(this, ClassEvent.SELECTION_CHANGED, selectedElves));
  }

  public void removeMethod(MethodInfo mi) {
    // Methods still linked to an interface go through the user prompt instead of being removed
    // here.
    if(mi.hasInterfaceInfo()) {
        removingInterfaceMethod(mi);
        return;
    }

    methods.removeElement(mi);
    processClassEvent(new ClassEvent(this, ClassEvent.METHOD_DELETED, mi));
    // Called after listeners have seen METHOD_DELETED.
    mi.notifyDying();
  }

  /**
   * Prompt choices: -1 cancels; 1 removes the whole interface and, through checkRemoveInterface,
   * all of its methods; 2 drops the interface from the list, unlinks all of its methods and
   * removes only this one. Any other value does nothing.
   */
  private void removingInterfaceMethod(MethodInfo mi) {
    InterfaceInfo ii = mi.getInterfaceInfo();
    InterfaceMethodRemove2.ask();
    int choice = InterfaceMethodRemove2.getData();
    if(choice == -1) return;
    if(choice == 1) {
        removeInterface(ii);
        notifyChanged();
        return;
    }
    //else remove just the method.
    if(choice == 2) {
        interfaces.removeElement(ii);
        disassociateInterfaceMethods(ii);
        methods.removeElement(mi);
        processClassEvent(
                          new ClassEvent(this, ClassEvent.METHOD_DELETED, mi));
        mi.notifyDying();
    }
  }

  /**
   * Finds the interface's methods by reflection and unlinks the matching class methods while
   * keeping them; lookup failures are ignored.
   */
  private void disassociateInterfaceMethods(InterfaceInfo ii) {
  try {
      Class c = Class.forName(ii.getName());
      Method[] ms = c.getMethods();
      for(int i=0;i<ms.length;i++) {
	disassociateInterfaceMethod(ms[i]);
      }
    } catch(Throwable t) {
      /* do nothing */
    }
  }

  private void disassociateInterfaceMethod(Method jm) {
    for(Enumeration e = methods.elements(); e.hasMoreElements(); ) {
      MethodInfo mi = (MethodInfo)e.nextElement();
      if(mi.equals(jm)) {
	mi.setInterfaceInfo(null);
      }
    }
  }

  public void setVarMembers(VarMemberInfo[] vm) {
    varMembers = new TreeStructureVector(this, vm.length);
    for(int i=0;i<vm.length;i++) {
      varMembers.addElement(vm[i]);
    }
  }

  public VarMemberInfo[] getVarMembers() {
    VarMemberInfo[] vm = new VarMemberInfo[varMembers.size()];
    varMembers.copyInto(vm);
    return vm;
  }

  public void addVarMember(VarMemberInfo m) {
    varMembers.addElement(m);
  }

  public void removeVarMember(VarMemberInfo m) {
    varMembers.removeElement(m);
  }

  /**
   * Each interface is added and its methods merged in turn; addInterfaceMethod sends its own
   * change event for each method it creates, and one more follows at the end.
   */
  public void setInterfaces(InterfaceInfo[] fi) {
    interfaces = new TreeStructureVector(this, fi.length);
    for(int i=0;i<fi.length;i++) {
      interfaces.addElement(fi[i]);
      //get any methods they want us to have.
      checkInterface(fi[i]);
    }
    notifyChanged();
  }

  public boolean implementsInterfaces() {
    // The list is null only after onClose.
    if(interfaces == null || interfaces.size() == 0) return false;
    else return true;
  }

  /**
   * Returns a view over the live list that turns each InterfaceInfo into its name as it is read;
   * after onClose it is empty.
   */
  public Enumeration getInterfacesAsStrings() {
    final Enumeration source;
    if(interfaces == null) {
      Vector v = new Vector();
      source = v.elements();
    } else {
      source = interfaces.elements();
    }
    return new Enumeration() {
        public boolean hasMoreElements() {
          return source.hasMoreElements();
        }
        public Object nextElement() {
          return ((InterfaceInfo)source.nextElement()).getName();
        }
      };
  }

  public InterfaceInfo[] getInterfaces() {
    InterfaceInfo[] i = new InterfaceInfo[interfaces.size()];
    interfaces.copyInto(i);
    return i;
  }

  public void addInterface(InterfaceInfo i) {
    interfaces.addElement(i);
    checkInterface(i);
    notifyChanged();
  }

  /**
   * Drops the interface, then deletes every class method matching one of its reflected methods.
   */
  public void removeInterface(InterfaceInfo i) {
    interfaces.removeElement(i);
    checkRemoveInterface(i);
    notifyChanged();
  }

  /**
   * Removes only the methods of each interface; the interfaces list is left as it is.
   */
  private void removeInterfaces(InterfaceInfo[] iis){
    for(int i=0; i<iis.length;i++){
        checkRemoveInterface(iis[i]);
    }
  }

  private void checkRemoveInterface(InterfaceInfo iinfo) {
    try {
      Class c = Class.forName(iinfo.getName());
      Method[] ms = c.getMethods();
      for(int i=0;i<ms.length;i++) {
        removeInterfaceMethod(ms[i]);
      }
    } catch(Throwable t) {
      /* do nothing */
    }
  }


  private void removeInterfaceMethod(Method jm) {
    for(Enumeration e = methods.elements(); e.hasMoreElements(); ) {
      MethodInfo mi = (MethodInfo)e.nextElement();
      if(mi.equals(jm)) {
          // The link is cleared first, so the method is no longer tied to the interface when
          // removeMethod checks hasInterfaceInfo.
          mi.setInterfaceInfo(null);
	  removeMethod(mi);
      }
    }
  }

  public boolean isEventSource() { return true; }

  public boolean isEventDest() { return true; }

  public Enumeration getListenerTypes() { return null; }

  /**
   * Event destinations of the compiled superclass, found by the shared finder; an unresolvable
   * superclass gives an empty array.
   */
  protected EventDestination[] getRealMethods() {
    Class c = getSuperclassClass();
    if(c == null) {
      return new EventDestination[0];
    } else {
      return getClassEDFinder().findEventDestinations(c);
    }
  }
  /**
   * Collects the class's own methods and then the superclass destinations; the final order comes
   * from EventDestSorter.
   */
  public EventDestination[] getCallableMethods() {
    Vector v = new Vector();
    MethodInfo[] local = getMethods();
    for(int i=0;i<local.length;i++) {
      v.addElement(local[i]);
    }
    EventDestination[] dest = getRealMethods();
    for(int i=0;i<dest.length;i++) {
      v.addElement(dest[i]);
    }
    return new EventDestSorter(v).getEventDestinationArray();
  }

  /**
   * String.valueOf keeps an unnamed class from failing: the result is then "null.this", and a
   * class named Main gives "Main.this". getCodeGenName builds the same string.
   */
  public String getEventListName() {
    return new StringBuffer(String.valueOf(getName())).append(".this").toString();
  }

  public String getCodeGenName() {
    return new StringBuffer(String.valueOf(getName())).append(".this").toString();
  }

  /**
   * Variable members come from an array copied at call time, then the implicit instance variables
   * from the live vector, each wrapped in a new ElfWrapper when it is read.
   */
  public Enumeration getChildren() {
    final VarMemberInfo[] kids = getVarMembers();
    final Enumeration implicit = enumerateImplicitInstanceVars();
    return new Enumeration() {
        int i = 0;
        public final boolean hasMoreElements() {
          return i < kids.length || implicit.hasMoreElements();
        }
        public Object nextElement() {
          if(i < kids.length) return kids[i++];
          else return new ElfWrapper((com.torvolio.elf.java.lang.ObjectElf)implicit.nextElement());
        }
      };
  }

  public Vector getImplicitPackages(final boolean thisPackage) {
      return getImplicitPackages(new Vector(), thisPackage);
  }

  /**
   * Every method adds its packages into the shared vector v; each interface name is then added as
   * a full name, skipping ones already present.
   */
  protected Vector getImplicitPackages(Vector v, final boolean thisPackage) {
    // check to see if any instance members might add to the set of
    // imported packages.
    MethodInfo[] local = getMethods();
    for(int i=0;i<local.length;i++) {
      local[i].getImplicitPackages(v, thisPackage);
    }
    // check to see if any interfaces might add to the set of imported
    // packages.
    InterfaceInfo[] iinfos = getInterfaces();
    for(int i=0; i<iinfos.length;i++){
      String s = iinfos[i].getName();
      if(!v.contains(s)) {
	v.addElement(s);
      }
    }
    return v;
  }

  /**
   * Recreated lazily after onClose or setImplicitInstanceVars(null).
   */
  public Vector getImplicitInstanceVars() {
    if(implicitInstanceVars == null) {
      implicitInstanceVars = new Vector();
    }
    return implicitInstanceVars;
  }

  public Enumeration enumerateImplicitInstanceVars() {
    return getImplicitInstanceVars().elements();
  }

  public void setImplicitInstanceVars(Vector v) {
    if(v == null) {
      implicitInstanceVars = null;
    } else {
      // Vector.clone makes a shallow copy, so later changes to the caller's vector do not reach
      // this list.
      implicitInstanceVars = (Vector)v.clone();
    }
  }

  /**
   * Null values and values already present (by equals) are ignored.
   */
  public void addImplicitInstanceVar(com.torvolio.elf.java.lang.ObjectElf elf) {
    if(elf != null) {
      if(!getImplicitInstanceVars().contains(elf)) {
        getImplicitInstanceVars().addElement(elf);
      }
    }
  }

  public void removeImplicitInstanceVar(com.torvolio.elf.java.lang.ObjectElf elf) {
    getImplicitInstanceVars().removeElement(elf);
  }

  protected Vector getSuperclassListeners() {
    if(superclassListeners == null) {
      superclassListeners = new Vector();
    }
    return superclassListeners;
  }

  public void addSuperclassListener(com.torvolio.elf.java.lang.SuperclassListener scl) {
    Vector v = getSuperclassListeners();
    // Locking the vector makes the check and the add one step with respect to other Vector
    // operations, which lock the same object.
    synchronized(v) {
      if(scl != null && !v.contains(scl)) {
	v.addElement(scl);
      }
    }
  }

  public void removeSuperclassListener(com.torvolio.elf.java.lang.SuperclassListener scl) {
    getSuperclassListeners().removeElement(scl);
  }

  protected void processSuperclassEvent(com.torvolio.elf.java.lang.SuperclassEvent sce) {
    // Dispatch runs over a copy, so listeners may add or remove themselves during a callback
    // without affecting this round; processClassEvent does the same.
    Vector v = (Vector)getSuperclassListeners().clone();
    for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
      ((com.torvolio.elf.java.lang.SuperclassListener)e.nextElement()).superclassChanged(sce);
    }
  }

  protected Vector getClassListeners() {
    if(classListeners == null) {
      classListeners = new Vector();
    }
    return classListeners;
  }

  public void addClassListener(ClassListener cl) {
    Vector v = getClassListeners();
    synchronized(v) {
      if(cl != null && !v.contains(cl)) {
	v.addElement(cl);
      }
    }
  }

  public void removeClassListener(ClassListener cl) {
    getClassListeners().removeElement(cl);
  }

  protected void processClassEvent(ClassEvent ce) {
    Vector v = (Vector)getClassListeners().clone();
    for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
      ((ClassListener)e.nextElement()).classChanged(ce);
    }
  }

  public void notifyChanged() {
    notifyChanged(ClassEvent.NO_QUALIFIER, null);
  }

  /**
   * Suspended events are dropped, not stored for later.
   */
  public void notifyChanged(int qualifier, Object data) {
    if(notificationSuspended) return;
    ClassEvent ce = new ClassEvent(this, ClassEvent.CLASS_CHANGED);
    ce.setQualifier(qualifier);
    ce.setData(data);
    processClassEvent(ce);
  }

  /**
   * Maps each interface name to its entry; if two share a name, the later one wins.
   */
  protected Hashtable getNameToInterface() {
    Hashtable h = new Hashtable();
    InterfaceInfo[] iis = getInterfaces();
    for(int i=0;i<iis.length;i++) {
      h.put(iis[i].getName(), iis[i]);
    }
    return h;
  }

  public void applyDelta(ClassInfoDelta cid) {
    // Suspends notifyChanged so the setters below send no plain change events; the superclass
    // event and events sent through processClassEvent still go out.
    notificationSuspended = true;
    if(cid.accessTypeChanged()) {
      setAccessType(cid.getAccessType());
    }
    if(cid.abstractChanged()) {
      if(!mustBeAbstract())
	setAbstract(cid.getAbstract());
    }
    if(cid.superclassChanged()) {
      setSuperclass(cid.getSuperclass());
    }
    // Methods of dropped interfaces are removed only if the user confirms; otherwise they stay as
    // ordinary methods, unlinked from the interface. This runs before setInterfaces replaces the
    // interface list.
    if(cid.hasRemovedInterfaces() && askRemoveMethods()){
      removeInterfaces(cid.getRemovedInterfaces());
    } else if(cid.hasRemovedInterfaces()) {
      InterfaceInfo[] removed = cid.getRemovedInterfaces();
      for(int i=0;i<removed.length;i++) disassociateInterfaceMethods(removed[i]);
    }

    // Runs after the removal step; setInterfaces merges each new interface's methods again,
    // relinking any that match.
    if(cid.interfacesSet()) {
      setInterfaces(cid.getInterfaceList());
    }
    if(cid.importsSet()) {
      setImportStrings(cid.getImports());
    }
    if(cid.packageChanged()) {
      setPackageName(cid.getPackage());
    }
    if(cid.mainMethodChanged()) {
      setMainMethod(cid.getMainMethod());
    }
    // The flag is cleared before setName so that a rename sends its own event, carrying qualifier
    // CLASS_NAME_CHANGED and the old name. Otherwise one plain change event covers the whole delta.
    notificationSuspended = false;
    if(cid.nameChanged()) {
      setName(cid.getName());
    } else {
      notifyChanged();
    }
  }

  public com.torvolio.elf.java.lang.ElfContext getElfContext() {
    return this;
  }

  public com.torvolio.elf.java.lang.VarNameRegistry getVarNameRegistry() {
    return varNameRegistry;
  }

  public String getClassName() {
    return getName();
  }

  /**
   * A true answer makes applyDelta delete the methods of removed interfaces instead of only
   * unlinking them.
   */
  private boolean askRemoveMethods() {
    InterfaceMethodRemove.ask();
    return InterfaceMethodRemove.askYESNO();
  }

  /**
   * Delegates to each method in list order; the first CantSerializeException stops the rest.
   */
  public void generateSerializedFiles(String rootDir)
    throws com.torvolio.elf.java.lang.CantSerializeException {
    MethodInfo[] mis = getMethods();
    for(int i=0;i<mis.length;i++) {
      mis[i].generateSerializedFiles(rootDir);
    }
  }

  /**
   * Editor specific properties
   */
  transient Vector paletteFiles = new Vector();
  /**
   * These flags and paletteFiles are transient, so palette requests are not saved; after
   * deserialization paletteFiles is null until handleContextFile records a file.
   */
  transient boolean paletteRequested = false;
  transient boolean swingPaletteRequired = false;

  /**
   * Cause this class to instantiate and deploy a palette to
   * its hierarchy when initPalette is called.
   */
  public void loadPalette(boolean swing) {
      // Only records the request; no event is sent until initPalette runs.
      paletteRequested = true;
      this.swingPaletteRequired = swing;
  }

  public void initPalette() {
      // The Swing flag decides between NEEDS_SWING_PALETTE and NEEDS_AWT_PALETTE. Each readable
      // palette file is then sent with NEEDS_PALETTE_EXTRAS.
      if(paletteRequested) {
          if(swingPaletteRequired) {
              notifyPaletteChanged(ClassEvent.NEEDS_SWING_PALETTE, null);
          } else {
              notifyPaletteChanged(ClassEvent.NEEDS_AWT_PALETTE, null);
          }
      }
      // Cleared so a second initPalette call does not ask for the palette again.
      paletteRequested = false;
      // Null when no file was recorded since loading or the list has already been processed.
      if(paletteFiles == null) return;
      for(Enumeration e = paletteFiles.elements(); e.hasMoreElements(); ) {
          File f = (File)e.nextElement();
          if(f.exists() && f.canRead()) {
              notifyPaletteChanged(ClassEvent.NEEDS_PALETTE_EXTRAS, f);
          } else {
              // Without dialogs, a warning is printed and nothing is sent. With dialogs,
              // cancelling sends nothing, and picking a file that does not exist shows the dialog
              // again, titled with the name just picked.
              File f2 = null;
              String s = f.getPath();
              // keep asking until the user picks an existing file or cancels
              while(true) {
                  if(VisajProperties.noDialogs()) {
                      System.err.println(
                                         new StringBuffer("Warning: File ").append(s).append(" not found!").toString());
                  } else {
                      FileDialog dialog =
                          new FileDialog(ErrorDialog.getDefaultFrame(),
                                         new StringBuffer("Palette file ").append(s).append(" not found.  Select new location.").toString(),
                                         FileDialog.LOAD);
                      dialog.show();
                      s = dialog.getFile();
                      if(s != null) {
                          // The path is the chosen directory, a separator and the chosen file
                          // name.
                          f2 = new File(
                              new StringBuffer(String.valueOf(dialog.getDirectory())).append(File.separator).append(s).toString());
                          if(!f2.exists()) continue;
                      }
                  }
                  if(f2 != null) {
                      notifyPaletteChanged(ClassEvent.NEEDS_PALETTE_EXTRAS, f2);
                  }
                  break;
              }
          }
      }
      // Dropped so each recorded file is handled once; a later handleContextFile starts a new
      // list.
      paletteFiles = null;
  }

  /**
   * Records each file once for initPalette and always returns true, duplicates included.
   */
  public boolean handleContextFile(File file) {
      if(paletteFiles == null) paletteFiles = new Vector();
      if(paletteFiles.contains(file)) { //already recorded this item.
          return true;
      }
      paletteFiles.addElement(file);
      return true;
  }

  /**
   * Sends the given event id with data but no qualifier, and nothing at all while notifications
   * are suspended.
   */
  public void notifyPaletteChanged(int id, Object data) {
    if(notificationSuspended) return;
    ClassEvent ce = new ClassEvent(this, id);
    ce.setData(data);
    processClassEvent(ce);
  }

}
