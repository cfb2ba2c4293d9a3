package com.torvolio.compile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds the bytes of a class file: constant pool, class access, superclass, interfaces and
 * methods with their code. No fields and no stack maps are written; the version is 49.0, which
 * the JVM still verifies by type inference, so straight-line code needs no frames.
 */
public class ClassFileCreator {

	static final int MAGIC = 0xCAFEBABE;
	static final int MINOR_VERSION = 0;
	static final int MAJOR_VERSION = 49;
	static final int ACC_PUBLIC = 0x0001;
	static final int ACC_SUPER = 0x0020;

	private String className;
	private String superclass = "java.lang.Object";
	private Vector interfaces = new Vector();
	private Vector methods = new Vector();
	private AccessFlags classAccess = new AccessFlags();
	private ConstantPool pool = new ConstantPool();

	public ClassFileCreator() {
	}

	public void setClassName(String name) {
		className = name;
	}

	public void setSuperclass(String name) {
		superclass = name;
	}

	public void addInterface(String name) {
		interfaces.addElement(name);
	}

	public AccessFlags getClassAccess() {
		return classAccess;
	}

	public ConstantPool getConstantPool() {
		return pool;
	}

	/** Adds a method; the caller sets its name, parameters and code. */
	public MethodElement newMethod() {
		MethodElement m = new MethodElement();
		methods.addElement(m);
		return m;
	}

	/**
	 * Adds a no-argument constructor that only calls the superclass's no-argument constructor.
	 * @param isPublic whether the constructor is public
	 */
	public void addDefaultCtor(boolean isPublic) {
		MethodElement ctor = newMethod();
		ctor.setPublic(isPublic);
		ctor.setName("<init>");
		MethodInvokeOpcode superInit = new MethodInvokeOpcode(pool, (byte)-73, superclass);
		superInit.setName("<init>");
		ctor.setCode(new ByteCodeOp[] {
			new SimpleBytecodeOp((byte)42),		// aload_0
			superInit,
			new SimpleBytecodeOp((byte)-79)		// return
		});
		ctor.getCodeAttribute().setMaxStack(1);
	}

	/**
	 * Returns the class file. The methods are written first, into a buffer, because their code
	 * adds the constants it refers to; the pool is complete only afterwards.
	 */
	public byte[] getBytes() {
		try {
			int thisIndex = pool.addClass(className);
			int superIndex = pool.addClass(superclass);
			int[] interfaceIndexes = new int[interfaces.size()];
			for (int i = 0; i < interfaceIndexes.length; i++) {
				interfaceIndexes[i] = pool.addClass((String) interfaces.elementAt(i));
			}
			ByteArrayOutputStream methodBytes = new ByteArrayOutputStream();
			DataOutputStream mout = new DataOutputStream(methodBytes);
			mout.writeShort(methods.size());
			for (Enumeration e = methods.elements(); e.hasMoreElements(); ) {
				((MethodElement) e.nextElement()).write(mout, pool);
			}
			mout.flush();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(MAGIC);
			out.writeShort(MINOR_VERSION);
			out.writeShort(MAJOR_VERSION);
			pool.write(out);
			out.writeShort(classAccess.getFlags() | ACC_SUPER);
			out.writeShort(thisIndex);
			out.writeShort(superIndex);
			out.writeShort(interfaceIndexes.length);
			for (int i = 0; i < interfaceIndexes.length; i++) {
				out.writeShort(interfaceIndexes[i]);
			}
			out.writeShort(0);		// no fields
			methodBytes.writeTo(out);
			out.writeShort(0);		// no class attributes
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			// Only in-memory streams are used.
			throw new InternalError(e.toString());
		}
	}

	/** The JVM form of a class name: "java.lang.Object" gives "java/lang/Object". */
	static String internalName(String className) {
		return className.replace('.', '/');
	}

	/** The field descriptor of a type: int gives "I", String gives "Ljava/lang/String;". */
	static String getDescriptor(Class c) {
		if (c.isArray()) {
			return internalName(c.getName());
		}
		if (!c.isPrimitive()) {
			return "L" + internalName(c.getName()) + ";";
		}
		if (c == void.class) return "V";
		if (c == boolean.class) return "Z";
		if (c == byte.class) return "B";
		if (c == char.class) return "C";
		if (c == short.class) return "S";
		if (c == int.class) return "I";
		if (c == long.class) return "J";
		if (c == float.class) return "F";
		return "D";
	}

	static String getMethodDescriptor(Class[] params, Class returnType) {
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < params.length; i++) {
			sb.append(getDescriptor(params[i]));
		}
		return sb.append(")").append(getDescriptor(returnType)).toString();
	}

	/**
	 * Access flags of a class or method.
	 */
	public static class AccessFlags {
		private int flags;

		public void setPublic(boolean isPublic) {
			if (isPublic) {
				flags |= ACC_PUBLIC;
			} else {
				flags &= ~ACC_PUBLIC;
			}
		}

		public int getFlags() {
			return flags;
		}
	}

	/**
	 * The constant pool. Each constant is added once; asking again gives the index it already has.
	 */
	public static class ConstantPool {
		static final byte UTF8 = 1, CLASS = 7, METHODREF = 10, NAME_AND_TYPE = 12;

		private ByteArrayOutputStream entries = new ByteArrayOutputStream();
		private DataOutputStream out = new DataOutputStream(entries);
		private Hashtable indexes = new Hashtable();
		private int next = 1;

		public int addUtf8(String s) throws IOException {
			String key = "U" + s;
			Integer index = (Integer) indexes.get(key);
			if (index != null) return index.intValue();
			out.writeByte(UTF8);
			out.writeUTF(s);
			return record(key);
		}

		public int addClass(String className) throws IOException {
			String name = internalName(className);
			String key = "C" + name;
			Integer index = (Integer) indexes.get(key);
			if (index != null) return index.intValue();
			int nameIndex = addUtf8(name);
			out.writeByte(CLASS);
			out.writeShort(nameIndex);
			return record(key);
		}

		public int addMethodref(String owner, String name, String descriptor) throws IOException {
			String key = "M" + internalName(owner) + "." + name + descriptor;
			Integer index = (Integer) indexes.get(key);
			if (index != null) return index.intValue();
			int classIndex = addClass(owner);
			int natIndex = addNameAndType(name, descriptor);
			out.writeByte(METHODREF);
			out.writeShort(classIndex);
			out.writeShort(natIndex);
			return record(key);
		}

		int addNameAndType(String name, String descriptor) throws IOException {
			String key = "N" + name + ":" + descriptor;
			Integer index = (Integer) indexes.get(key);
			if (index != null) return index.intValue();
			int nameIndex = addUtf8(name);
			int typeIndex = addUtf8(descriptor);
			out.writeByte(NAME_AND_TYPE);
			out.writeShort(nameIndex);
			out.writeShort(typeIndex);
			return record(key);
		}

		private int record(String key) {
			int index = next++;
			indexes.put(key, new Integer(index));
			return index;
		}

		/** Writes constant_pool_count and the entries. */
		void write(DataOutputStream to) throws IOException {
			out.flush();
			to.writeShort(next);
			entries.writeTo(to);
		}
	}
}
