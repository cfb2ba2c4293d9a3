package com.torvolio.docstruct;

/**
	This class is used to describe a change in a ClassInfo.
	It is used for undoing ClassInfo changes.
*/

public class ClassInfoDelta {

	/**
	 * Each flag is a distinct bit, so several changes can be recorded in one changes mask.
	 */
	public static int ACCESS_CHANGED = 1;
	public static int ABSTRACT_CHANGED = 2;
	public static int SUPERCLASS_CHANGED = 4;
	public static int NAME_CHANGED = 8;
	public static int PACKAGE_CHANGED = 16;
	public static int MAIN_METHOD_CHANGED = 32;
	public static int IMPORTS_SET = 64;
	public static int INTERFACES_SET = 128;

	private int changes;
	private int newAccess;
	private boolean isAbstract;
	private String superclass;
	private String name;
	private String packageName;
	private MethodInfo mainMethod;
	private String[] newImports;
	private InterfaceInfo[] newInterfaces;
	private InterfaceInfo[] removedInterfaces;

	public int getChanges() { return changes; }
	
	public void setAccessType(int accessType) {
		// Setting a field again keeps the flag and replaces the value; only the last value is
		// kept.
		changes |= ACCESS_CHANGED;
		newAccess = accessType;
	}
	public boolean accessTypeChanged() {
		if ((changes & ACCESS_CHANGED) != ACCESS_CHANGED) return false;
		return true;
	}	
	public int getAccessType() { return newAccess; }
	
	public void setAbstract(boolean flag) {
		changes |= ABSTRACT_CHANGED;
		isAbstract = flag;
	}
	public boolean abstractChanged() {
		if ((changes & ABSTRACT_CHANGED) != ABSTRACT_CHANGED) return false;
		return true;
	}	
	public boolean getAbstract() { return isAbstract; }
	
	public void setName(String name) {
		changes |= NAME_CHANGED;
		this.name = name;
	}
	public boolean nameChanged() {
		if ((changes & NAME_CHANGED) != NAME_CHANGED) return false;
		return true;
	}
	public String getName() { return name; }

	public void setSuperclass(String superclass) {
		changes |= SUPERCLASS_CHANGED;
		this.superclass = superclass;
	}
	public boolean superclassChanged() {
		if ((changes & SUPERCLASS_CHANGED) != SUPERCLASS_CHANGED) return false;
		return true;
	}
	public String getSuperclass() { return superclass; }


	public void setInterfaceList(InterfaceInfo[] iList) {
		changes |= INTERFACES_SET;
		newInterfaces = iList;
	}
	/** Returns whether the interface list changed */
	public boolean interfacesSet() {
		if ((changes & INTERFACES_SET) == 0) return false;
		return true;
	}
	/** Returns the new list of interfaces */
	public InterfaceInfo[] getInterfaceList() {
		return newInterfaces;
	}
	/**
		Returns an array containing any interfaces that were removed from
		the list of interfaces or <code>null</code> if no interfaces were removed.
	*/
	public InterfaceInfo[] getRemovedInterfaces() {
		return removedInterfaces;
	}
	/**
		Returns <code>true</code> if any interfaces were removed from
		the list.
	*/
	public boolean hasRemovedInterfaces() {
		if (removedInterfaces == null) return false;
		return true;
	}
	/**
	 * Sets no flag in changes, and getInverse does not carry removed interfaces over.
	 */
	public void setRemovedInterfaces(InterfaceInfo[] rInterfaces) {
		removedInterfaces = rInterfaces;
	}

	public void setPackage(String packageName) {
		changes |= PACKAGE_CHANGED;
		this.packageName = packageName;
	}
	public boolean packageChanged() {
		if ((changes & PACKAGE_CHANGED) != PACKAGE_CHANGED) return false;
		return true;
	}	
	public String getPackage() { return packageName; }

	public void setMainMethod(MethodInfo method) {
		changes |= MAIN_METHOD_CHANGED;
		mainMethod = method;
	}
	public boolean mainMethodChanged() {
		if ((changes & MAIN_METHOD_CHANGED) != MAIN_METHOD_CHANGED) return false;
		return true;
	}	
	public MethodInfo getMainMethod() { return mainMethod; }

	/** Specifies a new list of imports including "WildCard" imports */
	public void setImports(String[] imports) {
		changes |= IMPORTS_SET;
		newImports = imports;
	}
	/** Returns whether the import list changed at all */
	public boolean importsSet() {
		if ((changes & IMPORTS_SET) == 0) return false;
		return true;
	}
	/** Returns the new list of imports */
	public String[] getImports() {
		return newImports;
	}

	/**
		Returns a ClassInfoDelta that reverses this delta to take the current
		contents of the specified ClassInfo and	put that ClassInfo
		back in the state described by the receiver.
	*/
	public ClassInfoDelta getInverse(ClassInfo target) {
		
		// The inverse records target's present value for each field this delta changes. Applying
		// it restores the values target has at the time of this call, so it must be built before
		// this delta is applied.
		ClassInfoDelta inverse = new ClassInfoDelta();
		if (accessTypeChanged()) {
			inverse.setAccessType(target.getAccessType());
		}

		// No inverse abstract change is recorded when target must be abstract.
		if (abstractChanged() && !target.mustBeAbstract())
			inverse.setAbstract(target.isAbstract());

		if (nameChanged()) {
			inverse.setName(target.getName());
		}

		if (superclassChanged()) {
			inverse.setSuperclass(target.getSuperclass());
		}
		
		if (interfacesSet()) {
			inverse.setInterfaceList(target.getInterfaces());
		}

		if (importsSet()) {
			inverse.setImports(target.getImportStrings());
		}

		if (packageChanged()) {
			inverse.setPackage(target.getPackageName());
		}

		if (mainMethodChanged()) {
			inverse.setMainMethod(target.getMainMethod());
		}

		return inverse;
	}
}
