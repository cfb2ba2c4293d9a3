package com.torvolio.docstruct;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.ElfEPBean;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventParamBean;
import com.torvolio.events.RealEventDestination;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One method of the designed class: its name, access, return type, parameters and exceptions,
 * flags (abstract, constructor, main, internal, fixed signature), its MIC number and the
 * interface it comes from. Its data is the ElfCollection of the beans it creates; it is the
 * EventBinder of those beans and keeps their event bindings. As an EventDestination it can serve
 * events in generated code. Changes are sent to MethodListeners as MethodEvents.
 */
public class MethodInfo extends TreeStructure implements EventDestination, EventBinder {

	static final long serialVersionUID = -2938014765293305917L;

	private String methodName;
	private int accessType = 1;
	private boolean isAbstract;
	private boolean isConstructor;
	private boolean isMainMethod;
	private boolean internal;
	private boolean fixedSignature;
	private int mic;
	private InterfaceInfo interfaceInfo;
	private Class returnType = void.class;
	private Vector params = new Vector();
	private Vector exceptions = new Vector();
	private Object data;
	private Vector eventBindings = new Vector();

	private transient Vector extraBindables;
	private transient Vector methodListeners;
	private transient boolean dying;
	private transient boolean casting;

	public MethodInfo() {
	}

	/**
	 * Takes name, return type, parameters and exceptions from a reflected method, here one of an
	 * interface the class implements.
	 */
	public void defineMethod(Method jm, InterfaceInfo info) {
		methodName = jm.getName();
		returnType = jm.getReturnType();
		Class[] types = jm.getParameterTypes();
		params = new Vector(types.length);
		for (int i = 0; i < types.length; i++) {
			try {
				params.addElement(new ParamInfo(RealEventDestination.typeName(types[i]), "arg" + i));
			} catch (BadDescriptorException e) {
				throw new IllegalArgumentException(types[i].getName());
			}
		}
		setExceptionList(jm.getExceptionTypes());
		interfaceInfo = info;
	}

	/**
	 * @param params the parameters, or null for none
	 */
	public void defineMethod(String name, Class returnType, Class[] exceptions, ParamInfo[] params) {
		methodName = name;
		this.returnType = returnType;
		setExceptionList(exceptions);
		setParamsList(params == null ? new ParamInfo[0] : params);
	}

	private void setExceptionList(Class[] ex) {
		exceptions = new Vector();
		for (int i = 0; ex != null && i < ex.length; i++) {
			exceptions.addElement(ex[i]);
		}
	}

	/** True when the reflected method has this method's name and parameter types. */
	public boolean equals(Method jm) {
		if (!jm.getName().equals(methodName)) return false;
		Class[] types = jm.getParameterTypes();
		Class[] mine = getParams();
		if (types.length != mine.length) return false;
		for (int i = 0; i < types.length; i++) {
			if (types[i] != mine[i]) return false;
		}
		return true;
	}

	/**
	 * True when name, return type, exceptions and parameter types all match.
	 * @param params the parameters, or null for none
	 */
	public boolean equals(String name, Class returnType, Class[] exceptions, ParamInfo[] params) {
		if (!name.equals(methodName) || returnType != this.returnType) return false;
		Class[] ex = getExceptions();
		int n = exceptions == null ? 0 : exceptions.length;
		if (ex.length != n) return false;
		for (int i = 0; i < n; i++) {
			if (!this.exceptions.contains(exceptions[i])) return false;
		}
		String[] mine = getParamsAsStrings();
		n = params == null ? 0 : params.length;
		if (mine.length != n) return false;
		for (int i = 0; i < n; i++) {
			if (!mine[i].equals(params[i].getTypeString())) return false;
		}
		return true;
	}

	/** The class that holds this method, or null. */
	public ClassInfo getClassInfo() {
		TreeStructure p = getParent();
		return p instanceof ClassInfo ? (ClassInfo) p : null;
	}

	public String getMethodName() { return methodName; }

	public void setMethodName(String name) {
		methodName = name;
		fireMethodChanged();
	}

	/** The method's name as the user sees it: a constructor is named after its class. */
	public String getName() {
		ClassInfo ci = getClassInfo();
		return isConstructor && ci != null ? ci.getName() : methodName;
	}

	public int getAccessType() { return accessType; }

	public void setAccessType(int accessType) {
		this.accessType = accessType;
		fireMethodChanged();
	}

	public boolean isAbstract() { return isAbstract; }

	public void setAbstract(boolean f) {
		isAbstract = f;
		fireMethodChanged();
	}

	public boolean isConstructor() { return isConstructor; }

	public void setConstructor(boolean f) {
		isConstructor = f;
		fireMethodChanged();
	}

	/** Set by ClassInfo.setMainMethod. */
	public void setMainMethod(boolean f) {
		isMainMethod = f;
		fireMethodChanged();
	}

	/** Internal methods are made by the program (interface and handler methods). */
	public boolean isInternal() { return internal; }

	public void setInternal(boolean f) { internal = f; }

	/** A fixed signature may not be edited by the user. */
	public boolean isFixedSignature() { return fixedSignature; }

	public void setFixedSignature(boolean f) { fixedSignature = f; }

	/** The method's number within its class; 0 while none is assigned. */
	public int getMIC() { return mic; }

	public void setMIC(int mic) { this.mic = mic; }

	public boolean hasInterfaceInfo() { return interfaceInfo != null; }

	public InterfaceInfo getInterfaceInfo() { return interfaceInfo; }

	/** Links the method to the interface it implements; null unlinks it. */
	public void setInterfaceInfo(InterfaceInfo info) { interfaceInfo = info; }

	public Class getReturnType() { return returnType; }

	public void setReturnType(Class c) {
		returnType = c;
		fireMethodChanged();
	}

	public ParamInfo[] getParamsList() {
		ParamInfo[] p = new ParamInfo[params.size()];
		params.copyInto(p);
		return p;
	}

	public void setParamsList(ParamInfo[] p) {
		params = new Vector(p.length);
		for (int i = 0; i < p.length; i++) {
			params.addElement(p[i]);
		}
		fireMethodChanged();
	}

	public void addParam(ParamInfo p) {
		params.addElement(p);
		fireMethodChanged();
	}

	public void removeParam(ParamInfo p) {
		if (params.removeElement(p)) {
			fireMethodChanged();
		}
	}

	/** The method's data: the ElfCollection of its beans, or null. */
	public Object getData() { return data; }

	public void setData(Object data) { this.data = data; }

	private ElfCollection getBeans() {
		return data instanceof ElfCollection ? (ElfCollection) data : null;
	}

	/** A method can hold beans when it has an ElfCollection and a body. */
	public boolean canHaveBeans() {
		return getBeans() != null && !isAbstract();
	}

	/*
	 * Listeners
	 */

	/** Recreated on demand, because the vector is transient. */
	protected Vector getMethodListeners() {
		if (methodListeners == null) {
			methodListeners = new Vector();
		}
		return methodListeners;
	}

	public void addMethodListener(MethodListener ml) {
		Vector v = getMethodListeners();
		synchronized(v) {
			if (ml != null && !v.contains(ml)) {
				v.addElement(ml);
			}
		}
	}

	public void removeMethodListener(MethodListener ml) {
		getMethodListeners().removeElement(ml);
	}

	protected void processMethodEvent(MethodEvent me) {
		// A copy is walked, so listeners may add or remove listeners while being told.
		Vector v = (Vector) getMethodListeners().clone();
		for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
			((MethodListener) e.nextElement()).methodChanged(me);
		}
	}

	public void fireMethodChanged() {
		processMethodEvent(new MethodEvent(this, MethodEvent.METHOD_CHANGED));
	}

	/** Called by the class after it removed the method; the method is no longer valid. */
	public void notifyDying() {
		dying = true;
		processMethodEvent(new MethodEvent(this, MethodEvent.METHOD_DYING));
	}

	/** The document closes: bindings stop serving events and listeners are dropped. */
	public void onClose() {
		for (Enumeration e = eventBindings.elements(); e.hasMoreElements(); ) {
			((EventBinding) e.nextElement()).deactivate();
		}
		getMethodListeners().removeAllElements();
		getExtraBindables().removeAllElements();
	}

	/*
	 * Code generation
	 */

	/**
	 * Adds to v the class names the method's code needs imported: its return, parameter and
	 * exception types and the imports of its beans. java.lang classes and names without a package
	 * are left out, and so are classes of the owning class's own package unless thisPackage.
	 * @return v
	 */
	public Vector getImplicitPackages(Vector v, boolean thisPackage) {
		Vector names = new Vector();
		names.addElement(RealEventDestination.typeName(returnType));
		Class[] p = getParams();
		String[] ps = getParamsAsStrings();
		for (int i = 0; i < p.length; i++) {
			names.addElement(p[i] == null ? ps[i] : RealEventDestination.typeName(p[i]));
		}
		Class[] ex = getExceptions();
		for (int i = 0; i < ex.length; i++) {
			names.addElement(RealEventDestination.typeName(ex[i]));
		}
		ElfCollection beans = getBeans();
		if (beans != null) {
			for (Enumeration e = beans.getAllElves().elements(); e.hasMoreElements(); ) {
				Vector imports = ((ObjectElf) e.nextElement()).getNecessaryImports();
				for (int i = 0; i < imports.size(); i++) {
					names.addElement(imports.elementAt(i));
				}
			}
		}
		ClassInfo ci = getClassInfo();
		String pkg = ci == null ? null : ci.getPackageName();
		for (Enumeration e = names.elements(); e.hasMoreElements(); ) {
			String s = (String) e.nextElement();
			while (s.endsWith("[]")) {
				s = s.substring(0, s.length() - 2);
			}
			s = s.replace('$', '.');
			int dot = s.lastIndexOf('.');
			if (dot == -1) continue;
			String owner = s.substring(0, dot);
			if ("java.lang".equals(owner)) continue;
			if (!thisPackage && owner.equals(pkg)) continue;
			if (!v.contains(s)) v.addElement(s);
		}
		return v;
	}

	/** Writes the .ser file of each serialized bean of the method into rootDir. */
	public void generateSerializedFiles(String rootDir) throws CantSerializeException {
		ElfCollection beans = getBeans();
		if (beans == null) return;
		for (Enumeration e = beans.getAllElves().elements(); e.hasMoreElements(); ) {
			((ObjectElf) e.nextElement()).generateSerializedFiles(rootDir);
		}
	}

	/*
	 * EventDestination: the method as the target of a binding in generated code. It has no
	 * reflected method, so it is not called at design time.
	 */

	public Method getMethod() {
		return null;
	}

	/** A method its class has removed is no longer valid. */
	public boolean isValid() {
		return !dying;
	}

	public boolean isEventTarget() {
		return returnType == void.class && !isConstructor;
	}

	public void needsCasting(boolean casting) {
		this.casting = casting;
	}

	public boolean doCast() {
		return casting;
	}

	public boolean canAssignTo(Class castTo) {
		return castTo.isAssignableFrom(returnType);
	}

	public Class[] getExceptions() {
		Class[] ex = new Class[exceptions.size()];
		exceptions.copyInto(ex);
		return ex;
	}

	/** The parameter types; an entry is null where a type cannot be loaded. */
	public Class[] getParams() {
		ParamInfo[] p = getParamsList();
		Class[] c = new Class[p.length];
		for (int i = 0; i < p.length; i++) {
			try {
				c[i] = p[i].getClassObject(this);
			} catch (ClassNotFoundException e) {
				c[i] = null;
			}
		}
		return c;
	}

	public String[] getParamsAsStrings() {
		ParamInfo[] p = getParamsList();
		String[] s = new String[p.length];
		for (int i = 0; i < p.length; i++) {
			s[i] = p[i].getTypeString();
		}
		return s;
	}

	public String[] getParamNames() {
		return ParamInfo.getNameStrings(getParamsList());
	}

	/** The parameter types in short form, separated by commas. */
	public String getParamDisplayString() {
		return RealEventDestination.shortTypes(getParamsAsStrings());
	}

	public String getListName() {
		return methodName + "(" + getParamDisplayString() + ")";
	}

	/*
	 * EventBinder: the bindings among the method's beans.
	 */

	/** Recreated on demand, because the vector is transient. */
	protected Vector getExtraBindables() {
		if (extraBindables == null) {
			extraBindables = new Vector();
		}
		return extraBindables;
	}

	/** The class ("Name.this"), a wrapper of each root bean, then the extra bindables. */
	public Enumeration getEventBindables() {
		Vector v = new Vector();
		ClassInfo ci = getClassInfo();
		if (ci != null) v.addElement(ci);
		ElfCollection beans = getBeans();
		if (beans != null) {
			for (Enumeration e = beans.getRootElves().elements(); e.hasMoreElements(); ) {
				v.addElement(new ElfWrapper((ObjectElf) e.nextElement()));
			}
		}
		for (Enumeration e = getExtraBindables().elements(); e.hasMoreElements(); ) {
			v.addElement(e.nextElement());
		}
		return v.elements();
	}

	/** A bean per root elf; nested beans hang below them. */
	public EventParamBean[] getEventParamBeans() {
		ElfCollection beans = getBeans();
		Vector roots = beans == null ? new Vector() : beans.getRootElves();
		EventParamBean[] epbs = new EventParamBean[roots.size()];
		for (int i = 0; i < epbs.length; i++) {
			epbs[i] = new ElfEPBean((ObjectElf) roots.elementAt(i));
		}
		return epbs;
	}

	/** The bindings of the method, in the order they were added. */
	public Enumeration getEventBindings() {
		return eventBindings.elements();
	}

	/** Keeps the binding, checks it against this binder and lets it serve events. */
	public void addEventBinding(EventBinding binding) {
		if (!eventBindings.contains(binding)) {
			eventBindings.addElement(binding);
		}
		binding.checkValidity(this);
		binding.activate();
		fireMethodChanged();
	}

	/** Puts the new binding in the old one's place; the old one is destroyed. */
	public void replaceEventBinding(EventBinding oldBinding, EventBinding newBinding) {
		int i = eventBindings.indexOf(oldBinding);
		if (i == -1) {
			eventBindings.addElement(newBinding);
		} else {
			eventBindings.setElementAt(newBinding, i);
		}
		oldBinding.deactivate();
		oldBinding.destroy();
		newBinding.checkValidity(this);
		newBinding.activate();
		fireMethodChanged();
	}

	public boolean containsExtraEventBindable(EventBindable bindable) {
		return getExtraBindables().contains(bindable);
	}

	public void addExtraEventBindable(EventBindable bindable) {
		if (!getExtraBindables().contains(bindable)) {
			getExtraBindables().addElement(bindable);
		}
	}

	public void removeExtraEventBindable(EventBindable bindable) {
		getExtraBindables().removeElement(bindable);
	}
}
