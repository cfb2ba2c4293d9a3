package com.torvolio.docstruct;

import com.torvolio.util.Repository;

import java.lang.reflect.Array;

public class ParamInfo extends TypeInfo {

	static final long serialVersionUID = -544889213029625933L;

	/**
		Parses a string such as "String name" to create and returns a new <code>ParamInfo</code>
		with the specified type and name.
		<p>
		Types that have more than one term separated by periods must be qualified
		with enough parts so that they can be resolved later.
		<p>
		For example, if you have a <code>ParamInfo</code> for a parameter of a
		method in <code>foo.bar.baz.Base</code> with the type <code>Long</code>,
		it must be resolvable in the context of the method's containing class
		(<code>foo.bar.baz.Base</code>) and one of the following conditions
		must be true:
		<ul>
		<li>If the type name includes more than one term, <i>all but the last component</i>
		should be enough to determine a package name;  for example, <code>java.lang.Long</code>
		matches "java.lang" as a package name, so it can be resolved.</li>
		<li>The fully qualified class is specified, for example,
		have "java.lang.Long"</li>
		<li>The full type name is imported, for example,
			<code>import foo.bar.Long;</code></li>
		</ul>
				
		@param d a string containing the descriptor--this should be passed
			in the form "type name".

		@exception BadDescriptorException the descriptor string is malformed
	*/
	public static ParamInfo parseString(String d) throws BadDescriptorException {
		/** Find the space seperator */
		int i = d.indexOf(" ");
		// Splits at the first space: "String name" gives type "String" and name "name". Any later
		// spaces stay in the name. Input without a space is rejected.
		if (i == -1) {
			throw new BadDescriptorException(Repository.getLocalBundle().getString("ParamInfo"));
		}

		String type = d.substring(0, i);
		String name = d.substring(i + 1);
		
		return new ParamInfo(type, name);
	}

	private boolean isArray = false;
	
	private String typeString;				// Type name (from declaration)
	private String name;					// Param name (from declaration)
	private boolean passToSuperClass;		// Whether to include this parameter in a call to super()
	
	private int numDimensions;
	public final static String namePREFIX = "InfoName";

	public ParamInfo() {
	}
	
	/**
		Constructs a ParamInfo with the specified type name and parameter name
		(i.e. "String length").  See <code>parseString</code> for more information
		about what types resolve.
		
		@exception BadDescriptorException the descriptor string is malformed
	*/
	public ParamInfo(String typeString, String name) throws BadDescriptorException {
		this(typeString, name, false);
	}
	
	/**
		Constructs a ParamInfo with the specified type name and parameter name
		(i.e. "String length").  See <code>parseString</code> for more information
		about what types resolve.
		
		@exception BadDescriptorException the descriptor string is malformed
	*/
	public ParamInfo(String typeString, String name, boolean passToSuperClass) throws BadDescriptorException {
		super(typeString);
		// The name is checked before any of this object's own fields are set.
		checkToken(name, namePREFIX);

		String ts = super.getTypeString();
		/** Get the dimension */
		if (ts.endsWith("[]")) {
			isArray = true;
			int i;
			// Strips each trailing "[]" pair and counts it: "int[][]" gives 2 dimensions.
			while ((i = ts.lastIndexOf("[]")) != -1) {
				ts = ts.substring(0, i);
				numDimensions++;
			}
			setTypeString(ts);
		}
		this.name = name;
		this.passToSuperClass = passToSuperClass;
	}

	public String getTS() {
		String ts = super.getTypeString(); 
		// When the inherited type string is null, it is set again from the typeString field and
		// read once more.
		if (ts == null && typeString != null) {
			this.setTypeString(typeString);
			return getTS();
		}
		return ts;
	}

	public String getShortTypeString() {
		String ts = super.getShortTypeString();
		if (!isArray) {
			return ts;
		}
		return getArrayTypeString(ts);
	}

	/**
	 * Appends one "[]" per dimension: "int" with 2 dimensions gives "int[][]".
	 */
	String getArrayTypeString(String ts) {
		String s = ts;
		for (int i = 0; i < numDimensions; i++) {
			s = s + "[]";
		}
		return s;
	}


	public String getTypeString() {
		// Get the type first
		String t = getTS();
		if (!isArray) return t;
		return getArrayTypeString(t);
	}

	/** Returns the parameter's name */
	public String getName() { return name; }

	/** Returns whether this parameter should be included in a call to super() */
	public boolean passToSuperClass() { return passToSuperClass; }
	/** Specifies whether this parameter should be included in a call to super() */
	public void setPassToSuperclass(boolean passToSuper) { passToSuperClass = passToSuper; }

	/** Returns the parameter as a string in the form "type name" */
	public String getStringRepresentation() {
		return (getTypeString() + " " + getName());
	}
	
	/**
		Returns the Class used to represent this parameter's type,
		including any array dimensions.
		 
		@throws ClassNotFoundException the Class couldn't be found
	*/
	public Class getClassObject(MethodInfo mi) throws ClassNotFoundException	{
		Class clazz = super.getClassObject(mi);
		if (isArray) {
			// A zero-filled dimensions array creates an empty array of the right rank. Its class
			// is the array type: int with 2 dimensions yields int[][].class.
			int[] dimensions = new int[numDimensions];

			Object o = Array.newInstance(clazz, dimensions);
			clazz = o.getClass();
		}
		return clazz;
	}

	/**
		Returns an array of strings with the names of the ParamInfos in <code>info</code>.
	*/
	public static String[] getNameStrings(ParamInfo[] info) {
		// An empty array gives an empty result; a null element throws NullPointerException.
		String[] strs = new String[info.length];
		for (int i = 0; i < strs.length; i++)
			 strs[i] = info[i].getName();
		return strs;
	}
}
